/*
 * Shows the alerts of one car trip. When the presenter starts and a trip was given, it sends the
 * view a title built from the trip's formatted start date, the trip's index and the trip total,
 * then the trip's alert list. It sends no requests of its own.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryTripAlertsView
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * tripIndex and tripTotal go to the view unchanged, with no range check here. msaManager and
 * requestProcessor default to new instances when callers omit them.
 */
class CarHistoryTripAlertsPresenterImpl(application: AlarmApplication,
                                        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                        requestProcessor: IRequestProcessor = RequestProcessor(),
                                        private val tripItem: TripItem?,
                                        private val tripIndex: Int,
                                        private val tripTotal: Int)
    : AlarmPresenterImpl<CarHistoryTripAlertsView, AlarmNoClient>(application, msaManager, requestProcessor),
        AlarmPresenter<CarHistoryTripAlertsView, AlarmNoClient> {

    override fun onStart() {
        super.onStart()

        // With a null tripItem nothing is sent, so the view keeps whatever title and list it
        // already had. A null view also skips both calls.
        tripItem?.let { tripItem ->
            view?.updateTripsAlertsTitle(getCarTripDateFormatted(mAlarmApplication.context, tripItem.startDateUTC.time, false),
                                          tripIndex,
                                          tripTotal)
            view?.updateTripAlertsList(tripItem.tripAlertsList)
        }
    }

    /**
     * Builds a new AlarmNoClientImpl on every call.
     */
    override fun createClient() = AlarmNoClientImpl()

}
