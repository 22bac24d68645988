/*
 * Drives a map screen in the Noonlight setup flow and leaves the decisions to the presenter.
 * onViewCreated makes the close button and system back finish the hosting activity, and sends
 * action-button taps to the presenter. It also starts loading the map and tells the presenter once
 * the map is ready. updateMap then places the marker on the stored GoogleMap and swaps the
 * progress bar for the map. Resume, pause and destroy are passed on to the MapView, which needs
 * them to render and to release its resources.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupWhatHappensNextFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.initMap
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.updateMapMarkerPosition
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.WhatHappensNextPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.WhatHappensNextPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.WhatHappensNextView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class WhatHappensNextFragment :
    AlarmMvpFragment<
        NoonlightClient,
        WhatHappensNextView,
        WhatHappensNextPresenter>(R.layout.noonlight_setup_what_happens_next_fragment),
    WhatHappensNextView {

    private val whatHappensNextViewBinding by viewBinding(
        NoonlightSetupWhatHappensNextFragmentBinding::bind,
    )

    /**
     * Null until the map callback in onViewCreated fires, and null again after onDestroyView;
     * while it is null, updateMap skips the marker move.
     */
    private var googleMap: GoogleMap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        whatHappensNextViewBinding.toolbar.setCloseButtonAction {
            activity?.finish()
        }
        whatHappensNextViewBinding.actionButton.setOnClickListener {
            presenter.onActionButtonClicked()
        }
        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and a recreated view does not stack a second one.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            NoonlightBackPressedHandler(backPressedAction = {
                activity?.finish()
            }),
        )

        val noonlightMapView = whatHappensNextViewBinding.noonlightMapView
        // MapView must get onCreate with the saved state before the map is requested.
        noonlightMapView.onCreate(savedInstanceState)
        noonlightMapView.context?.let { context ->
            noonlightMapView.initMap(context) {
                googleMap = it
                presenter?.onMapReady()
            }
        }
    }

    /**
     * The progress bar is hidden and the map is shown even when googleMap is still null; in that
     * case no marker is placed.
     */
    override fun updateMap(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)

        googleMap?.updateMapMarkerPosition(viewContext, latLng)

        with(whatHappensNextViewBinding) {
            noonlightMapProgressBar.visibility = View.GONE
            noonlightMapView.visibility = View.VISIBLE
        }
    }

    override fun goToCreatePinFragment() {
        startNewFragment(CreateAlarmPinFragment(), true)
    }

    override fun createPresenter(): WhatHappensNextPresenter {
        return WhatHappensNextPresenterImpl(alarmApplication)
    }

    override fun onResume() {
        super.onResume()
        whatHappensNextViewBinding.noonlightMapView.onResume()
    }

    override fun onPause() {
        whatHappensNextViewBinding.noonlightMapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Cleared before the MapView is destroyed, so updateMap cannot reach the map of a
        // torn-down view.
        googleMap = null
        whatHappensNextViewBinding.noonlightMapView.onDestroy()
        super.onDestroyView()
    }
}
