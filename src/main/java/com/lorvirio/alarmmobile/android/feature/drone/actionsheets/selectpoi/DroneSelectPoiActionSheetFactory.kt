/*
 * Packs the arguments for the drone POI selection sheet into a Bundle: the tag of the fragment
 * that receives the result, the request code sent back with it, and the device id.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Builds a [DroneSelectPoiActionSheet]
 */
class DroneSelectPoiActionSheetFactory(alarmApplication: AlarmApplication,
                                       private val listenerTag: String?,
                                       private val requestCode: Int,
                                       private val deviceId: Int) : ActionSheetFactory<AlarmNoClient>(alarmApplication) {

    override fun createBundle(): Bundle {
        return Bundle().apply {
            // listenerTag may be null; the key is then stored with a null value.
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
            putInt("deviceId", deviceId)
        }
    }

    companion object
}
