/*
 * Shows the selected car's trip history grouped by day and remembers which days were expanded, per
 * car. Trips live in carsHistoryMapping by car id, and that map reseeds itself from the
 * application's cached trips response while empty. Start and car selection render from this map
 * or, lacking trips, request them through the cars client; the trips response then stores the list
 * and renders. A cars-list response, from polling or from an update, reloads trips only if its
 * extras mark it user-requested or the cache as empty before. Expanded days are saved on pause and
 * reused on the next render.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle
import androidx.annotation.VisibleForTesting

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryView
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CarsHistoryPresenterImpl @VisibleForTesting constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private var selectedCarItem: CarItem?
) : AlarmPresenterImpl<CarHistoryView, CarsClient>(
        application,
        msaManager,
        requestProcessor
),
        CarsHistoryPresenter {

    /**
     * Car id to the days shown expanded, taken from the view on pause or defaulted to the first
     * day in getExpandedDataset.
     */
    private val expandedHistoryMapping = HashMap<Int, MutableList<CarDayTrips>>()

    // Filled from the cached trips response whenever it is empty, if those are the selected car's
    private val carsHistoryMapping: MutableMap<Int, List<TripItem>> = mutableMapOf()
        get() {
            // Rebuilt only while empty. With no car selected, or another car's trips cached,
            // nothing is stored, so the next access reads the cached response again.
            if (field.isEmpty()) {
                // A null result, meaning no cached trips response, leaves the map empty.
                val trips = mAlarmApplication.getCachedResponse(GetAllTripsResponse::class.java)
                // Cached trips count only when they belong to the currently selected car.
                trips?.takeIf { it.deviceId == selectedCarItem?.id }?.let {
                    it.tripList
                            ?.groupBy { selectedCarItem?.id }
                            ?.forEach { entry ->
                                entry.key?.toInt()?.let { key ->
                                    val value = entry.value
                                    // The groupBy key is the selected car id for every trip, so
                                    // all trips land under one key; for example car 7 with three
                                    // cached trips gives field[7] holding those three, and a null
                                    // id stores nothing.
                                    field[key] = value
                                }
                            }
                }
            }
            return field
        }

    /**
     * Returns the concrete CarsClientImpl, narrower than the CarsClient declared by the interface.
     */
    override fun createClient(): CarsClientImpl = CarsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        super.onStart()
        showOrRefreshTrips()
    }

    override fun onPause(expandedDataset: MutableList<CarDayTrips>) {
        super.onPause()

        selectedCarItem?.let {
            // With no car selected the expanded state is dropped; otherwise it replaces any
            // earlier state for that car.
            expandedHistoryMapping.put(it.id, expandedDataset)
        }
    }

    override fun setSelectedCar(carItem: CarItem) {
        // No same-car check: reselecting the current car also re-renders or refetches.
        selectedCarItem = carItem

        showOrRefreshTrips()
    }

    override fun showTripDetailsClicked(dataset: ArrayList<CarDayTrips>, position: Int, childIndex: Int) {
        // Indexes and dataset are passed on unchanged; the start location is null when the car has
        // no known location.
        view?.goToHistoryTripDetailsFragment(
                carDayTripsList = dataset,
                dayPosition = position,
                selectedTripIndex = childIndex,
                initialCurrentCarLocationItem = selectedCarItem?.lastKnownLocation
        )
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, extras: Bundle?) {
        super.onUberPollingSucceeded(response, extras)
        // Other polled response types reach only the base class handling.
        if (response is GetCarsListResponse) {
            handleGetCarsListResponse(extras)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, extras: Bundle?) {
        // The base onUpdate is not called, and response types other than these two are ignored.
        when (response) {
            is GetAllTripsResponse -> {
                handleGetAllTripsResponse(response)
            }
            is GetCarsListResponse -> {
                handleGetCarsListResponse(extras)
            }
        }
    }

    private fun handleGetCarsListResponse(extras: Bundle?) {
        // A missing bundle or key counts as false.
        val wasUserRequested = extras?.getBoolean("userRequested", false) ?: false
        val cacheWasEmptyBeforeResponseReceived =
                extras?.getBoolean("CacheWasEmpty", false) ?: false

        // With neither flag the cars list is taken as unchanged, and cached trips stay as they
        // are.
        if (cacheWasEmptyBeforeResponseReceived || wasUserRequested) {
            refreshTripsList()
        }
    }

    private fun handleGetAllTripsResponse(response: GetAllTripsResponse) {
        selectedCarItem?.let {
            // Stored under the car the trips were fetched for, which may no longer be selected.
            carsHistoryMapping[response.deviceId] = response.tripList
            // Only the selected car's trips are drawn, so a response for a previously selected car
            // is stored but changes nothing visible.
            updateUi()
        }
    }

    private fun updateUi() {
        selectedCarItem?.let { carItem ->
            carsHistoryMapping[carItem.id]?.let { tripsList ->
                val daysTrips = CarDayTrips.daysWithTrips(tripsList)
                val dataset = getExpandedDataset(carItem.id, daysTrips)

                view?.run {
                    updateUi(dataset, daysTrips)
                    // The loading state is hidden only after the new data is in the view.
                    hideLoadingState(tripsList)
                }
            }
        }
    }

    private fun getExpandedDataset(
            vehicleId: Int,
            daysTrips: List<CarDayTrips>
    ): MutableList<CarDayTrips> {
        // has cached expanded trip state (meaning user previously viewed the screen at least once)
        return expandedHistoryMapping[vehicleId]
                ?.takeIf { it.isNotEmpty() }
                // user has not viewed screen yet
                ?: mutableListOf<CarDayTrips>().also {
                    // only one item shows expanded
                    if (daysTrips.isNotEmpty()) {
                        // Example: no saved state and days [D1, D2, D3] gives [D1], which is
                        // stored; with no days an empty list is returned and nothing is stored,
                        // and a saved empty list is likewise treated as unsaved.
                        val newCarDayTrips = daysTrips[0]
                        it.add(newCarDayTrips)
                        expandedHistoryMapping[vehicleId] = it
                    }
                }
    }

    private fun showOrRefreshTrips() {
        // This check goes through the map getter, so it may reseed the map from the application
        // cache first.
        if (hasCachedTripsForSelectedCar()) {
            updateUi()
        } else {
            refreshTripsList()
        }
    }

    private fun hasCachedTripsForSelectedCar(): Boolean {
        return selectedCarItem?.id?.let {
            // An empty trip list counts as not cached, so a car with no trips is fetched again on
            // every start or selection.
            !carsHistoryMapping[it].isNullOrEmpty()
        } ?: false
    }

    private fun refreshTripsList() {
        // With no car selected neither the loading state nor the request happens; a detached view
        // still lets the request go out.
        selectedCarItem?.let { carItem ->
            view?.showLoadingState()
            client?.doGetAllTripsRequest(mAlarmApplication.selectedCustomerId, carItem.id)
        }
    }

}
