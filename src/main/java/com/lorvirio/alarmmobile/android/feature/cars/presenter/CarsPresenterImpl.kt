/*
 * Presents the user's cars from the cached GetCarsListResponse. onStart redraws from the cache
 * when it holds cars and may request a fresh list. Each list response, whether it comes through
 * onUpdate or uber polling, runs handleGetCarsListResponse, which redraws and may start locate-car
 * polling. The redraw in updateUi shows the default or no-cars layout, then calls
 * updateSpinnerIfNeeded, updateTitleIfNeeded and updateCarSelection in that order, because the
 * spinner step may reset currentCarPosition and the later two index with it. The last names, title
 * and car shown are kept so the view is told only of changes, and the chosen index persists in the
 * session preferences.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.extensions.mapToCarNamesList
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsView
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * bundleInjector supplies the Bundle sent as request extras. By default it makes a new Bundle on
 * each call.
 */
class CarsPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val uberPollingManager: UberPollingManager,
        private val bundleInjector: () -> Bundle = { Bundle() })
    : AlarmPresenterImpl<CarsView, CarsClient>(application, msaManager, requestProcessor),
    CarsPresenter {

    // The cast happens on first use and throws ClassCastException if the application's
    // sessionInfoAdapter is another implementation. It holds the persisted carSelected index.
    private val sessionInfoPreferencesAdapter: SessionInfoPreferencesAdapter by lazy {
        (mAlarmApplication.sessionInfoAdapter as SessionInfoPreferencesAdapter)
    }
    // Names last passed to loadSpinner. This is null until the first load, so the first list
    // always differs and loads.
    private var lastCarNamesList: List<String>? = null
    private var lastCarTitle: String? = null
    private var currentCarPosition = 0
    // Cleared only when onStart handles a non-empty settings trip action. While it stays true,
    // each onStart not coming from login fetches the list again.
    private var firstTime = true
    // Car last passed to updateSelectedCar, compared by equals. Its id picks the car to poll in
    // handleGetCarsListResponse.
    private var selectedCarItem: CarItem? = null

    // A missing cached response and a null carsList both yield an empty list, so callers never get
    // null. Every call reads the cache again rather than keeping a copy.
    private fun getCarList(): List<CarItem> {
        val response: GetCarsListResponse? =
                mAlarmApplication.getCachedResponse(GetCarsListResponse::class.java)

        return if (response != null) {
            response.carsList ?: listOf()
        } else {
            listOf()
        }
    }

    override fun createClient(): CarsClientImpl {
        return CarsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    // The cached cars are drawn before any fetch, so they appear before a request returns.
    override fun onStart(fromLogin: Boolean, settingsTripAction: String?, settingsTripTcin: String?) {
        super.onStart()

        if (getCarList().isNotEmpty()) {
            updateUi()
        }

        if (!fromLogin && firstTime) {
            fetchCarList()
        }

        // Clearing firstTime before the click handler runs means this settings action fires at
        // most once, and later starts skip fetchCarList.
        if (settingsTripAction != null && settingsTripAction.isNotEmpty() && firstTime) {
            firstTime = false
            onSettingsButtonClicked(settingsTripAction, settingsTripTcin)
        }
    }

    // Only GetCarsListResponse is handled; other response types are ignored here.
    override fun <T : BaseResponse> onUpdate(response: T, extras: Bundle?) {
        when (response) {
            is GetCarsListResponse -> handleGetCarsListResponse(extras)
        }
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, extras: Bundle?) {
        super.onUberPollingSucceeded(response, extras)
        when (response) {
            is GetCarsListResponse -> handleGetCarsListResponse(extras)
        }
    }

    override fun onSettingsButtonClicked(tripAction: String?, tripTcin: String?) {
        view?.launchSettingsFragment(
                if (tripAction == null || getCarList().size < 2) {
                    // with fewer than two cars use the default trip action, otherwise use the requested one
                    "1:0"
                } else tripAction, tripTcin)
    }

    // A repeated position is ignored. Example: with 3 cars and current position 1, position 5
    // becomes 0, and 0 is also stored in carSelected.
    override fun onItemSelected(itemPosition: Int) {
        if (currentCarPosition != itemPosition) {
            val carSelected = if (itemPosition >= getCarList().size) {
                // guard against an out-of-range position from the spinner
                0
            } else {
                itemPosition
            }

            currentCarPosition = carSelected
            sessionInfoPreferencesAdapter.carSelected = currentCarPosition
            // efficiently update just the selected car
            updateCarSelection()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////
    private fun updateUi() {
        val carNamesList = getCarList().mapToCarNamesList()
        if (carNamesList.isNotEmpty()) {
            view?.showDefaultLayout()

            updateSpinnerIfNeeded(carNamesList)
            updateTitleIfNeeded()
            updateCarSelection()
        } else {
            view?.showNoCarsLayout()

            // Reset the title to its default when no cars are found
            view?.updateTitle()
        }
    }

    // With more than one car the title is cleared. Otherwise the name at currentCarPosition is
    // sent only when it differs from lastCarTitle.
    private fun updateTitleIfNeeded() {
        if (getCarList().size > 1) {
            view?.clearTitle()
        } else {
            val newTitle = getCarList()[currentCarPosition].name
            if (newTitle != lastCarTitle) {
                lastCarTitle = newTitle
                view?.updateTitle(newTitle)
            }
        }
    }

    private fun updateSpinnerIfNeeded(
            carNamesList: List<String>) {
        // fall back to the first car when the stored selection is out of range
        val spinnerIndex: Int = if (sessionInfoPreferencesAdapter.carSelected < carNamesList.size)
            sessionInfoPreferencesAdapter.carSelected
        else 0

        // Lists compare by content, so a refetch that returns identical names at the same index
        // skips the reload.
        if (currentCarPosition != spinnerIndex || carNamesList != lastCarNamesList) {
            currentCarPosition = spinnerIndex
            view?.loadSpinner(carNamesList, currentCarPosition)

            lastCarNamesList = carNamesList
        }
    }

    private fun updateCarSelection() {
        // currentCarPosition must lie within the cached list. Both callers cap it below the list
        // size before this runs.
        val newSelectedCarItem = getCarList()[currentCarPosition]
        if (newSelectedCarItem != selectedCarItem) {
            selectedCarItem = newSelectedCarItem
            view?.updateSelectedCar(newSelectedCarItem)
        }
    }

    private fun fetchCarList() {
        view?.showProgressBar(true)
        // The extras record whether the cache held no cars at request time and travel with the
        // request.
        bundleInjector().also {
            it.putBoolean(CACHE_WAS_EMPTY_KEY, getCarList().isEmpty())
        }.run {
            client?.doGetCarsListRequest(false, mAlarmApplication.selectedCustomerId, this, false)
        }
    }

    private fun handleGetCarsListResponse(extras: Bundle?) {
        // Missing extras or a missing key count as not user-requested.
        val userRequested = extras?.getBoolean(USER_REQUESTED_KEY, false) ?: false
        updateUi()

        // Polling starts only for the cached car whose id matches the selected car and that
        // reports needsStatusUpdate.
        for (carItem in getCarList()) {
            if (carItem.id == selectedCarItem?.id && carItem.needsStatusUpdate) {
                uberPollingManager.startPollingLocateCar(carItem.id, carItem.customerId, userRequested)
            }
        }
    }

    companion object {
        private const val CACHE_WAS_EMPTY_KEY = "CacheWasEmpty"
        private const val USER_REQUESTED_KEY = "userRequested"
    }
}
