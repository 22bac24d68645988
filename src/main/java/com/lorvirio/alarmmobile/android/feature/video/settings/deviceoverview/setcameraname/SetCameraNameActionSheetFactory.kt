/*
 * Builds the set-camera-name action sheet factory, whose createBundle override returns a new empty
 * Bundle each time, so it passes no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class SetCameraNameActionSheetFactory(
    application: AlarmApplication
) : ActionSheetFactory<AlarmNoClient>(application) {

    override fun createBundle() = Bundle()
}
