/*
 * Supplies the base action sheet factory, typed to WaterV2Client, with a new Bundle holding the
 * constructor's listener tag and request code.
 */
package com.lorvirio.alarmmobile.android.feature.water.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class WaterActionSheetFactory constructor(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int
) : ActionSheetFactory<WaterV2Client>(application) {

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // A null listenerTag is stored as a null entry rather than skipped.
        bundle.putString("TARGET_FRAGMENT", listenerTag)
        bundle.putInt("REQUEST_CODE", requestCode)
        return bundle
    }
}
