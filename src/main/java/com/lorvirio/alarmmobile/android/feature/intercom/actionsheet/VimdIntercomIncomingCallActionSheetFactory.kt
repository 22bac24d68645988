package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

class VimdIntercomIncomingCallActionSheetFactory(
    application: AlarmApplication,
    private val args: Bundle
) : ActionSheetFactory<IntercomMicroApiClient>(application) {

    /**
     * Returns the caller's bundle as is, so the ids put in by the initializer reach the dialog
     * unchanged.
     */
    override fun createBundle(): Bundle {
        return args
    }

    companion object
}
