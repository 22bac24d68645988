/*
 * Contract the presenter uses to drive the top recommendation card: content and loader visibility,
 * filling the pager with items, opening an item's web view screen and removing one item by id.
 * Retry support comes from the inherited error handler.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter.CardTopRecommendationPresenter
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardTopRecommendationView : AlarmView<CardTopRecommendationPresenter>, IncrementalDashboardCardErrorHandler {

    fun displayCardContent(isVisible: Boolean)

    fun showCardLoading(isVisible: Boolean)

    fun showPagerView(items: List<RecommendedItem>)

    fun showFeatureScreen(webViewId: Int)

    fun dismissItem(itemId: Int)

}
