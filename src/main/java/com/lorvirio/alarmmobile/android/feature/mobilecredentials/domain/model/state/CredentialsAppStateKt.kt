/*
 * Maps each CredentialsAppState to derived values: whether NFC is the channel, a string key for
 * the user action needed, and a string naming the communication channel.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * True only for the NFC-disabled and NFC-active states; every other state, including
 * APPLICATION_NOT_SUPPORTED, gives false.
 */
internal inline val CredentialsAppState.isUsingNfc: Boolean
    get() = this == CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED ||
        this == CredentialsAppState.APPLICATION_ACTIVE_USING_NFC

/**
 * Only the five ACTION_REQUIRED states get a key; any other state, such as
 * APPLICATION_ACTIVE_USING_BT, falls to "none".
 */
internal inline val CredentialsAppState.requiredAction: String
    get() = when (this) {
        CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED -> "enable_nfc"
        CredentialsAppState.ACTION_REQUIRED_BT_DISABLED -> "enable_bluetooth"
        CredentialsAppState.ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED -> "enable_bluetooth_permission"
        CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED -> "enable_location"
        CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> "grant_location"
        else -> "none"
    }

/**
 * This when has no else branch, so a new enum constant will not compile until it is placed here;
 * the location states count as "bluetooth".
 */
internal inline val CredentialsAppState.communicationChannel: String
    get() = when (this) {
        CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,
        CredentialsAppState.APPLICATION_ACTIVE_USING_NFC,
        -> "nfc"
        CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
        CredentialsAppState.ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED,
        CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
        CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
        CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
        -> "bluetooth"
        CredentialsAppState.APPLICATION_NOT_SUPPORTED -> "not_supported"
        CredentialsAppState.APPLICATION_STARTED,
        CredentialsAppState.CREDENTIALS_NOT_FOUND,
        -> "unavailable"
    }
