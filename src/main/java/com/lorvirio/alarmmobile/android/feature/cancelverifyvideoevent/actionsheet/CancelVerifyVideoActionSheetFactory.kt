/*
 * Supplies a new, empty Bundle each time the base factory asks for the action sheet's arguments.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class CancelVerifyVideoActionSheetFactory(application: AlarmApplication) : ActionSheetFactory<AlarmNoClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle()
    }
}
