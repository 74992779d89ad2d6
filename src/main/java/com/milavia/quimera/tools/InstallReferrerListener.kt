/*
 * Converts the install referrer reply into a query-style string stored in Tools.referrerUrl. Setup
 * results arrive in onInstallReferrerSetupFinished. On OK the details are read, stored and logged,
 * and the connection is then ended.
 */
package com.milavia.quimera.tools

import android.os.RemoteException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

internal class InstallReferrerListener(private val referrerClient: InstallReferrerClient) :
    InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Codes other than OK match no branch, so Tools.referrerUrl stays unchanged.
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established
                try {
                    val response = referrerClient.installReferrer
                    // The raw referrer follows "?" with no key, so a referrer of "a=b" yields
                    // "?a=b&referrerClickTimestampSeconds=...".
                    var url = "?"
                    url += response.installReferrer
                    url += "&referrerClickTimestampSeconds=" + response.referrerClickTimestampSeconds
                    url += "&referrerClickTimestampServerSeconds=" + response.referrerClickTimestampServerSeconds
                    url += "&installBeginTimestampSeconds=" + response.installBeginTimestampSeconds
                    url += "&installBeginTimestampServerSeconds=" + response.installBeginTimestampServerSeconds
                    url += "&installVersion=" + response.installVersion
                    Tools.referrerUrl = url
                    Log.logGeneralMsg("GCLID OK -> ${Tools.referrerUrl}")
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    // A failed read stores "-" instead of keeping any earlier value.
                    Tools.referrerUrl = "-"
                } finally {
                    // Runs on success and on failure, so the client is closed after a single read.
                    referrerClient.endConnection()
                }
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // A disconnect leaves Tools.referrerUrl as it is.
    }
}
