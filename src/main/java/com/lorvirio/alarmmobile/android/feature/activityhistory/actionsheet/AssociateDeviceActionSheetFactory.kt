/*
 * Builds the associate-device action sheet for AssociateDeviceActionSheetClient on top of the
 * shared action sheet factory.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.AssociateDeviceActionSheetClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

internal class AssociateDeviceActionSheetFactory(
    application: AlarmApplication
) : ActionSheetFactory<AssociateDeviceActionSheetClient>(application) {

    /**
     * Returns a fresh empty Bundle on each call, so the sheet receives no arguments.
     */
    override fun createBundle(): Bundle {
        return Bundle()
    }

}
