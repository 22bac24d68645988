/*
 * Defines what the care receiver's feeling card can be told to show: one of three feeling states
 * with a title and description, a not-set state, a data-share-off dialog, or a sheet of contacts
 * to add to a call. The AlarmView type parameter ties the card to its presenter, and the card also
 * takes call-button and snackbar behaviour from the interfaces it extends.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientCareReceiverFeelingCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.CallButtonViewExtension
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactResult
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AmbientCareReceiverFeelingCardView : AlarmView<AmbientCareReceiverFeelingCardPresenter>,
    CallButtonViewExtension, SnackbarController {

    fun updateFeelingStateOk(title: String, description: String)
    fun updateFeelingStateGood(title: String, description: String)
    fun updateFeelingStateBad(title: String, description: String)
    /**
     * Takes no title or description, unlike the three state updates.
     */
    fun updateFeelingStatusNotSet()
    fun showDataShareTurnedOffDialog()
    fun showAddToCallBottomSheetDialog(contacts: List<VoiceContactResult>)
}
