package com.lorvirio.alarmmobile.android.util

import com.squareup.moshi.Moshi

/**
 * Wrap the moshi instance so as to not be able to add any additional adapters.
 */
internal object MoshiWrapper {
    /**
     * It is built once with only Moshi's built-in adapters and shared by every caller in the
     * module.
     */
    val moshi: Moshi = Moshi.Builder().build()
}
