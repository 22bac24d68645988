/*
 * Builds the argument Bundle for access control action sheets by overriding the ActionSheetFactory
 * hook, typed to ReaderClient. The Bundle stores the listener tag under "TARGET_FRAGMENT" and the
 * request code under "REQUEST_CODE", so both travel with the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class AccessControlActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String?,
    private val requestCode: Int
) : ActionSheetFactory<ReaderClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle().apply {
            // listenerTag is nullable and is stored as given, so the "TARGET_FRAGMENT" value may
            // be null.
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
        }
    }
}
