package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.CardDailySummaryView
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.DailySummaryDialogShower
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayListListener
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Also receives playlist and error callbacks as DSPlayListListener and DSErrorListener.
 */
interface CardDailySummaryPresenter : AlarmPresenter<CardDailySummaryView, DailySummaryClient>,
    DSPlayListListener,
    DSErrorListener {

    /**
     * Called when one of the following is tapped:
     * 1. Expanded View > "<" button
     * 2. Side Menu > Daily Summary
     */
    fun goToPreviousDayClicked(isFromUser: Boolean)

    /**
     * Called when user / system has expanded the card
     */
    fun expandClicked(isFromUser: Boolean, isExpanding: Boolean)

    /**
     * Called when user / system has collapsed the card
     */
    fun collapseClicked()

    /**
     * Called when share button is clicked
     */
    fun shareClicked()

    /**
     * Called when download button is clicked
     */
    fun downloadClicked()

    /**
     * Called when get more videos is clicked
     */
    fun getMoreClicked()

    /**
     * Called when replay button is clicked
     */
    fun replayButtonClicked()

    /**
     * Called after the opening animation (expanding) has ended
     */
    fun openAnimationEnded()

    /**
     * Called after the close animation (collapsing) has ended
     */
    fun closeAnimationEnded()

    /**
     * Called after the view holder has been attached to the window
     */
    fun onViewHolderAttachedToWindow()

    /**
     * Called after the view holder has been detached from the window
     */
    fun onViewHolderDetachedFromWindow()

    /**
     * Called after the content view has been inflated
     */
    fun onContentViewInflated()

    fun doDailySummaryRequest(background: Boolean, isRefresh: Boolean)

    fun onCacheEmpty(background: Boolean, arguments: Bundle)

    /**
     * Called by the card delegate on every dashboard refresh.
     */
    fun startRefreshCard()

    /**
     * Called only after storage write permission is granted. The delegate passes itself as the
     * shower so the presenter can open the dialog.
     */
    fun writePermissionGrantedForDownload(cardDailySummaryView: DailySummaryDialogShower)

    fun writePermissionGrantedForShare(cardDailySummaryView: DailySummaryDialogShower)
}
