/*
 * Writes info-level lines to the Android log under the tag Quimera.
 */
package com.milavia.quimera.tools

object Log {
    private const val TAG = "Quimera"

    @JvmStatic
    fun logGeneralMsg(msg: String) {
        android.util.Log.i(TAG, msg)
    }
}
