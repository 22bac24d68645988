/*
 * Builds the launch arguments for the scenes action sheet by putting the listener tag under
 * "TARGET_FRAGMENT" and the request code under "REQUEST_CODE" into a new Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class ScenesActionSheetFactory(application: AlarmApplication, private val listenerTag: String?	,
                               private val requestCode: Int) :
        ActionSheetFactory<ScenesClient>(application) {

    public override fun createBundle(): Bundle {
        val args = Bundle()
        args.putString("TARGET_FRAGMENT", listenerTag)
        args.putInt("REQUEST_CODE", requestCode	)
        return args
    }

}
