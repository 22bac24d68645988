package com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter

import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClient
import com.lorvirio.alarmmobile.android.feature.toprecommendation.view.CardTopRecommendationView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardTopRecommendationPresenter : AlarmPresenter<CardTopRecommendationView, TopRecommendationClient> {

    /**
     * Triggered on a Dismiss click. Sends dismiss action to API and hides Top Recommendation item from the card
     */
    fun onDismissClicked(type: Int, itemId: Int, buttonIndex: Int)

    /**
     * Triggered on an action button click. Marks item as actioned and then navigates to webview
     */
    fun onActionButtonClicked(webViewId: Int, actionType: Int, itemId: Int, buttonIndex: Int)

    /**
     * Requests the card info again after a failure. Unlike a refresh, it skips the cached response
     * and does not show the loading state.
     */
    fun onRetryButtonClicked()

}
