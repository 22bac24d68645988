package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.AmbientCareRecipientsState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.SheetState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsViewV2
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.google.android.gms.maps.model.VisibleRegion

/**
 * Presenter for the second care recipients screen. The UI reads its state through PresenterState
 * and reports user actions through the callbacks below.
 */
interface AmbientCareRecipientsPresenterV2 : AlarmPresenter<AmbientCareRecipientsViewV2, AmbientCareRecipientsClient>, PresenterState<AmbientCareRecipientsState> {

    /**
     * Called from UI to inform presenter when a care recipient is selected
     */
    fun onCareRecipientSelected(careReceiverId: Int)

    /**
     * Called from UI to inform presenter of sheet state changes
     */
    fun onSheetStateChange(sheetState: SheetState)

    /**
     * Called from UI to inform presenters of map being idle & its zoom and visible region of map
     */
    fun onMapIdle(zoom: Float, visibleRegion: VisibleRegion?)

    /**
     * Called from UI to inform presenter invite existing care recipient button was clicked
     */
    fun onInviteExisting()

    /**
     * Called from UI to inform presenter invite new care recipient button was clicked
     */
    fun onInviteNew()

    /**
     * Called from UI to inform presenter create my profile button was clicked
     */
    fun onCreateMyProfile()

    /**
     * Called from UI with the id of the care recipient chosen for removal.
     */
    fun onRemoveCareRecipient(careReceiverId: Int)

    /**
     * Called from UI to request that permissions be sent.
     */
    fun sendPermissionUpdate()
}
