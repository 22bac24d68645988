/*
 * Builds the argument Bundle for the photo-source action sheet. It stores the listener tag under
 * "TARGET_FRAGMENT" and the request code under "REQUEST_CODE". PhotoPickerLaunchHelper passes
 * request code 1.
 */
package com.lorvirio.alarmmobile.android.util.photopicker

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class PhotoPickerSourceActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int
) : ActionSheetFactory<AlarmNoClient>(application) {

    /**
     * A new Bundle is built on each call, holding only these two entries. Any reader of these
     * arguments needs these exact key strings.
     */
    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("TARGET_FRAGMENT", listenerTag)
        bundle.putInt("REQUEST_CODE", requestCode)

        return bundle
    }
}
