/*
 * Drives the Discover dashboard for a classic view by calling DiscoverView methods directly. When
 * the view is created, it requests the upsell cart count if permitted, then renders either a
 * cached dashboard response or the result of a new request. All responses arrive through onUpdate
 * and are routed by type. Article groups are kept in discoverGroups, and later load-more responses
 * extend them in place by matching section id. loadMoreContent only sends the request; its
 * articles are applied when the matching response reaches onUpdate.
 */
package com.lorvirio.alarmmobile.android.feature.discover.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClient
import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClientImpl
import com.lorvirio.alarmmobile.android.feature.discover.permission.UpsellOfferWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverView
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetDiscoverDashboardResponse
import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetMoreDiscoverContentResponse
import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetUpsellShoppingCartResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class DiscoverPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()) : AlarmPresenterImpl<DiscoverView, DiscoverClient>(application, msaManager, requestProcessor),
        DiscoverPresenter {

    /**
     * Groups shown so far. It is filled only if a view was attached when the dashboard response
     * was handled.
     */
    private val discoverGroups = ArrayList<DiscoverArticleGroupItem>()

    override fun createClient(): DiscoverClient {
        return DiscoverClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        val response = mAlarmApplication.getCachedResponse(GetDiscoverDashboardResponse::class.java)

        // Make the upsell cart request to get the number of items in the cart.
        if (hasSufficientPermissions(UpsellOfferWritePermissionChecker())) {
            client?.doGetUpsellShoppingCartRequest()
        }

        if (response == null) {
            // The spinner stays on until handleDiscoverDashboardResponse turns it off.
            view?.showLoadingSpinner(true)
            client?.doGetDiscoverDashboardRequest()
        } else {
            // A filled list means the cache was already applied, and processing it again would
            // append duplicate groups.
            if (discoverGroups.isEmpty()) {
                handleDiscoverDashboardResponse(response)
            } else {
                view?.showLoadingSpinner(false)
                view?.showDiscoverDashboard(discoverGroups)
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, responseBundle: Bundle?) {
        when (response) {
            is GetDiscoverDashboardResponse -> handleDiscoverDashboardResponse(response)
            is GetMoreDiscoverContentResponse -> handleGetMoreDiscoverContentResponse(response)
            is GetUpsellShoppingCartResponse -> handleGetUpsellShoppingCartResponse(response)
        }
    }

    private fun handleDiscoverDashboardResponse(response: GetDiscoverDashboardResponse?) {
        // Without a view the response is ignored and the groups are not stored.
        val view = view ?: return
        // The spinner is cleared before either outcome, so both the no-articles text and the
        // dashboard replace it.
        view.showLoadingSpinner(false)

        if (response?.articleGroupList == null || !hasArticlesToShow(response.articleGroupList)) {
            view.showNoArticlesText()
        } else {
            // Example: groups with 4 and 0 articles store and show only the first. If every group
            // is empty, the no-articles text is shown instead.
            val groupsToAdd = response.articleGroupList
                .filter { it.articleList.isNotEmpty() }
            discoverGroups.addAll(groupsToAdd)
            view.showDiscoverDashboard(discoverGroups)
        }
    }

    private fun handleGetMoreDiscoverContentResponse(response: GetMoreDiscoverContentResponse?) {
        // Example: a stored group with section id 7 and 10 articles receives a response for
        // section 7 with 5 articles and grows to 15. The view gets all 15 plus the response's
        // hasMoreContent flag. An empty response, or a section id with no stored group, changes
        // nothing.
        response?.articleGroupItem?.takeIf { it.articleList.isNotEmpty() }?.let { articleGroupItem ->
            discoverGroups.firstOrNull { it.sectionId == articleGroupItem.sectionId }?.let { existingGroup ->
                existingGroup.articleList = existingGroup.articleList.toMutableList().apply {
                    addAll(articleGroupItem.articleList)
                }
                view?.showMoreDiscoverContent(
                    existingGroup.articleList,
                    articleGroupItem.sectionId,
                    articleGroupItem.hasMoreContent
                )
            }
        }
    }

    private fun handleGetUpsellShoppingCartResponse(response: GetUpsellShoppingCartResponse?) {
        // Zero items leaves the cart menu untouched.
        if (response != null && response.numberOfItemsInCart > 0) {
            view?.showUpsellCartMenu(response.numberOfItemsInCart)
        }
    }

    private fun hasArticlesToShow(articleGroups: List<DiscoverArticleGroupItem>): Boolean {
        if (articleGroups.isEmpty()) return false

        return articleGroups.any { it.articleList.isNotEmpty() }
    }

    override fun discoverArticleClicked(articleId: String, contentType: String) {
        // Upsell items with a hyphenated id open the upsell web view; every other id must parse as
        // an Int.
        if (contentType == "Upsell" && articleId.contains('-')) {
            view?.navigateToUpsellWebView(articleId)
        } else {
            view?.navigateToArticleWebView(articleId.toInt())
        }
    }

    override fun loadMoreContent(lastArticleId: String, numberOfArticlesToRetrieve: Int) {
        // Nothing is returned here. Results are applied by handleGetMoreDiscoverContentResponse
        // once onUpdate receives them, and with no client the call does nothing.
        client?.doGetMoreDiscoverContentRequest(lastArticleId, numberOfArticlesToRetrieve)
    }

    override fun upsellCartClicked() {
        view?.navigateToUpsellCartWebView()
    }
}
