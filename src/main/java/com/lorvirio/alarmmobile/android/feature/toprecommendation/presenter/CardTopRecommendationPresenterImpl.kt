/*
 * Drives the top recommendation dashboard card. It fills the view from a cached card response when
 * that response has items, and otherwise asks the client for one; whatever arrives through
 * onUpdate is rendered. Rendering shows the pager first and then drops items that have expired or
 * whose web view id maps to NOT_SET, clearing the cached response so those items are not replayed.
 * Dismiss and action clicks both send the item action request through the client: dismiss also
 * clears the cache and removes the item, while action opens the item's web view. A failed request
 * only makes the view show its retry button, and retry repeats the card request.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClient
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClientImpl
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationRequestBuilder
import com.lorvirio.alarmmobile.android.feature.toprecommendation.view.CardTopRecommendationView
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardTopRecommendationPresenterImpl(application: AlarmApplication,
                                         msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                         requestProcessor: IRequestProcessor = RequestProcessor())
    : AlarmPresenterImpl<CardTopRecommendationView, TopRecommendationClient>(application, msaManager, requestProcessor),
    CardTopRecommendationPresenter {

    /**
     * Builds the client with this presenter passed in, along with a fresh request builder and the
     * application and request processor held by the base class.
     */
    override fun createClient(): TopRecommendationClient {
        val requestBuilder = TopRecommendationRequestBuilder()
        return TopRecommendationClientImpl(mAlarmApplication, mRequestProcessor, this, requestBuilder)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        doRefreshCalled()
    }

    /**
     * Each refresh shows the loader and hides the content, and only
     * handleTopRecommendationCardResponse reverses both.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        view?.showCardLoading(true)
        view?.displayCardContent(false)

        // we have data from dashboard call, no need to make more calls
        var response = mAlarmApplication.getCachedResponse(GetTopRecommendationCardInfoResponse::class.java)
        // A cached response whose item list is null or empty counts as missing, so the card still
        // makes its own request in that case.
        if (response?.recommendedItems?.isNotEmpty() == true) {
            handleTopRecommendationCardResponse(response)
        } else {
            client?.doGetTopRecommendationCardInfoRequest()
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, step: Bundle?) {
        super.onUpdate(response, step)
        if (response is GetTopRecommendationCardInfoResponse) {
            handleTopRecommendationCardResponse(response)
            // The time-to-interactive notice is sent only while the view is attached; the response
            // is rendered either way, because every view call is null-safe.
            if (isViewAttached) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Every failed request reported to this presenter ends here, item action requests included,
     * and shows the retry button; the exception is not read.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        view?.showIncrementalRetryButton()
    }

    override fun onRetryButtonClicked() {
        client?.doGetTopRecommendationCardInfoRequest()
    }

    /**
     * Order matters: the pager is filled before expired items are removed, because the view's
     * dismissItem searches the adapters that showPagerView has just set up. Removing first could
     * find no items, or stale ones.
     */
    private fun handleTopRecommendationCardResponse(response: GetTopRecommendationCardInfoResponse) {
        view?.showCardLoading(false)
        view?.displayCardContent(true)
        // update view for multi items + pager
        view?.showPagerView(response.recommendedItems)
        removeExpiredItems(response.recommendedItems)
        view?.ensureCardContentIsVisible()
    }

    /**
     * Remove the item when it has expired or has no known web view
     */
    @VisibleForTesting
    internal fun checkAndRemoveItemOnExpiration(itemExpirationDate: String, itemId: Int, webViewId: Int) {
        // Both checks run for each item, and every removed item clears the whole cached response,
        // so the next refresh requests fresh data instead of reusing the cache.
        if (isItemExpired(itemExpirationDate) || WebViewItemEnum.fromInt(webViewId) == WebViewItemEnum.NOT_SET) {
            view?.dismissItem(itemId)
            // clear the cached response so the removed item is not shown again from cache
            mAlarmApplication.clearCachedResponse(GetTopRecommendationCardInfoResponse::class.java)
        }
    }

    private fun removeExpiredItems(items: List<RecommendedItem>) {
        for (item in items) {
            checkAndRemoveItemOnExpiration(item.expirationDateUtc, item.itemId, item.webViewId)
        }
    }

    /**
     * An item counts as expired when its parsed expiration comes before the current UTC time. For
     * example, an expiration one hour before now returns true.
     */
    private fun isItemExpired(date: String): Boolean {
        val itemExpiration = BaseDateUtils.parseGmtXmlDate(date)
        val systemDate = BaseDateUtils.getCurrentTimeUtc()
        return BaseDateUtils.isDateABeforeDateB(itemExpiration, systemDate)
    }

    override fun onDismissClicked(actionType: Int, itemId: Int, buttonIndex: Int) {
        // Dismiss item
        client?.doRecommendedItemActionRequest(actionType, itemId, buttonIndex)
        // clear cached dashboard response when dismissing top rec card so only one call is done during run cycle
        mAlarmApplication.clearCachedResponse(GetTopRecommendationCardInfoResponse::class.java)
        // view holder will remove
        view?.dismissItem(itemId)
    }

    /**
     * Unlike dismiss, this leaves the cached response and the card's items as they are; only the
     * action request and the web view screen follow.
     */
    override fun onActionButtonClicked(webViewId: Int, actionType: Int, itemId: Int, buttonIndex: Int) {
        // Mark item as actioned
        client?.doRecommendedItemActionRequest(actionType, itemId, buttonIndex)
        // view holder will show feature screen to action item
        view?.showFeatureScreen(webViewId)
    }

}
