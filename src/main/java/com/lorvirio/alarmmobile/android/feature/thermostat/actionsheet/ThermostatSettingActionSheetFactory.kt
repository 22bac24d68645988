/*
 * Puts the listener tag, request code and device id into the action sheet Bundle under
 * "TARGET_FRAGMENT", "REQUEST_CODE" and "deviceId"; a null listener tag is stored as null.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class ThermostatSettingActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int,
    private val deviceId: Int
) : ActionSheetFactory<ThermostatClient>(application) {

    override fun createBundle(): Bundle {
        val actionSheetBundle = Bundle()
        actionSheetBundle.putString("TARGET_FRAGMENT", listenerTag)
        actionSheetBundle.putInt("REQUEST_CODE", requestCode)
        actionSheetBundle.putInt("deviceId", deviceId)
        return actionSheetBundle
    }

}
