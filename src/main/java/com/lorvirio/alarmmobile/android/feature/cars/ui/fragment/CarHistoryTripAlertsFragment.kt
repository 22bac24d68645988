/*
 * Shows the alerts of a single car trip under a title built from the trip's date and its day
 * position. newInstance packs the trip item, day index and day total into the arguments.
 * createPresenter reads them back to build the presenter, which then fills the screen through
 * updateTripsAlertsTitle and updateTripAlertsList. The list's composite adapter is built in
 * onViewCreated and detached in onDestroyView, and the back arrow closes the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarHistoryTripAlertsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarHistoryTripAlertsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.delegates.CarTripAlertsAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CarHistoryTripAlertsFragment :
    AlarmMvpFragment<AlarmNoClient, CarHistoryTripAlertsView, AlarmPresenter<CarHistoryTripAlertsView, AlarmNoClient>>(R.layout.car_history_trip_alerts_fragment), CarHistoryTripAlertsView {

    private val carHistoryTripAlertsFragmentBinding : CarHistoryTripAlertsFragmentBinding by viewBinding(CarHistoryTripAlertsFragmentBinding::bind)

    /**
     * Assigned only in onViewCreated; a call to updateTripAlertsList before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var carTripAlertsAdapterDelegate: CompositeAdapter

    override fun showHistory(): Boolean = false

    override fun showBackArrow(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_cars

    override fun hasTitle(): Boolean = true

    /**
     * Returning true marks the back arrow as handled after the fragment is finished.
     */
    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }

    override fun getTitleString(): String {
        return getString(R.string.car_driving_alerts)
    }

    override fun createPresenter() =
        CarHistoryTripAlertsPresenterImpl(
            alarmApplication,
            tripItem = arguments?.let {
                // Null when there is no arguments bundle or no trip item in it.
                BundleCompat.getSerializable(it, ARG_TRIP_ITEM, TripItem::class.java)
            },
            tripIndex = arguments?.getInt(ARG_TRIP_DAY_INDEX) ?: 1,
            tripTotal = arguments?.getInt(ARG_TRIP_DAY_TOTAL) ?: 1,
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The composite adapter is built with the alert delegate alone.
        carTripAlertsAdapterDelegate = CompositeAdapter.Builder()
            .add(CarTripAlertsAdapterDelegate())
            .build()

        carHistoryTripAlertsFragmentBinding.alertsRecyclerView.apply {
            adapter = carTripAlertsAdapterDelegate
            layoutManager = LinearLayoutManager(alarmApplication.context)
        }
    }

    override fun updateTripsAlertsTitle(formattedDate: String, dayIndex: Int, dayTotal: Int) {
        // The arguments go in the order date, day index, day total; for example, day 2 of 3 passes
        // 2 and 3 as the second and third format arguments.
        carHistoryTripAlertsFragmentBinding.tripAlertsTitle.text = resources.getString(
            R.string.car_trip_detail_title,
            formattedDate,
            dayIndex,
            dayTotal,
        )
    }

    override fun updateTripAlertsList(tripAlertsList: List<TripAlertItem>) {
        // Hands the presenter's list to the adapter, replacing what is shown.
        carTripAlertsAdapterDelegate.submitList(tripAlertsList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the adapter from the recycler view once the view is destroyed.
        carHistoryTripAlertsFragmentBinding.alertsRecyclerView.adapter = null
    }

    companion object {
        private const val ARG_TRIP_ITEM = "tripItem"
        private const val ARG_TRIP_DAY_INDEX = "tripDayIndex"
        private const val ARG_TRIP_DAY_TOTAL = "tripDayTotal"

        fun newInstance(
            dayIndex: Int,
            dayTotal: Int,
            tripItem: TripItem,
        ): CarHistoryTripAlertsFragment =
            CarHistoryTripAlertsFragment().apply {
                // The keys are private, so newInstance is the only way shown to fill these
                // arguments.
                val args = Bundle().apply {
                    putInt(ARG_TRIP_DAY_INDEX, dayIndex)
                    putInt(ARG_TRIP_DAY_TOTAL, dayTotal)
                    // Stored as Serializable to match the BundleCompat.getSerializable read in
                    // createPresenter.
                    putSerializable(ARG_TRIP_ITEM, tripItem)
                }
                arguments = args
            }
    }
}
