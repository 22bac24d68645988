/*
 * Builds the arguments Bundle for an ArmingClient action sheet, storing listenerTag under
 * "TARGET_FRAGMENT" and requestCode under "REQUEST_CODE"; a null listenerTag is stored as null.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class SecurityActionSheetFactory(application: AlarmApplication, private val listenerTag: String?, private val requestCode: Int) : ActionSheetFactory<ArmingClient>(application) {

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("TARGET_FRAGMENT", listenerTag)
        bundle.putInt("REQUEST_CODE", requestCode)
        return bundle
    }
}
