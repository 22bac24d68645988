/*
 * Builds the argument Bundle for a fog shield action sheet, putting the listener tag under
 * TARGET_FRAGMENT and the request code under REQUEST_CODE so the receiver can route its result.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class FogShieldActionSheetFactory(
        application: AlarmApplication,
        private val listenerTag: String?,
        private val requestCode: Int)
    : ActionSheetFactory<FogShieldClient>(application) {

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // A null listenerTag is stored as a null string entry rather than being left out.
        bundle.putString("TARGET_FRAGMENT", listenerTag)
        bundle.putInt("REQUEST_CODE", requestCode)
        return bundle
    }
}
