/*
 * Dashboard card that pages through the selected customer's cars, one page per car, showing name,
 * location, engine state and fuel, plus a trouble-conditions view. Car data comes from
 * GetCarsListRequest: responses arrive in doHandleUpdate or as the cached response checked in
 * shouldRefreshCard. Either path stores the response in lastResponse, and updateUI rebuilds
 * carItems from it. The selected page index is saved to session preferences on every page change
 * and restored in updateUI while it still fits the list. With incremental load, an empty car list
 * removes the card. Any failed request shows the retry button.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.databinding.CardCarsContentPageBinding
import com.lorvirio.alarmmobile.android.databinding.CardCarsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.analytics.CarsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTroubleConditionsView
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardCarsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CarsDashboardCard,
) : AlarmCardLayout<CarsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {

    override val contentLayoutResource get() = R.layout.card_cars_layout

    override val metricId get() = CarsAnalyticsFeature.featureName

    /**
     * Index of the shown car page. updateUI resets it to 0 when the saved index no longer fits the
     * list.
     */
    private var currentCarPosition = 0
    /**
     * Null until the first response is stored by shouldRefreshCard or handleGetCarsListResponse.
     */
    private var lastResponse: GetCarsListResponse? = null
    /**
     * A single list instance that is passed to every CarPagerAdapter; updateUI clears and refills
     * it in place.
     */
    private val carItems: ArrayList<CarItem> = ArrayList()
    private val sessionInfoPreferencesAdapter: SessionInfoPreferencesAdapter by lazy {
        alarmApplication.sessionInfoAdapter as SessionInfoPreferencesAdapter
    }

    override fun init(content: View) {
        val cardsFragmentLayoutBinding = CardCarsLayoutBinding.bind(content)
        cardsFragmentLayoutBinding.run {
            cardCarsPager.run {
                // The first adapter wraps carItems while the list may still be empty; updateUI
                // later replaces this adapter or refreshes its pages.
                adapter = CarPagerAdapter(carItems)
                viewPager2 = this
            }

            pageIconLayout = cardCarsPageIndicatorLayout
            initTroubleConditions(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Re-renders on reattach only when the held response has at least one car; a null
        // response, a null list or an empty list does nothing.
        lastResponse?.carsList?.isNotEmpty()?.let { hasItems ->
            if (hasItems) {
                updateUI()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        dashboardCard.resetShouldShowCardOverride()
    }

    override fun usesCardOverlay(): Boolean = false

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        GetCarsListRequest(
            true,
            alarmApplication.selectedCustomerId,
            dashboardCard.forceServerFailure,
        ).apply {
            listener = BaseModelRequestListener(this, alarmApplication, incrementalBundleTag())
            queueRequest(this)
        }
    }

    private var carTroubleConditionsView: CarTroubleConditionsView? = null

    private fun initTroubleConditions(cardsFragmentLayoutBinding: CardCarsLayoutBinding) {
        carTroubleConditionsView =
            CarTroubleConditionsView(
                activity,
                cardsFragmentLayoutBinding.cardHeaderTroubleContainer,
                false,
            ) {
                // Opens the fragment supplied by the trouble-conditions view and adds it to the
                // back stack.
                startNewFragment(
                    it,
                    true,
                )
            }
    }

    override fun onViewPagerPageChanged(pagePosition: Int) {
        super.onViewPagerPageChanged(pagePosition)

        currentCarPosition = pagePosition
        // Saved so that updateUI, after a rebuild, reselects the same index.
        sessionInfoPreferencesAdapter.carSelected = currentCarPosition
    }

    override fun shouldRefreshCard(): Boolean {
        // Returns false when there is no cached response. Otherwise it always stores the cached
        // response and reports whether it changed, compared with equals. Example: lastResponse
        // null, cache R1 gives true; R1 again gives false; a different R2 gives true.
        val response = getCachedResponse(GetCarsListResponse::class.java) ?: return false
        val refreshNeeded: Boolean
        lastResponse.let { lastGetCarsListResponse ->
            if (lastGetCarsListResponse == null) {
                lastResponse = response
                return true
            }

            refreshNeeded = lastGetCarsListResponse != response
            lastResponse = response
        }

        return refreshNeeded
    }

    override fun doRefreshCard() {
        if (!isActiveFragment) {
            return
        }

        // updateUI changes views, so it is posted to the UI thread.
        activity.runOnUiThread {
            updateUI()

            // Incremental cards notify the time to interactive debouncer
            // when handling the update, so only notify here for cards
            // that don't load incrementally.
            if (!dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    private fun updateUI() {
        // Evaluated before clear(), which would reset carItems to size 0. True only when the new
        // list has the same size as the old one, for example 2 then 2 cars; then the existing
        // pages are refreshed. 2 then 3 cars gives false, and so does a null response or list,
        // which builds a new adapter.
        val itemListResized = lastResponse?.carsList?.size == carItems.size
        carItems.clear()
        lastResponse?.carsList?.let { carItems.addAll(it) }

        // Example: a saved index of 2 with only 2 cars falls back to 0.
        currentCarPosition = if (sessionInfoPreferencesAdapter.carSelected < carItems.size) {
            sessionInfoPreferencesAdapter.carSelected
        } else {
            0
        }

        // With no cars, the pager and trouble conditions keep their previous content; only content
        // visibility is ensured.
        if (carItems.isNotEmpty()) {
            if (!itemListResized) {
                initViewPager2(CarPagerAdapter(carItems))
            } else {
                (viewPager2?.adapter as? CarPagerAdapter)?.refreshPages(carItems)
            }

            // Passing false jumps to the page without a smooth-scroll animation.
            viewPager2?.setCurrentItem(currentCarPosition, false)

            carTroubleConditionsView?.refreshTroubleConditions(IssuesInterpreter(carItems))
        }

        // Ensure the card is visible when it refreshes.
        ensureCardContentIsVisible()
    }

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Matches by canonical class name, so only responses to GetCarsListRequest reach
        // doHandleUpdate.
        return requestClass == GetCarsListRequest::class.java.canonicalName
    }

    override fun <T : BaseResponse?> doHandleUpdate(response: T, requestBundle: Bundle?) {
        when (response) {
            is GetCarsListResponse -> {
                when {
                    // The card is removed only under incremental load; without it, an empty list
                    // is still stored and rendered. When the card is removed, lastResponse is not
                    // updated.
                    dashboardCard.supportsIncrementalLoad && response.carsList.isEmpty() -> {
                        // No cars for this location and incremental load. Inform
                        // the host that the card should be removed.
                        notifyCardRemoved()
                    }
                    else -> {
                        handleGetCarsListResponse(response, requestBundle)
                    }
                }

                // If the card supports incremental load then notify our
                // time to interactive debouncer when the response has been
                // handled.
                if (dashboardCard.supportsIncrementalLoad) {
                    // Under incremental load, notified once per car-list response, whether the
                    // card was removed or rendered.
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }

            else -> {}
        }
    }

    private fun handleGetCarsListResponse(
        response: GetCarsListResponse,
        requestBundle: Bundle?,
    ) {
        // Must be set before updateUI, which reads the car list from lastResponse.
        lastResponse = response

        updateUI()

        // The metric event is reported after the UI has been updated.
        reportMetricEventEnded(requestBundle)
    }

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, httpException: HttpException?) {
        // Every failure, whatever the request or exception, shows the retry button.
        showIncrementalRetryButton()
    }

    private inner class CarPagerAdapter(items: List<CarItem>) :
        BaseCardAdapter<CarPagerPage, CarItem>(items) {
        override fun createPageForItem(context: Context, item: CarItem): CarPagerPage {
            return CarPagerPage(item)
        }
    }

    /**
     * carItem is mutable so refresh(newItem) can rebind an existing page without inflating it
     * again.
     */
    private inner class CarPagerPage(private var carItem: CarItem) : CardPagerPage<CarItem> {

        private val page =
            CardCarsContentPageBinding.inflate(LayoutInflater.from(context), viewPager2, false)

        init {
            // Binds the car as soon as the page is constructed.
            refresh()
        }

        override fun getPage(): View = page.root

        private fun initCarName() {
            page.carName.run {
                text = carItem.name
                visibility = View.VISIBLE
            }
        }

        private fun initLocationView() {
            page.carDetailContainer.carLocationStatus.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Every car's location view opens the same fragment from dashboardCard, added
                    // to the back stack.
                    this@CardCarsLayout.startNewFragment(
                        fragment = dashboardCard.getFragmentToLaunch(),
                        addToBackStack = true,
                    )
                }
                if (Utils.isCarAtHomeEnabled()) {
                    // Only called when car-at-home is enabled. It passes the first geofence for
                    // the last known location, or null when there is none, and whether the
                    // selected customer is a commercial unit.
                    setCurrentLocation(
                        carItem.geoFencesForLastKnownLocation.firstOrNull(),
                        multiSystemAccessManager.isCommercialUnit(alarmApplication.selectedCustomerId),
                    )
                }
            }
        }

        private fun initEngineStatus() {
            page.carDetailContainer.carEngineStatus.run {
                visibility = View.VISIBLE
                setEngineState(
                    isOn = carItem.isEngineOn,
                    engineDate = carItem.engineStatusDate,
                )
            }
        }

        private fun initFuelLevel() {
            page.carDetailContainer.carFuel.run {
                visibility =
                    if (carItem.supportsFuelLevel) View.VISIBLE else View.GONE
                // Both calls run even when the view is GONE because the car lacks fuel-level
                // support.
                showFuelText(carItem.supportsFuelLevel)
                setFuelLevel(carItem.fuelLevel)
            }
        }

        override fun refresh() {
            initCarName()
            initLocationView()
            initEngineStatus()
            initFuelLevel()
        }

        override fun refresh(newItem: CarItem) {
            this.carItem = newItem
            refresh()
        }
    }
}
