/*
 * Action sheet factory typed to AlarmAssessmentClient whose createBundle returns a new empty
 * Bundle on each call, so it adds no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class NearbyDevicesActionSheetFactory(application: AlarmApplication) :
    ActionSheetFactory<AlarmAssessmentClient>(application) {
    override fun createBundle(): Bundle {
        return Bundle()
    }
}
