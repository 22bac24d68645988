/*
 * Compose presenter contract that binds DiscoverViewCompose to DiscoverClient and exposes a
 * DiscoverState through PresenterState. It handles article clicks and upsell-cart clicks as
 * DiscoverPresenter does.
 */
package com.lorvirio.alarmmobile.android.feature.discover.presenter

import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClient
import com.lorvirio.alarmmobile.android.feature.discover.ui.state.DiscoverState
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverViewCompose
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DiscoverPresenterCompose:
    AlarmPresenter<DiscoverViewCompose, DiscoverClient>,
    PresenterState<DiscoverState> {
    /**
     * Unlike the DiscoverPresenter version, this suspends and hands the loaded
     * DiscoverArticleGroupItem, which may be null, straight back to the caller.
     */
    suspend fun loadMoreContent(lastArticleId: String, page: Int): DiscoverArticleGroupItem?
    fun discoverArticleClicked(articleId: String, articleUrl: String)
    fun upsellCartClicked()
}
