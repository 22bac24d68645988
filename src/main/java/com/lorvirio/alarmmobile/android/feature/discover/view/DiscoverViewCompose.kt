package com.lorvirio.alarmmobile.android.feature.discover.view

import com.lorvirio.alarmmobile.android.feature.discover.presenter.DiscoverPresenterCompose
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View contract for the Compose-based Discover screen. Unlike DiscoverView, it has no spinner,
 * empty-text or content callbacks. It covers only navigation and the cart item count.
 */
interface DiscoverViewCompose : AlarmView<DiscoverPresenterCompose> {

    /**
     * Open an in-app web view to display the embedded upsell content.
     *
     * @param contentUrl the URL to display.
     */
    fun navigateToUpsellWebView(contentUrl: String)

    /**
     * Open an in-app web view to display the embedded article content.
     *
     * @param articleId the ID of the article to display.
     */
    fun navigateToArticleWebView(articleId: Int)

    /**
     * Display the number of displayable cart items within the navigation bar.
     *
     * @param items the number of items within the cart.
     */
    fun showUpsellCartMenu(items: Int)

    /**
     * Navigate to the upsell cart web view.
     */
    fun navigateToUpsellCartWebView()
}
