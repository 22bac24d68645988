/*
 * Builds the arguments for the AlarmNoClient-based action sheet, putting the listener tag under
 * TARGET_FRAGMENT and the request code under REQUEST_CODE; a null tag is stored as null.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class TroubleItemActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int
) : ActionSheetFactory<AlarmNoClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
        }
    }
}
