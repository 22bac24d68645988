/*
 * Builds the argument bundle for the camera arming action sheet. It carries the tag of the
 * fragment that receives the result and the request code that identifies the request.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class CameraArmingActionSheetFactory(
        application: AlarmApplication,
        private val listenerTag: String?,
        private val requestCode: Int
) : ActionSheetFactory<CameraArmingClient>(application) {
    override fun createBundle(): Bundle {
        return Bundle().also { bundle ->
            bundle.putString("TARGET_FRAGMENT", listenerTag)
            bundle.putInt("REQUEST_CODE", requestCode)
        }
    }
}
