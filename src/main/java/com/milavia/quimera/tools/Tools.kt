package com.milavia.quimera.tools

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient

object Tools {
    // Set by InstallReferrerListener: "?<referrer>&referrerClickTimestampSeconds=…" once read,
    // "-" when the read fails.
    @JvmField
    var referrerUrl: String = ""

    // Connects to the store's referrer service; InstallReferrerListener reads the details and
    // ends the connection.
    @JvmStatic
    fun readInstallReferrer(context: Context) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(InstallReferrerListener(referrerClient))
    }
}
