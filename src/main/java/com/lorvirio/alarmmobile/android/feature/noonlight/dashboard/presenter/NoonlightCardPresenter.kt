/*
 * Declares what a Noonlight card presenter must handle. It combines the generic presenter
 * contract, bound to the card view and the Noonlight client, with notification permission
 * handling. The card view reports its clicks, finished dialogs and location mode changes through
 * these calls. onCacheEmpty takes whether a site is available, whether to show the card, and the
 * saved state for restoring after recreation.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter interface ([AlarmPresenter]) for the Noonlight card.
 */
interface NoonlightCardPresenter : AlarmPresenter<NoonlightCardView, NoonlightClient>, NotificationPermissionPresenter {
    /** Notifies presenter that cache is missing data. */
    fun onCacheEmpty(siteAvailable: Boolean, showCard: Boolean, savedInstanceState: Bundle?)

    fun onCardHeaderClicked()

    fun onCardRootClicked()

    /**
     * Receives both the request code and the result code of a finished dialog, so one call can
     * tell which dialog closed and how.
     */
    fun onDialogFinished(requestCode: Int, resultCode: Int)

    fun onGetStartedButtonClicked()

    fun onLocationModeChanged()

    fun onManageSubscriptionButtonClicked()

    fun onNoPermissionViewClicked()

    fun onPendingAlarmButtonClicked()

    fun onUseThisDeviceButtonClicked()

    /** Checks if the card should be refreshed. */
    fun shouldRefreshCard(): Boolean
}
