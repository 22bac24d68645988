package com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions

import com.lorvirio.alarmmobile.android.databinding.NoonlightEditAlarmPinViewBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.SetupAlarmPinPresenter

/**
 * The edit alarm pin view actions implementation.
 * This is used to trigger view actions on the edit alarm pin view and refresh the menu afterwards.
 */
class EditAlarmPinViewActionsImpl : EditAlarmPinViewActions {

    private lateinit var editAlarmPinViewBinding: NoonlightEditAlarmPinViewBinding
    private lateinit var setupAlarmPinPresenter: SetupAlarmPinPresenter
    private lateinit var refreshMenuAction: () -> Unit

    /**
     * Must be called before either view action, or the lateinit fields throw on first access.
     */
    override fun initEditAlarmPinViewActions(
        editAlarmPinViewBinding: NoonlightEditAlarmPinViewBinding,
        setupAlarmPinPresenter: SetupAlarmPinPresenter,
        refreshMenuAction: () -> Unit
    ) {
        this.editAlarmPinViewBinding = editAlarmPinViewBinding
        this.setupAlarmPinPresenter = setupAlarmPinPresenter
        this.refreshMenuAction = refreshMenuAction
    }

    /**
     * Triggers the view action to show the create pin view to be displayed on the alarm pin view.
     *
     * @param pin The alarm pin.
     */
    override fun showCreatePinView(pin: String) {
        editAlarmPinViewBinding.alarmPinField.apply {
            updateOtpText(pin)
            requestOtpFocus()
            // Each edit of the field is passed on to the presenter as it happens.
            setOnOtpChangedAction {
                setupAlarmPinPresenter.onPinFieldChanged(it)
            }
        }

        // The menu is refreshed after every change to this view so it follows the current pin
        // state.
        refreshMenuAction()
    }

    /**
     * Triggers the view action to toggle the action button on the edit alarm pin view.
     *
     * @param enabled The boolean determining if the action button is enabled.
     */
    override fun toggleActionButton(enabled: Boolean) {
        editAlarmPinViewBinding.actionButton.isEnabled = enabled
        refreshMenuAction()
    }
}
