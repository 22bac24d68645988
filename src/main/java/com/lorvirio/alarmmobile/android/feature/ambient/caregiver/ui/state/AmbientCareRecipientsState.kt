/*
 * Screen state for the care-recipient list and map; its defaults describe a loading screen with no
 * recipients and the sheet half open.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

data class AmbientCareRecipientsState(
    val loading: Boolean = true,
    val noDevices: Boolean = false,
    val hasCareRecipients: Boolean = false,
    val storedSheetState: SheetState = SheetState.HALF_OPEN,
    val careRecipients: List<CareRecipientModel> = emptyList(),
    val mapModel: MapModel = MapModel(),
    val accountOps: AccountOperationsModel = AccountOperationsModel()
)
