/*
 * Holds a credential's global device id, which defaults to -1 when none is given.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

data class CredentialInfo(
    val globalDeviceId: Long = -1L,
) {
    companion object
}
