/*
 * Supplies the base ActionSheetFactory, typed to GatesClient, with a Bundle holding the listener
 * tag, request code and view metric location under fixed string keys.
 */
package com.lorvirio.alarmmobile.android.feature.gates.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class GatesActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int,
    private val viewMetricLocation: String
) : ActionSheetFactory<GatesClient>(application) {

    override fun createBundle(): Bundle = Bundle().apply {
        // listenerTag may be null, and the key is then stored with a null value.
        putString("TARGET_FRAGMENT", listenerTag)
        putInt("REQUEST_CODE", requestCode)
        putString("VIEW_LOCATION", viewMetricLocation)
    }
}
