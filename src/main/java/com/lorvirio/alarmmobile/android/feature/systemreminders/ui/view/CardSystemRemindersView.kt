package com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenter
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardSystemRemindersView :
    AlarmView<CardSystemRemindersPresenter>,
    IncrementalDashboardCardErrorHandler {

    /**
     * Callers take the three-flag form of setCardLayout to get a card with no contact button and
     * the image shown, because both of those flags default to false.
     */
    fun launchContactSupport()

    fun loadImage(url: String)

    fun removeCard()

    fun reportSystemRemindersMetricEventEnded(bundle: Bundle)

    /**
     * The flags show the dismiss, transition and contact buttons, enable the transition button
     * and hide the image.
     */
    fun setCardLayout(
        isDismissVisible: Boolean,
        isTransitionVisible: Boolean,
        isTransitionEnabled: Boolean,
        isContactVisible: Boolean = false,
        isImageHidden: Boolean = false
    )

    fun setText(systemReminderItem: SystemReminderItem)

    fun showConfirmationDialog(systemReminderItem: SystemReminderItem)

    fun showDismissTestDialog(systemReminderItem: SystemReminderItem)

    fun showDismissTestResultsDialog(systemReminderItem: SystemReminderItem)
}
