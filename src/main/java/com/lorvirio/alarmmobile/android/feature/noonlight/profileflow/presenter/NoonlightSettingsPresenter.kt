package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSettingsView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The presenter for the Noonlight Settings Screen.
 */
interface NoonlightSettingsPresenter : AlarmPresenter<NoonlightSettingsView, NoonlightClient> {

    /**
     * Responds to the selection of and duration to snooze.
     */
    fun onSnoozeDurationSelected(snoozeDuration: Int)

    /**
     * Responds when user clicks the edit button.
     */
    fun onEditButtonClicked()

    /**
     * Responds when user clicks the subscription card.
     */
    fun onSubscriptionCardClicked()

    /**
     * Responds when user clicks the view all button under timeline section.
     */
    fun onTimelineViewAllButtonClicked()

    /**
     * Responds when user clicks the add contact view.
     */
    fun onAddContactButtonClicked()
}
