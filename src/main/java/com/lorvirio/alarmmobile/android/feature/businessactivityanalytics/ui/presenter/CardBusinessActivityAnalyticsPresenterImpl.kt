/*
 * Drives one business activity analytics dashboard card: it asks the response delegate whether to
 * show data pages or an overlay (no rules, no permission) and fetches fresh data through the
 * client when nothing is cached. On view creation it renders the cached dashboard card response,
 * or shows a spinner and fetches when there is none. Results arrive in onUpdate, which stores them
 * in the delegate and then either renders them or, if the request tag asks for a full refresh,
 * schedules a debounced refetch. The delegate's stored response is the state that refresh,
 * overlay-button and render decisions all read, so it must be updated before rendering.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaResponseDelegate
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaResponseDelegateImpl
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaOverlayType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClient
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClientImpl
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardBusinessActivityAnalyticsView
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.permission.VideoRulesAndBAAPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Presenter that is specific for a single card.
 *
 * @param application An application reference.
 * @param msaManager An MSA manager.
 * @param requestProcessor A request processor.
 * @param selectedGroupId Optional group ID instructing the presenter to show data for only this group ID. If not provided,
 * all data gets loaded and shown.
 * @param baaInjector Injector for BAA related dependencies.
 */
class CardBusinessActivityAnalyticsPresenterImpl(
        private val dashboardToggles: IncrementalDashboardFeatureManager?,
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val baaInjector: BaaInjector = BaaInjector(application.context),
        mvpHandler: MVPHandler = UiThreadHandler(),
        private val selectedGroupId: Int? = null
) : AlarmPresenterImpl<CardBusinessActivityAnalyticsView, CardBaaClient>(application, msaManager, requestProcessor),
    CardBusinessActivityAnalyticsPresenter {

    /**
     * Coalesces full-refresh signals from onUpdate, so a burst of them leads to a single
     * getFreshData call once the 1000 interval given here passes without another signal.
     */
    private val debouncer: Debouncer<Unit> = Debouncer(mvpHandler, object : Debouncer.DebouncerListener<Unit> {
        override fun onDebounced(value: Unit) {
            getFreshData()
        }

        // Only the debounced callback matters; scheduling a value needs no reaction.
        override fun onDebounceValueScheduled(scheduledValue: Unit) {}
    }, 1000)

    /**
     * Holds the latest card response and answers which overlay applies and whether the card should
     * refresh, so every overlay decision in this class goes through it.
     */
    private var baaResponseDelegate: BaaResponseDelegate = BaaResponseDelegateImpl(application, dashboardToggles)

    /**
     * Replaced only on the no-overlay path when the filtered list is non-empty; overlay and error
     * paths leave it unchanged.
     */
    private var presentables: List<BaaCardGroupPresentable> = listOf()

    override fun createClient(): CardBaaClient {
        return CardBaaClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Reached from the no-rules overlay button: users passing the video rules and analytics
     * permission check go to rule creation, others get a no-permission message.
     */
    private fun createRules() {
        if (hasSufficientPermissions(VideoRulesAndBAAPermissionChecker())) {
            getView()?.navigateToCreateRules()
        } else {
            getView()?.showNoCreateRulesPermission()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // When toggle 46 is enabled, the cached response is not read here and no initial load
        // starts from this method.
        if (dashboardToggles?.isEnabled(46) == true) {
            return
        }

        val cachedResponse = mAlarmApplication.getCachedResponse(BaaDashboardCardDataResponse::class.java)

        handleOverlayType(cachedResponse)
    }

    /**
     * Null input yields an empty list, and groups the mapper cannot map (null result) are dropped,
     * so the output may be shorter than the input.
     */
    private fun getCardsList(cardsList: List<BaaCardGroup>?): List<BaaCardGroupPresentable> {
        val newPresentables = mutableListOf<BaaCardGroupPresentable>()
        cardsList?.forEach { model ->
            val mapped = baaInjector.cardGroupMapper(model)
            if (mapped != null) {
                newPresentables.add(mapped)
            }
        }
        return newPresentables
    }

    /**
     * Overlay pages are built from the repository's overlay models rather than from any response,
     * so they show even when no data has loaded.
     */
    private fun getCardsListForOverlay(): List<BaaCardGroupPresentable> {
        val modelsForOverlay = baaInjector.repository.getModelsForOverlay()
        val newPresentables = mutableListOf<BaaCardGroupPresentable>()
        modelsForOverlay.forEach { model ->
            val mapped = baaInjector.cardGroupMapper(model)
            if (mapped != null) {
                newPresentables.add(mapped)
            }
        }
        return newPresentables
    }

    /**
     * With selectedGroupId 7 and group ids [3, 7, 9] the result is just group 7; with ids [3, 9]
     * the full list is returned. A null or empty list, or no selected group, passes through
     * unchanged.
     */
    private fun getCardsFromResponse(response: BaaDashboardCardDataResponse?): List<BaaCardGroup>? {
        val fullList = response?.cardsList
        return if (fullList.isNullOrEmpty() || selectedGroupId == null) {
            fullList
        } else {
            // Falls back to the full list when the selected group is not present
            val found = fullList.find { it.id == selectedGroupId }
            found?.let { listOf(it) } ?: fullList
        }
    }

    /**
     * Initial-load variant of the overlay decision; in the no-overlay case a null response means
     * nothing was cached, so it shows the spinner and fetches instead of rendering.
     */
    private fun handleOverlayType(response: BaaDashboardCardDataResponse?){
        when (baaResponseDelegate.getOverlay(response, isOverlayButtonClick = false, isInitLoad = true)) {
            BaaOverlayType.NO_OVERLAY -> {
                if (response == null) {
                    getView()?.setLoadingVisibility(View.VISIBLE)
                    getFreshData()
                } else {
                    getView()?.setLoadingVisibility(View.GONE)
                    updateCard(response)
                }
            }
            BaaOverlayType.OVERLAY_NO_RULES -> {
                getView()?.setLoadingVisibility(View.GONE)
                getView()?.showPagerView(getCardsListForOverlay())
                getView()?.showCreateRulesOverlay()
            }
            BaaOverlayType.OVERLAY_NO_PERMISSION -> {
                getView()?.setLoadingVisibility(View.GONE)
                getView()?.showPagerView(getCardsListForOverlay())
                getView()?.showContactAdministratorOverlay()
            }
            // Only logged here; the loading state is left as it was.
            null -> BaseLogger.w("Unexpected null BaaOverlayType")
        }
    }

    /**
     * Nothing is requested while no view is attached; the view's forceCardServerError flag is
     * passed through to the client call.
     */
    private fun getFreshData() {
        getView()?.let {
            getClient()?.doGetDashboardCardData(mAlarmApplication.selectedCustomerId, null, true, it.forceCardServerError())
        }
    }

    /**
     * Renders a received response; a null response or an empty list after group filtering shows
     * the error overlay instead of pages.
     */
    fun updateCard(response: BaaDashboardCardDataResponse?) {
        when (baaResponseDelegate.getOverlay(response, isOverlayButtonClick = false, isInitLoad = false)) {
            BaaOverlayType.NO_OVERLAY -> {
                val cardsList = getCardsFromResponse(response)

                if (cardsList.isNullOrEmpty()) {
                    view?.showSomethingWentWrongOverlay()
                } else{
                    presentables = getCardsList(cardsList)

                    view?.showPagerView(presentables)
                }
            }
            BaaOverlayType.OVERLAY_NO_RULES -> {
                view?.showPagerView(getCardsListForOverlay())
                view?.showCreateRulesOverlay()
            }
            BaaOverlayType.OVERLAY_NO_PERMISSION -> {
                view?.showPagerView(getCardsListForOverlay())
                view?.showContactAdministratorOverlay()
            }
            // Unlike handleOverlayType, a null decision here is shown to the user as an error.
            null -> view?.showSomethingWentWrongOverlay()
        }
        // Called on every branch, error and overlay cases included, so the card never stays hidden
        // after an update.
        view?.ensureCardContentIsVisible()
    }

    /**
     * Clears the card and reruns the initial decision with no response, so a no-overlay result
     * always triggers a network fetch; the view is then told the card is not yet updated.
     */
    override fun doRefreshCalled() {
        view?.hidePagerViewAndOverlay()
        view?.setLoadingVisibility(View.VISIBLE)
        handleOverlayType(null)
        view?.ensureCardContentIsVisible()
        view?.onDashboardCardUpdated(false)
    }

    override fun shouldRefreshCard(): Boolean = baaResponseDelegate.shouldRefreshCard()

    /**
     * Passes isOverlayButtonClick so the delegate can decide afresh; a no-overlay or null answer
     * refreshes, no rules opens rule creation, and no permission does nothing.
     */
    override fun onOverlayButtonClicked() {
        when (baaResponseDelegate.getOverlay(null, isOverlayButtonClick = true, isInitLoad = false)) {
            BaaOverlayType.NO_OVERLAY -> doRefreshCalled()
            BaaOverlayType.OVERLAY_NO_RULES -> createRules()
            BaaOverlayType.OVERLAY_NO_PERMISSION -> {}
            null -> { doRefreshCalled() }
        }
    }

    /**
     * Other response types only go to the base class.
     */
    override fun <T : BaseResponse?> onUpdate(response: T?, tag: Bundle?) {
        super.onUpdate(response, tag)
        if (response is BaaDashboardCardDataResponse) {
            // Stored before either branch so that getOverlay in updateCard and later refreshes see
            // this response.
            baaResponseDelegate.updateBaaDashboardCardDataResponse(response)
            if (tag?.getBoolean("full_refresh_needed") == true) {
                // The spinner is not hidden on this path; it stays until the debounced fetch's own
                // response is handled.
                debouncer.debounce(Unit)
            } else {
                updateCard(response)
                view?.apply {
                    setLoadingVisibility(View.GONE)
                    reportMetricEventEndedOnView(tag)
                }
            }

            // Reported on both paths, including when only a debounced refetch was scheduled.
            view?.onDashboardCardUpdated(true)
        }
    }

    /**
     * Ends loading and shows the error overlay, because no response will arrive for this request.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)
        view?.apply {
            setLoadingVisibility(View.GONE)
            showSomethingWentWrongOverlay()
        }
    }

    /**
     * Does not call the base handler and leaves the spinner and current content as they are; it
     * only offers a retry button.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        view?.showIncrementalRetryButton()
    }

    companion object
}
