/*
 * Packs the listener tag, request code and view metric location passed to the constructor into a
 * Bundle for a lock action sheet, under fixed string keys.
 */
package com.lorvirio.alarmmobile.android.feature.locks.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class LockActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int,
    private val viewMetricLocation: String
) : ActionSheetFactory<LockClient>(application) {

    /**
     * Creates and returns a filled Bundle for the action sheet.
     */
    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // listenerTag is nullable, so TARGET_FRAGMENT may be stored with a null value.
        bundle.putString("TARGET_FRAGMENT", listenerTag)
        bundle.putInt("REQUEST_CODE", requestCode)
        bundle.putString("VIEW_LOCATION", viewMetricLocation)

        return bundle
    }
}
