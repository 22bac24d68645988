/*
 * Groups three strings: a device id plus the kmd and cp values.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

data class ReaderCommunicationInfo(
    val deviceId: String,
    val kmd: String,
    val cp: String,
)
