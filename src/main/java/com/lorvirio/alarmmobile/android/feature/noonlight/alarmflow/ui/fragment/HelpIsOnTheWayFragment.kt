/*
 * Shows the live location on a map while help is on the way, and routes the user onward when the
 * presenter asks it to. On view creation the fragment registers itself as the listener of the
 * shared location updates manager and creates the MapView. When the map is ready, the fragment
 * stores it and tells the presenter. Each location fix then moves the marker and swaps the
 * progress bar for the map. The button and both back paths only forward to the presenter, which
 * picks the navigation. MapView lifecycle calls are passed on from onResume, onPause and
 * onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightHelpIsOnTheWayFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location.NoonlightLocationUpdatesManager
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter.HelpIsOnTheWayPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter.HelpIsOnTheWayPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.HelpIsOnTheWayView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.initMap
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.updateMapMarkerPosition
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.fragment.SafetyButtonAlarmCanceledFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.canonicalNameOrEmpty
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class HelpIsOnTheWayFragment :
    AlarmMvpFragment<NoonlightClient, HelpIsOnTheWayView, HelpIsOnTheWayPresenter>(
        R.layout.noonlight_help_is_on_the_way_fragment
    ),
    HelpIsOnTheWayView {

    private val helpIsOnTheWayViewBinding: NoonlightHelpIsOnTheWayFragmentBinding by
        viewBinding(NoonlightHelpIsOnTheWayFragmentBinding::bind)
    /**
     * Null until initMap's callback runs, and null again after onDestroyView; location updates
     * arriving while it is null are dropped and the progress bar stays visible.
     */
    private var googleMap: GoogleMap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        NoonlightLocationUpdatesManager.getInstance(alarmApplication)
            .setLocationUpdatesListener(this)
        with(helpIsOnTheWayViewBinding.mapView) {
            onCreate(savedInstanceState)
            // Map setup, and with it the presenter's onMapReady call, is skipped when no context
            // is available.
            context?.let { context ->
                this.initMap(context) {
                    googleMap = it
                    // The presenter learns the map exists only after googleMap is set, so any
                    // updateMap it triggers from here can already draw.
                    presenter?.onMapReady()
                }
            }
        }

        with(helpIsOnTheWayViewBinding.iDontNeedHelpButton) {
            setOnClickListener {
                presenter?.onActionButtonClicked()
            }
        }
    }

    /**
     * The back arrow and the hardware back button share one presenter path, and both return true
     * after handing off.
     */
    override fun handleBackArrow() = true.also {
        presenter?.onBackButtonPressed()
    }

    override fun handleBackButton() = true.also {
        presenter?.onBackButtonPressed()
    }

    override fun hasTitle() = true

    override fun getTitleResource() = SafetyButtonR.string.safety_button_card_title

    /**
     * Reached both from the presenter through the view contract and from the location listener
     * below; the marker moves and the map is revealed only once googleMap is set.
     */
    override fun updateMap(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)
        googleMap?.let {
            it.updateMapMarkerPosition(viewContext, latLng)
            with(helpIsOnTheWayViewBinding) {
                mapProgressBar.visibility = View.GONE
                mapView.visibility = View.VISIBLE
            }
        }
    }

    override fun goToNoonlightButtonFragment() {
        // If a NoonlightButtonFragment is already registered under its canonical-name tag,
        // finishing this fragment returns to it; otherwise a fresh one is started.
        parentFragmentManager.findFragmentByTag(NoonlightButtonFragment::class.canonicalNameOrEmpty())
            ?.let {
                finishFragment()
            } ?: run {
            startNewFragment(NoonlightButtonFragment(), true)
        }
    }

    override fun goToDashboard() = alarmActivity.clearBackStack(true)

    override fun goToAlarmCanceledFragment() = startNewFragment(
        SafetyButtonAlarmCanceledFragment(),
        true
    )

    override fun onLocationUpdatesReceived(latitude: Double, longitude: Double) {
        updateMap(latitude, longitude)
    }

    override fun createPresenter(): HelpIsOnTheWayPresenter =
        HelpIsOnTheWayPresenterImpl(
            alarmApplication
        )

    override fun onResume() {
        super.onResume()
        helpIsOnTheWayViewBinding.mapView.onResume()
    }

    override fun onPause() {
        // The MapView is paused before super.onPause, the reverse of onResume, where super runs
        // first.
        helpIsOnTheWayViewBinding.mapView.onPause()
        super.onPause()
    }

    /**
     * The map reference is dropped and the listener cleared before the MapView is destroyed, so a
     * late location callback cannot reach a destroyed map.
     */
    override fun onDestroyView() {
        googleMap = null
        NoonlightLocationUpdatesManager.getInstance(alarmApplication)
            .clearLocationUpdatesListener()
        helpIsOnTheWayViewBinding.mapView.onDestroy()
        super.onDestroyView()
    }
}
