/*
 * Makes an action sheet with no client and an empty argument Bundle, so the sheet it opens
 * receives no door data.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class UnknownGarageStateActionSheetFactory(application: AlarmApplication)
    : ActionSheetFactory<AlarmNoClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle()
    }
}
