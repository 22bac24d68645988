/*
 * Drives the Discover dashboard for a Compose screen by publishing DiscoverState values through a
 * state delegate instead of calling view rendering methods. When the view is created, it asks for
 * the upsell cart count if permitted, then either reuses a cached dashboard response or requests a
 * new one. Responses come back through onUpdate and become Loading, Success or Empty states.
 * Article groups build up in discoverGroups, so a recreated view can be shown again without
 * reprocessing. Loading more articles is a suspend call whose result goes straight to the caller
 * and is not merged into discoverGroups.
 */
package com.lorvirio.alarmmobile.android.feature.discover.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClient
import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClientImpl
import com.lorvirio.alarmmobile.android.feature.discover.permission.UpsellOfferWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.discover.ui.state.DiscoverState
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverViewCompose
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetDiscoverDashboardResponse
import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetUpsellShoppingCartResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.StateFlow

/**
 * Discover presenter for the Compose screen. Exposes the dashboard content as a
 * [StateFlow] of [DiscoverState] and uses [DiscoverClient] for web service calls.
 */
class DiscoverPresenterComposeImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<DiscoverViewCompose, DiscoverClient>(application, msaManager, requestProcessor),
    DiscoverPresenterCompose,
    PresenterState<DiscoverState> {

    /**
     * Holds the current screen state. It starts as Loading, so collectors see the loading state
     * before any response is handled.
     */
    private val stateDelegate = PresenterStateDelegate<DiscoverState>(DiscoverState.Loading)
    /**
     * Groups already published, kept for as long as the presenter lives. A non-empty list means
     * the cached response has already been processed.
     */
    private val discoverGroups = ArrayList<DiscoverArticleGroupItem>()

    /**
     * The client receives this presenter, which is how its responses can reach onUpdate.
     */
    override fun createClient(): DiscoverClient =
        DiscoverClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()

        // A cached dashboard response lets the screen render without a new dashboard request.
        val response = mAlarmApplication.getCachedResponse(GetDiscoverDashboardResponse::class.java)

        // Make the upsell cart request to get the number of items in the cart.
        if (hasSufficientPermissions(UpsellOfferWritePermissionChecker())) {
            // The cart request is independent of the dashboard, and only a cart with at least one
            // item changes the view.
            client?.doGetUpsellShoppingCartRequest()
        }

        if (response == null) {
            updateState { DiscoverState.Loading }
            client?.doGetDiscoverDashboardRequest()
        } else {
            // Processing the cache again would append the same groups a second time, so a filled
            // list is re-emitted unchanged.
            if (discoverGroups.isEmpty()) {
                handleDiscoverDashboardResponse(response)
            } else {
                updateState {
                    DiscoverState.Success(
                        discoverGroups.toPersistentList()
                    )
                }
            }
        }
    }

    /**
     * Dispatches by response type. Any other type is ignored, including more-content responses,
     * which reach the caller of loadMoreContent instead.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, responseBundle: Bundle?) {
        when (response) {
            is GetDiscoverDashboardResponse -> handleDiscoverDashboardResponse(response)
            is GetUpsellShoppingCartResponse -> handleGetUpsellShoppingCartResponse(response)
        }
    }

    private fun handleDiscoverDashboardResponse(response: GetDiscoverDashboardResponse?) {
        // Example: groups A with 3 articles and B with none pass the check, and only A is appended
        // and emitted in Success. A null list, an empty list or a list of only empty groups gives
        // Empty.
        if (response?.articleGroupList != null && hasArticlesToShow(response.articleGroupList)) {
            val groupsToAdd = response.articleGroupList
                .filter { it.articleList.isNotEmpty() }
            discoverGroups.addAll(groupsToAdd)
            updateState {
                DiscoverState.Success(
                    discoverGroups.toPersistentList()
                )
            }
        } else {
            updateState { DiscoverState.Empty }
        }
    }

    private fun handleGetUpsellShoppingCartResponse(response: GetUpsellShoppingCartResponse?) {
        // A count of zero leaves the cart menu untouched rather than hiding it.
        if (response != null && response.numberOfItemsInCart > 0) {
            view?.showUpsellCartMenu(response.numberOfItemsInCart)
        }
    }

    /**
     * True when at least one group has an article; an empty list gives false.
     */
    private fun hasArticlesToShow(articleGroups: List<DiscoverArticleGroupItem>): Boolean {
        if (articleGroups.isEmpty()) return false
        return articleGroups.any { it.articleList.isNotEmpty() }
    }

    override fun discoverArticleClicked(articleId: String, contentType: String) {
        // Only Upsell items whose id contains a hyphen open the upsell web view with the raw id,
        // for example "Upsell" with "ab-12". Everything else, including "Upsell" with "42", needs
        // an id that parses as an Int for the article web view.
        if (contentType == "Upsell" && articleId.contains('-')) {
            view?.navigateToUpsellWebView(articleId)
        } else {
            view?.navigateToArticleWebView(articleId.toInt())
        }
    }

    override suspend fun loadMoreContent(lastArticleId: String, numberOfArticlesToRetrieve: Int): DiscoverArticleGroupItem? {
        // Returns null when no client is available, and also when the call yields no response.
        val client = client ?: return null
        return client.doGetMoreDiscoverContent(lastArticleId, numberOfArticlesToRetrieve)?.articleGroupItem
    }

    override fun upsellCartClicked() {
        view?.navigateToUpsellCartWebView()
    }

    override val state: StateFlow<DiscoverState>
        get() = stateDelegate.state

    /**
     * The lambdas passed here ignore the previous state and replace it outright.
     */
    override fun updateState(block: (DiscoverState) -> DiscoverState) {
        stateDelegate.updateState(block)
    }
}
