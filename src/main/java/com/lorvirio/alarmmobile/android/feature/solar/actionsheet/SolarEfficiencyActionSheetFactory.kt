/*
 * Builds the argument bundle for the solar efficiency action sheet. It stores the listener tag and
 * request code given at construction under fixed string keys.
 */
package com.lorvirio.alarmmobile.android.feature.solar.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class SolarEfficiencyActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int,
) : ActionSheetFactory<AlarmNoClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle().apply {
            // A null listenerTag is stored as a null string under this key.
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
        }
    }
}
