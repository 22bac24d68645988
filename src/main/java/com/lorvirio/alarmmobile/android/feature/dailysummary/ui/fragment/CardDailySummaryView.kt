/*
 * Lists what the daily summary card's presenter can ask its view to do. It can toggle visibility
 * and clickability of the player, scrubber, header, previous-day card and download/share controls,
 * and show progress and errors. It can also request write permission before a download or share,
 * and launch sharing or the get-more dialog. The interface also extends the card error handler
 * contract, so one view object fills both roles.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.dailysummary.DSManager
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardDailySummaryView : AlarmView<CardDailySummaryPresenter>, IncrementalDashboardCardErrorHandler {
    fun updateDSScrubberVisibility(visibility: Int)
    fun updateDSPlayerVisibility(visibility: Int)
    fun updateDSShareDownloadLayoutVisibility(visibility: Int)
    fun showActivityLevel()
    fun hideActivityLevel()
    fun showHeaderArrow()
    fun updateActivityLevel(activityLevel: Int)
    /**
     * stateReset is a callback supplied by the caller together with the manager; cardId may be
     * null.
     */
    fun initializeDSManager(dsManager: DSManager, cardId: String?, stateReset: (() -> Unit))
    fun setupErrorViewState()
    fun hideErrorMessage()
    fun checkDSPlayerDimensionRatio()
    fun showProgressBar()
    fun hideProgressBar()
    fun animateContent(animate: Boolean)
    fun setMainHeaderClickable(clickable: Boolean)
    fun hidePreviousDayCard()
    fun setPreviousDayClickable(clickable: Boolean)
    fun showPreviousDayCard()
    fun hidePreviousDayProgress()
    fun showPreviousDayProgress()
    fun setDSButtonsClickable(clickable: Boolean)
    fun setDSPlayerClickable(clickable: Boolean)
    /**
     * Takes a Boolean, unlike the Int visibility setters above.
     */
    fun updateDownloadShareButtonsVisibility(visibility: Boolean)
    fun requestWritePermissionForDownload()
    fun startShareUrlActivity(intentTitle: String, shareUrl: String)
    fun reportMetricEventEndedOnView(state: Bundle?)
    fun requestWritePermissionForShare()
    fun hideShareInProgress()
    fun showShareInProgress()
    fun removeCard()
    fun updateGetMoreLinkVisible(updateGetMoreLinkVisible: Boolean)
    fun showGetMoreDialog(message: String)
    fun updateKeepScreen(keepScreen: Boolean)
}
