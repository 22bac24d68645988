/*
 * Error kinds that select the text and icon shown by CredentialsErrorFragment.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

enum class CredentialsErrorType {
    DEVICE_NOT_COMPATIBLE,
    AUTH_REQUEST_FAILED,
    AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS,
    GENERIC,
}
