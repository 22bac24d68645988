/*
 * Supplies the base action sheet factory with the arguments for the check-in request sheet. Here
 * that is an empty Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Factory for the check-in request action sheet.
 */
class CheckInRequestActionSheetFactory(
    application: AlarmApplication
) : ActionSheetFactory<AlarmNoClient>(application) {

    /**
     * No arguments are stored in the Bundle, so the sheet's content cannot come from it.
     */
    override fun createBundle(): Bundle {
        return Bundle()
    }

}
