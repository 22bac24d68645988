/*
 * Presents the status screen for one selected car, on top of the shared car map presenter, with a
 * cars client built around this presenter. On start and on each car selection the selected car is
 * pushed to the view, and selection also refreshes the polling status view. A manual refresh sends
 * a cars-list request whose extras carry "userRequested", and the view's refresh indicator is
 * stopped once a cars-list response reaches onUpdate. The extras bundle comes from an injectable
 * factory, a new Bundle by default.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle
import androidx.annotation.VisibleForTesting

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarStatusView
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class CarStatusPresenterImpl @VisibleForTesting constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        uberPollingManager: UberPollingManager,
        item: CarItem?,
        private val bundleInjector: () -> Bundle = { Bundle() }
) : BaseCarMapPresenterImpl<CarStatusView, CarsClient, CarStatusPresenter>(
        application,
        msaManager,
        requestProcessor,
        uberPollingManager,
        item
),
        CarStatusPresenter {

    override fun createClient(): CarsClient = CarsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        super.onStart()

        // With no car selected nothing is drawn here; only the base class start logic runs.
        selectedCarItem?.let { item ->
            view?.updateUI(item)
        }
    }

    override fun setSelectedCar(carItem: CarItem) {
        super.setSelectedCar(carItem)

        // Both view calls are skipped when the view is detached; updatePollingStatusView runs only
        // on selection, not in onStart.
        view?.apply {
            updateUI(carItem)
            updatePollingStatusView()
        }
    }

    override fun onFullScreenMapButtonClicked() {
        selectedCarItem?.let {
            view?.showFullScreenMap(it)
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // The factory gives a fresh bundle per refresh, so the flag never leaks into another
        // request's extras.
        val extras = bundleInjector.invoke().apply {
            putBoolean("userRequested", true)
        }
        // If the client is null the request is silently skipped, and the refresh indicator is then
        // never stopped by onUpdate.
        client?.doGetCarsListRequest(false, mAlarmApplication.selectedCustomerId, extras, false)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, extras: Bundle?) {
        super.onUpdate(response, extras)
        // Only a cars-list response ends refreshing; any other response type leaves the indicator
        // running.
        if (response is GetCarsListResponse) {
            view?.stopRefreshing()
        }
    }

    companion object
}
