/*
 * Builds the arguments Bundle for an action sheet tied to GarageClient, storing the caller's
 * listener tag (possibly null), request code and view metric location under TARGET_FRAGMENT,
 * REQUEST_CODE and VIEW_LOCATION; readers of these arguments must use those exact keys.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class GarageActionSheetFactory(
        application: AlarmApplication,
        private val listenerTag: String?,
        private val requestCode: Int,
        private val viewMetricLocation: String
) : ActionSheetFactory<GarageClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
            putString("VIEW_LOCATION", viewMetricLocation)
        }
    }
}
