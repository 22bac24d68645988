/*
 * Shows one car's location on a map. newInstance stores the chosen CarItem in the arguments, and
 * createPresenter reads it back to build the presenter. Button clicks and the refresh menu item
 * are forwarded to the presenter. The presenter calls back through startDirectionsActivity, and
 * polling state is reflected by updatePollingStatusView. The current-location button and the
 * refresh item both appear only when CarsWritePermissionChecker passes.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CarLocationFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClient
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.google.android.gms.maps.OnMapReadyCallback

class CarLocationFragmentMvp : BaseCarMapFragment<CarLocationView, CarsLocationClient, CarLocationPresenter>(R.layout.car_location_fragment), CarLocationView, OnMapReadyCallback {
    /**
     * The binding is created by the viewBinding delegate, so it is touched only from
     * view-lifecycle callbacks such as onViewCreated.
     */
    private val carLocationFragmentBinding by viewBinding(CarLocationFragmentBinding::bind)

    companion object {
        fun newInstance(selectedCarItem: CarItem): CarLocationFragmentMvp {
            return CarLocationFragmentMvp().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in createPresenter, or the presenter
                    // receives a null car.
                    putParcelable("SELECTED_CAR", selectedCarItem)
                }
            }
        }
    }

    override fun createPresenter(): CarLocationPresenterImpl {
        return CarLocationPresenterImpl(
            application = alarmApplication,
            uberPollingManager = uberPollingManager,
            carItem = arguments?.let { BundleCompat.getParcelable(it, "SELECTED_CAR", CarItem::class.java) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after the base setup so that the inflated view exists for the binding.
        initButtons()
    }

    override fun startDirectionsActivity(latitude: Double, longitude: Double, carName: String) {
        launchDirectionsActivity(latitude, longitude, carName)
    }

    private fun initButtons() {
        carLocationFragmentBinding.apply {
            getDirections.setOnClickListener { presenter?.onDirectionsButtonClicked() }
            currentCarLocation.apply {
                // Without the permission no listener is attached, and the button keeps whatever
                // visibility the layout gives it.
                if (hasSufficientPermissions(CarsWritePermissionChecker())) {
                    visibility = View.VISIBLE
                    setOnClickListener { presenter?.onCurrentCarLocationButtonClicked(true) }
                }
            }
        }
    }

    override fun updatePollingStatusView() {
        // isPolling comes from the base map fragment. GONE hides the loading view when not
        // polling, so it takes no layout space.
        carLocationFragmentBinding.carMapLoadingView.visibility = if (isPolling) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun handleBackArrow(): Boolean {
        finishFragment()
        // Returning true reports the back arrow as handled once the fragment is closed.
        return true
    }

    override fun getTitleString(): String = getString(R.string.car_detail_location)

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        if (hasSufficientPermissions(CarsWritePermissionChecker())) {
            // The check reuses the same checker as the location button, so users without write
            // permission get neither control. The item uses Menu.FIRST as its id.
            initializeMenuGlyphButton(menu, Menu.FIRST, R.string.car_refresh, R.string.car_refresh, GlyphConstants.REFRESH) {
                presenter?.sendLocateCarRequest()
            }
        }
    }

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun usesAndroidPermissionDelegate() = true
}
