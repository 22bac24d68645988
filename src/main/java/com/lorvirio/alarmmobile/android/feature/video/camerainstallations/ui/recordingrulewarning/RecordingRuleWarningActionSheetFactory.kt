/*
 * Builds the arguments bundle for the recording-rule warning action sheet. It stores the listener
 * tag under TARGET_FRAGMENT and the request code under REQUEST_CODE.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class RecordingRuleWarningActionSheetFactory(application: AlarmApplication,
                                             private val listenerTag: String,
                                             private val requestCode: Int) : ActionSheetFactory<AlarmNoClient>(application){
    override fun createBundle(): Bundle {
        return Bundle().apply {
            // The receiving side must read these exact key strings.
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
        }
    }
}
