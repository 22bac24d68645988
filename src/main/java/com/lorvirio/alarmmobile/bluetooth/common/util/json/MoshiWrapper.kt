package com.lorvirio.alarmmobile.bluetooth.common.util.json

import com.squareup.moshi.Moshi

/**
 * The one Moshi instance of the Bluetooth library; models use their generated adapters.
 */
object MoshiWrapper {
    val moshi: Moshi by lazy { Moshi.Builder().build() }
}
