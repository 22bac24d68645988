/*
 * Supplies the arguments for the family-circle add-people action sheet. createBundle returns a
 * new, empty Bundle each time, so the sheet receives no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class FamilyCircleAddPeopleActionSheetFactory(
    application: AlarmApplication
) : ActionSheetFactory<AlarmNoClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle()
    }
}
