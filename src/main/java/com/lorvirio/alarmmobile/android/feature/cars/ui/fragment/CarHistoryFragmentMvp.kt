/*
 * Shows a car's trip history grouped by day in a recycler view, where the adapter holds both the
 * day items and the list of expanded days. The presenter is built from the car stored in the
 * arguments bundle. It drives the screen through showLoadingState, hideLoadingState and updateUi.
 * Detail requests go through showTripDetails to the presenter, and goToHistoryTripDetailsFragment
 * opens the details screen. The adapter is created in onViewCreated, its expanded days are handed
 * to the presenter in onPause, and it is detached in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarHistoryAdapter
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarHistoryItemAnimator
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CarHistoryFragmentMvp : AlarmMvpFragment<CarsClient, CarHistoryView, CarsHistoryPresenter>(R.layout.car_history_fragment), CarHistoryView {

    private val carHistoryFragmentBinding : CarHistoryFragmentBinding by viewBinding(CarHistoryFragmentBinding::bind)

    override fun showHistory(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_cars

    /**
     * The title shows only when the fragment has no action bar spinner, so the two never appear
     * together.
     */
    override fun hasTitle(): Boolean = !hasFragmentActionBarSpinner()

    override fun hasActionBarShadow(): Boolean = false

    override fun isPageFragment(): Boolean = true

    override fun shouldUpdateForProperties() = false

    override fun createPresenter() =
        CarsHistoryPresenterImpl(
            alarmApplication,
            selectedCarItem = arguments?.let {
                // Yields null when there is no arguments bundle or no SELECTED_CAR entry, and also
                // when newInstance was given a null item.
                BundleCompat.getParcelable(it, SELECTED_CAR, CarItem::class.java)
            },
        )

    /**
     * Read from the recycler view on each access rather than stored, so it is null once
     * onDestroyView clears the adapter, or if the adapter is not a CarHistoryAdapter.
     */
    private val carHistoryAdapter: CarHistoryAdapter?
        get() = carHistoryFragmentBinding.carHistoryRecyclerView.adapter as? CarHistoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        carHistoryFragmentBinding.carHistoryRecyclerView.apply {
            itemAnimator = CarHistoryItemAnimator()
            layoutManager = LinearLayoutManager(activity)
            // Both datasets start empty; updateUi fills them once the presenter has data.
            adapter = CarHistoryAdapter(
                activity = requireActivity(),
                expandedDataset = mutableListOf(),
                carHistoryView = this@CarHistoryFragmentMvp,
                adapterDataset = mutableListOf(),
            )
        }
    }

    override fun updateUi(expandedDataset: List<CarDayTrips>, carDayTripsList: List<CarDayTrips>) {
        // Drops updates that arrive while the fragment is not attached to an activity, so no views
        // are touched then.
        if (!isAdded) {
            return
        }
        carHistoryAdapter?.also { carHistoryAdapter ->
            carHistoryAdapter.expandedDataset = expandedDataset.toMutableList()
            carHistoryAdapter.setAdapterItems(carDayTripsList)
        }
    }

    override fun goToHistoryTripDetailsFragment(
        tripList: ArrayList<CarDayTrips>,
        dayIndex: Int,
        dayTotal: Int,
        carLocationItem: CarLocationItem?,
    ) {
        // The trip list, day index and day total are passed unchanged; carLocationItem may be
        // null.
        startNewFragment(
            CarHistoryTripDetailsFragmentMvp.newInstance(dayTotal, dayIndex, tripList, carLocationItem),
            true,
        )
    }

    override fun showTripDetails(tripList: ArrayList<CarDayTrips>, dayIndex: Int, dayTotal: Int) {
        // The safe call skips the request when no presenter exists.
        presenter?.showTripDetailsClicked(tripList, dayIndex, dayTotal)
    }

    override fun showLoadingState() {
        carHistoryFragmentBinding.apply {
            progressBar.visibility = View.VISIBLE
            noCarHistoryPlaceholder.visibility = View.GONE
            carHistoryRecyclerView.visibility = View.GONE
        }
    }

    override fun hideLoadingState(tripList: List<TripItem>) {
        carHistoryFragmentBinding.apply {
            progressBar.visibility = View.GONE
            // Exactly one of the placeholder and the list is visible: an empty trip list shows the
            // placeholder, and a list with one or more trips shows the recycler view.
            noCarHistoryPlaceholder.visibility = if (tripList.isEmpty()) View.VISIBLE else View.GONE
            carHistoryRecyclerView.visibility = if (tripList.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun setSelectedCar(carItem: CarItem) {
        presenter?.setSelectedCar(carItem)
    }

    override fun onPause() {
        super.onPause()
        // Hands the adapter's current expanded days to the presenter, so that state outlives this
        // pause.
        carHistoryAdapter?.also {
            presenter.onPause(it.expandedDataset)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter, which holds the activity and this fragment, once the view is gone;
        // after this, carHistoryAdapter returns null.
        carHistoryFragmentBinding.carHistoryRecyclerView.adapter = null
    }

    companion object {
        const val SELECTED_CAR = "SELECTED_CAR"

        /**
         * A null item is allowed and reaches createPresenter as a null selected car.
         */
        fun newInstance(item: CarItem?): CarHistoryFragmentMvp {
            val fragment = CarHistoryFragmentMvp()
            val args = Bundle()
            args.putParcelable(SELECTED_CAR, item)
            fragment.arguments = args
            return fragment
        }
    }
}
