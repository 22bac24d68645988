/*
 * Builds the Wi-Fi network card info action sheet for an AlarmNoClient, supplying an empty
 * argument bundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class WifiNetworkCardInfoActionSheetFactory(application: AlarmApplication) : ActionSheetFactory<AlarmNoClient>(application) {

    /**
     * Returns a new, empty Bundle on every call, so no values reach the sheet through it.
     */
    override fun createBundle() = Bundle()
}
