package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.ActionRequiredView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for the action required screen. Enable callbacks forward to the view, which performs
 * the system action.
 */
interface ActionRequiredPresenter: AlarmPresenter<ActionRequiredView, AlarmNoClient> {
    /** Called on click on Action button on UI */
    fun onActionButtonClicked()

    /** Called when "Enable NFC" button is clicked */
    fun onEnableNfcClicked()
    
    /** Called when "Enable BT" button is clicked */
    fun onEnableBluetoothClicked()
    
    /** Called when "Enable Location" button is clicked */
    fun onEnableLocationClicked()
}
