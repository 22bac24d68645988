/*
 * Presenter contract binding DiscoverView to DiscoverClient. It requests further content by last
 * article id and page, and handles article clicks and upsell-cart clicks.
 */
package com.lorvirio.alarmmobile.android.feature.discover.presenter

import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClient
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DiscoverPresenter :
    AlarmPresenter<DiscoverView, DiscoverClient> {

    fun loadMoreContent(lastArticleId: String, page: Int)
    fun discoverArticleClicked(articleId: String, articleUrl: String)
    fun upsellCartClicked()

}
