/*
 * Builds the argument Bundle for the mission-selection action sheet. It stores the listener tag,
 * request code and device id under fixed keys, and the receiving side must read them back using
 * the same names.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class DroneSelectMissionActionSheetFactory(alarmApplication: AlarmApplication, private val listenerTag: String?, private val requestCode: Int, private val deviceId: Int) : ActionSheetFactory<AlarmNoClient>(alarmApplication) {

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
            putInt("deviceId", deviceId)
        }
    }

    companion object
}
