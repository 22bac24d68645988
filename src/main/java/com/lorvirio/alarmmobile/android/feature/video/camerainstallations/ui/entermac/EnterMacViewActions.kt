/*
 * Closed set of events the MAC field sends to its listener; only OnMacEntered carries data.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

sealed class EnterMacViewActions {
    class OnMacEntered(val macAddress: String) : EnterMacViewActions()
    object OnBarCodeClicked : EnterMacViewActions()
    object AfterTextChanged : EnterMacViewActions()
}
