package com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions

import com.lorvirio.alarmmobile.android.databinding.NoonlightEditAlarmPinViewBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.SetupAlarmPinPresenter

interface EditAlarmPinViewActions {

    /**
     * Binds the pin view, its presenter and the menu refresh; must run before the other actions.
     */
    fun initEditAlarmPinViewActions(
        editAlarmPinViewBinding: NoonlightEditAlarmPinViewBinding,
        setupAlarmPinPresenter: SetupAlarmPinPresenter,
        refreshMenuAction: () -> Unit
    )

    /**
     * Fills the pin entry with the given pin and listens for its edits.
     */
    fun showCreatePinView(pin: String)

    fun toggleActionButton(enabled: Boolean)
}
