package com.lorvirio.alarmmobile.android.feature.discover.view

import com.lorvirio.alarmmobile.android.feature.discover.presenter.DiscoverPresenter
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Primary view interface describing the contract between the Discover Dashboard view
 * and the presenter. Discover Dashboard will make calls to delegate these updates to
 * the underlying views.
 */
interface DiscoverView : AlarmView<DiscoverPresenter> {

    /**
     * Show or hide the loading spinner.
     */
    fun showLoadingSpinner(shouldShow:Boolean)

    /**
     * This function will notify the user that something went wrong loading data from Discover content
     * management system
     */
    fun showNoArticlesText()

    /**
     * Update the dashboard view to display all data contained within the [groupItems].
     *
     * @param groupItems the discover content to display.
     */
    fun showDiscoverDashboard(groupItems: List<DiscoverArticleGroupItem>)

    /**
     * Display additional Discover content loaded for a section.
     */
    fun showMoreDiscoverContent(articleItems: List<DiscoverArticleItem>, removeLoadingSectionID: Int, removeLoadingItem: Boolean)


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
