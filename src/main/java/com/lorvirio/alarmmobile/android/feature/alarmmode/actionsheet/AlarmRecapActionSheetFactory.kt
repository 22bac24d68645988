/*
 * Supplies the alarm recap action sheet with an argument bundle built from the constructor values,
 * storing the listener tag under TARGET_FRAGMENT and the request code under REQUEST_CODE.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmRecapClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class AlarmRecapActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int
) : ActionSheetFactory<AlarmRecapClient>(application) {

    override fun createBundle() = Bundle().apply {
        putString("TARGET_FRAGMENT", listenerTag)
        putInt("REQUEST_CODE", requestCode)
    }
}
