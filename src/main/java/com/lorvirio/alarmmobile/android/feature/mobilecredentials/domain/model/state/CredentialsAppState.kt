/*
 * Lists the states of the credentials feature: started, no credentials, unsupported, an action the
 * user must take, and active over NFC or Bluetooth.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

enum class CredentialsAppState {
    APPLICATION_STARTED,
    CREDENTIALS_NOT_FOUND,

    APPLICATION_NOT_SUPPORTED,

    ACTION_REQUIRED_NFC_DISABLED,
    ACTION_REQUIRED_BT_DISABLED,
    ACTION_REQUIRED_LOCATION_DISABLED,
    ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
    ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED,

    APPLICATION_ACTIVE_USING_NFC,
    APPLICATION_ACTIVE_USING_BT,
}
