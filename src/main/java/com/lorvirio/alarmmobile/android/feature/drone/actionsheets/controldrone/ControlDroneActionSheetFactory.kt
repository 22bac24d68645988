/*
 * Builds the argument Bundle for the control-drone action sheet from the listener fragment tag and
 * request code given at construction, stored under the TARGET_FRAGMENT and REQUEST_CODE keys.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

internal class ControlDroneActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int
) : ActionSheetFactory<AlarmNoClient>(application) {

    /**
     * A null listenerTag is still written, as a null string value under TARGET_FRAGMENT.
     */
    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
        }
    }
}
