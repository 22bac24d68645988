/*
 * Builds the action sheet's arguments, storing the listener tag under "TARGET_FRAGMENT" and the
 * request code under "REQUEST_CODE".
 */
package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class IntercomBuzzOpenActionSheetFactory(application: AlarmApplication, private val listenerTag: String?, private val requestCode: Int) :
    ActionSheetFactory<IntercomClient>(application) {

    override fun createBundle(): Bundle = Bundle().apply {
        // The listener tag may be null, and it is then stored as a null string.
        putString("TARGET_FRAGMENT", listenerTag)
        putInt("REQUEST_CODE", requestCode)
    }
}
