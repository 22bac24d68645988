/*
 * Shows the status of one selected car next to a map that takes no gestures, filling either the
 * older or the newer set of status bars depending on a feature flag, plus a trouble-conditions
 * header. The car arrives as a parcelable argument written by newInstance and read back in
 * createPresenter, which hands it to the presenter; the presenter then drives the fragment through
 * CarStatusView callbacks such as updateUI and stopRefreshing. onViewCreated sets the landscape
 * flag, builds the trouble-conditions view and wires the map buttons, which updateUI relies on.
 * Outside phone landscape, the scroll view height is recomputed after the first layout pass and
 * after each update.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.VisibleForTesting
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarStatusPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarStatusPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTroubleConditionsView
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.android.databinding.CarStatusFragmentBinding
import com.google.android.gms.maps.GoogleMap

class CarStatusFragmentMvp :
    BaseCarMapFragment<CarStatusView, CarsClient, CarStatusPresenter>(R.layout.car_status_fragment),
    CarStatusView {

    /**
     * The "SELECTED_CAR" key must match the one written in newInstance; with no arguments, or a
     * null car passed there, the presenter receives a null item.
     */
    override fun createPresenter(): CarStatusPresenterImpl = CarStatusPresenterImpl(
        application = alarmApplication,
        uberPollingManager = uberPollingManager,
        item = arguments?.let { BundleCompat.getParcelable(it, "SELECTED_CAR", CarItem::class.java) }
    )

    private val carStatusFragmentBinding by viewBinding(CarStatusFragmentBinding::bind)
    /**
     * Stays null until onViewCreated builds it, so an updateUI call before then skips the
     * trouble-conditions refresh.
     */
    private var carTroubleConditionsView: CarTroubleConditionsView? = null

    @VisibleForTesting
    internal var nonTabletLandscapeMode = false

    override fun showHistory(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_cars

    override fun hasTitle(): Boolean = false

    override fun getRefreshableView(): SwipeRefreshLayout = carStatusFragmentBinding.carStatusScrollView

    override fun canRefresh(): Boolean = true

    override fun updatePollingStatusView() {
        carStatusFragmentBinding.carMapLoadingView.run {
            // GONE rather than INVISIBLE, so the loading view takes no layout space while polling
            // is off.
            visibility = if (isPolling) View.VISIBLE else View.GONE
        }
    }

    override fun stopRefreshing() {
        carStatusFragmentBinding.carStatusScrollView.isRefreshing = false
    }

    override fun isPageFragment(): Boolean = true

    override fun showFullScreenMap(selectedCarItem: CarItem) {
        startNewFragment(CarLocationFragmentMvp.newInstance(selectedCarItem), true)
    }

    override fun setSelectedCar(carItem: CarItem) {
        presenter?.setSelectedCar(carItem)
    }

    override fun updateUI(selectedCarItem: CarItem) {
        // Returns early when the fragment is not attached to an activity, so a late presenter
        // callback touches no views or resources.
        if (!isAdded)
            return

        // The same flag decides in onViewCreated whether the V2 bar container is shown, so only
        // the visible bar set is filled here.
        if (Utils.isNewCarsUiEnabled()) {
            refreshCarStatus(selectedCarItem)
            refreshCarFuel(selectedCarItem)
            refreshEngineStatusV2(selectedCarItem)
        } else {
            refreshBatteryStatus(selectedCarItem)
            refreshEngineStatus(selectedCarItem)
            refreshFuelLevel(selectedCarItem)
        }
        carTroubleConditionsView?.refreshTroubleConditions(IssuesInterpreter(selectedCarItem))

        if (!nonTabletLandscapeMode) {
            resizeContainers()
        }
    }

    private fun refreshBatteryStatus(item: CarItem) {
        carStatusFragmentBinding.barContainer.carBatteryValue.run {
            visibility = View.VISIBLE
            setCarBatteryValue(item.hasLowBattery)
            showBatteryStatusText(true)
        }
    }

    private fun refreshEngineStatus(item: CarItem) {
        carStatusFragmentBinding.barContainer.carEngineStatus.run {
            visibility = View.VISIBLE
            setEngineState(item.isEngineOn, item.engineStatusDate)
        }
    }

    private fun refreshFuelLevel(item: CarItem) {
        carStatusFragmentBinding.barContainer.carFuel.run {
            // Fuel value and text are set only when supported; otherwise the view is just hidden
            // and keeps its old contents.
            visibility = if (item.supportsFuelLevel) View.VISIBLE else View.GONE
            if (item.supportsFuelLevel) {
                setFuelLevel(item.fuelLevel)
                showFuelText(true)
            }
        }
    }

    private fun refreshCarStatus(item: CarItem) {
        carStatusFragmentBinding.barContainerV2.carStatus.run {
            visibility = if (item.supportsArmingState) View.VISIBLE else View.GONE
            // The arming state is written even when the view is hidden because arming state is
            // unsupported.
            setCarArmingState(item.armingState)
        }
    }
    private fun refreshCarFuel(item: CarItem) {
        carStatusFragmentBinding.barContainerV2.carArmDisarmedFuel.run {
            visibility = if (item.supportsFuelLevel) View.VISIBLE else View.GONE
            // Unlike the older bar, the fuel level is written even when the view is hidden.
            setFuelLevel(item.fuelLevel)
        }
    }

    private fun refreshEngineStatusV2(item: CarItem) {
        carStatusFragmentBinding.barContainerV2.carEngineStatus.run {
            visibility = View.VISIBLE
            setEngineState(item.isEngineOn, item.engineStatusDate)
        }
    }

    // Shrinks the scroll view so the status bar and the trouble conditions bar fit beneath it.
    @VisibleForTesting
    internal fun resizeContainers() {
        val carStatusRoot = carStatusFragmentBinding.carStatusScrollView
        // measuredHeight is zero before the first measure pass, which is why onViewCreated defers
        // the first call to a global layout listener.
        val parentHeight = carStatusRoot.measuredHeight

        // The trouble bar's height is subtracted only while its container is visible, otherwise 0.
        val troubleConditionsHeight = if (carStatusFragmentBinding.barTroubleContainer.visibility == View.VISIBLE)
            carStatusRoot.resources.getDimensionPixelSize(R.dimen.car_trouble_conditions_bar_height) else 0

        carStatusFragmentBinding.carMapContainer.run {
            carStatusFragmentBinding.barContainer.root.run {
                // Inside the nested run, height resolves to the innermost receiver, the bar
                // container root, not the map container. Example: parent 1200 px, bar 200 px,
                // visible trouble bar 80 px gives a scroll view height of 920 px.
                carStatusRoot.layoutParams.height = parentHeight - height - troubleConditionsHeight
                carStatusRoot.requestLayout()
            }
        }
    }

    override fun setMapAttributes(googleMap: GoogleMap) {
        // All gestures are off, so the map acts as a preview; the full-screen map is reached
        // through the two buttons.
        googleMap.uiSettings.setAllGesturesEnabled(false)
    }

    override fun applyMapPadding() {
        // In phone landscape the left padding equals the info bar width, keeping map content clear
        // of that bar; elsewhere there is no padding.
        map?.setPadding(
            if (nonTabletLandscapeMode) carStatusFragmentBinding.carInfoBar.width else 0,
            0,
            0,
            0
        )
    }

    override fun shouldUpdateForProperties(): Boolean = false

    override fun shouldShowUserLocationMarker(): Boolean = false

    companion object {

        /**
         * A null item is allowed and is stored as is.
         */
        fun newInstance(item: CarItem?): CarStatusFragmentMvp {
            val bundle = Bundle().apply {
                putParcelable("SELECTED_CAR", item)
            }
            return CarStatusFragmentMvp().apply { arguments = bundle }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before any resize can run, since both the layout listener and updateUI read it.
        nonTabletLandscapeMode =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !alarmApplication.isTablet

        carStatusFragmentBinding.barContainerV2.root.isVisible = Utils.isNewCarsUiEnabled()

        carTroubleConditionsView = CarTroubleConditionsView(
            activityContext = alarmActivity,
            headerTroubleContainer = carStatusFragmentBinding.barTroubleContainer,
            showDetailArrow = true,
            onTroubleViewClicked = { fragment -> startNewFragment(fragment, true) }
        )

        with(carStatusFragmentBinding) {
            // Both buttons trigger the same presenter handler.
            mapButton.setOnClickListener { presenter.onFullScreenMapButtonClicked() }
            fullscreenMapButton.setOnClickListener { presenter.onFullScreenMapButtonClicked() }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // Removing the listener first makes it run once; otherwise every later layout
                    // pass, including the one requestLayout in resizeContainers causes, would
                    // resize again.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    if (!nonTabletLandscapeMode) {
                        resizeContainers()
                    }
                }
            }
        )
    }
}
