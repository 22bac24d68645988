/*
 * Shows a screen where the user confirms a geofence on a map and picks its radius, then passes the
 * chosen point and radius to the presenter. newInstance packs the commercial flag, fence id,
 * coordinates and address into the arguments. createPresenter reads the id, and setData, which
 * receives the allowed radius range, reads the rest and configures the custom view. The location
 * manager is set in onViewCreated and must exist before setData or any location request runs. Each
 * location fix moves the map camera, and host lifecycle events are forwarded to the custom view
 * until the binding is cleared in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.LayoutFragmentConfirmHomeFenceBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.ConfirmHomeFencePresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.ConfirmHomeFencePresenterImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import com.google.android.gms.maps.model.LatLng

class ConfirmHomeFenceFragment : AlarmMvpFragment<ConfirmHomeFenceClient, ConfirmHomeFenceView, ConfirmHomeFencePresenter>(), ConfirmHomeFenceView, LocationListener, ConfirmHomeFenceCustomView.OnActionNeededListener {

    private lateinit var locationManager: LocationManager

    override fun createPresenter(): ConfirmHomeFencePresenter {
        // A missing arguments bundle or a missing id key gives -1 as the fence id.
        return ConfirmHomeFencePresenterImpl(alarmApplication, MultiSystemAccessManager(), arguments?.getLong(CONFIRM_HOME_FENCE_ID, -1L) ?: -1L)
    }

    /**
     * Read from the arguments only in setData, so it stays false until then; continueButtonPressed
     * uses it to pick the title.
     */
    private var isCommercial = false

    /**
     * Assigned only in setData, and onLocationChanged reads it, so no fix may arrive before
     * setData has run.
     */
    private lateinit var locateTimeoutRunnable: Runnable
    /**
     * Null outside the span from onCreateView to onDestroyView; every use goes through a safe
     * call, so late callbacks do nothing.
     */
    private var layoutConfirmHomeFenceFragmentBinding: LayoutFragmentConfirmHomeFenceBinding? = null

    companion object {
        private const val CONFIRM_HOME_FENCE_IS_COMMERCIAL = "CONFIRM_HOME_FENCE_IS_COMMERCIAL"
        private const val CONFIRM_HOME_FENCE_ID = "CONFIRM_HOME_FENCE_ID"
        private const val CONFIRM_HOME_FENCE_LATITUDE = "CONFIRM_HOME_FENCE_LATITUDE"
        private const val CONFIRM_HOME_FENCE_LONGITUDE = "CONFIRM_HOME_FENCE_LONGITUDE"
        private const val CONFIRM_HOME_FENCE_ADDRESS = "CONFIRM_HOME_FENCE_ADDRESS"

        fun newInstance(isCommercial: Boolean, id: Long, latitude: Double, longitude: Double, address: String?): ConfirmHomeFenceFragment {
            val confirmHomeFenceFragment = ConfirmHomeFenceFragment()

            val bundle = Bundle()
            bundle.putBoolean(CONFIRM_HOME_FENCE_IS_COMMERCIAL, isCommercial)
            bundle.putLong(CONFIRM_HOME_FENCE_ID, id)
            bundle.putDouble(CONFIRM_HOME_FENCE_LATITUDE, latitude)
            bundle.putDouble(CONFIRM_HOME_FENCE_LONGITUDE, longitude)
            bundle.putString(CONFIRM_HOME_FENCE_ADDRESS, address)
            confirmHomeFenceFragment.arguments = bundle

            return confirmHomeFenceFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by the superclass is discarded; the binding root is what gets shown.
        super.onCreateView(inflater, container, savedInstanceState)

        layoutConfirmHomeFenceFragmentBinding = LayoutFragmentConfirmHomeFenceBinding.inflate(inflater, container, false)

        return layoutConfirmHomeFenceFragmentBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This needs the attached activity, so it happens here rather than at construction;
        // setData and removeLocationUpdatesAndRequestNewLocation both depend on it.
        locationManager = alarmActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun showBackArrow(): Boolean {
        return false
    }

    override fun clearToolbar() {
        // The cast throws if the host is not a MainActivity; with no activity attached nothing
        // happens.
        activity?.apply {
            (this as MainActivity).setToolbarInfo(null, false)
        }
    }

    override fun setData(minimumRadius: Double, maximumRadius: Double, defaultRadius: Double) {
        isCommercial = arguments?.getBoolean(CONFIRM_HOME_FENCE_IS_COMMERCIAL, false) ?: false
        // Each coordinate falls back to 0.0 when the arguments or the key are missing.
        val geoFenceLatitude = arguments?.getDouble(CONFIRM_HOME_FENCE_LATITUDE, 0.0) ?: 0.0
        val geoFenceLongitude = arguments?.getDouble(CONFIRM_HOME_FENCE_LONGITUDE, 0.0) ?: 0.0
        // A null address stored by newInstance also comes back as the given default, so this is
        // null only when there are no arguments at all.
        val streetAddress = arguments?.getString(CONFIRM_HOME_FENCE_ADDRESS, "")

        val isMetric = MultiSystemAccessManager().customerUsesMetricSystem()

        val params = HomeFenceParams(minimumRadius, maximumRadius, defaultRadius, isCommercial,
            geoFenceLatitude, geoFenceLongitude, streetAddress, isMetric)

        layoutConfirmHomeFenceFragmentBinding?.apply {
            // The parameters are set on the custom view before the location manager and map are
            // wired up.
            confirmHomeFence.setData(params)

            // Stops listening for location updates when the locate attempt times out
            locateTimeoutRunnable = Runnable {
                locationManager.removeUpdates(this@ConfirmHomeFenceFragment)
            }

            // The custom view receives this fragment as the location listener plus the timeout
            // runnable; fixes come back through onLocationChanged.
            confirmHomeFence.setupLocationManager(this@ConfirmHomeFenceFragment, alarmApplication, locationManager, locateTimeoutRunnable)
            // The map gets the same arguments bundle, which holds the coordinate and address keys,
            // or an empty bundle if none were given.
            confirmHomeFence.setupMap(arguments ?: Bundle())
        }
    }

    /**
     * These overrides pass each host lifecycle event on to the custom view, which owns the map set
     * up in setData.
     */
    override fun onPause() {
        super.onPause()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onPause()
    }

    override fun onStop() {
        super.onStop()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onDestroyView()

        // Dropping the binding releases the view hierarchy while the fragment itself may live on
        // in the back stack.
        layoutConfirmHomeFenceFragmentBinding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onLowMemory()
    }

    /**
     * Provider state changes are ignored here; only location fixes affect the screen.
     */
    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onLocationChanged(location: Location) {
        // Asks a UiThreadHandler to drop the timeout runnable once a fix arrives, before
        // recentering the map on it.
        UiThreadHandler().removeCallbacks(locateTimeoutRunnable)
        val latLng = LatLng(location.latitude, location.longitude)
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.animateCameraLatLngTo(latLng)
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
    }

    override fun continueButtonPressed(geoFenceLatitude: Double, geoFenceLongitude: Double, publicRadiusDistance: Int) {
        // For example, a commercial fence gets the my_business_fence string as its title, and any
        // other fence gets the home_fence string.
        val titleText = getString(if (isCommercial) R.string.my_business_fence else R.string.home_fence)
        // The presenter takes the title between latitude and longitude, so the argument order
        // differs from this method's.
        presenter.continueButtonPressed(geoFenceLatitude, titleText, geoFenceLongitude, publicRadiusDistance)
    }

    override fun showRadiusOutsideRangeError(publicRadiusDistance: Double, defaultRadiusDistance: Double) {

        context?.apply {
            showFragmentDialog(DialogFactory.buildRadiusOutOfRangeDialog(
                    GeoServicesDialogInfo(this@ConfirmHomeFenceFragment, 36, this),
                    MultiSystemAccessManager().customerUsesMetricSystem(), publicRadiusDistance, defaultRadiusDistance))
        }
    }

    override fun returnToGeoServices() {
        // Pops this screen off the activity's back stack; if the fragment is detached, nothing
        // happens.
        activity?.apply {
            supportFragmentManager?.apply {
                popBackStack()
            }
        }
    }

    override fun removeLocationUpdatesAndRequestNewLocation(provider: String) {
        // The existing registration is dropped first so the fragment is not left listening twice.
        locationManager.removeUpdates(this)
        LocationRequestFragmentHelper.requestLocation(activity, locationManager, provider, this) {
            // Only a non-null result is fed to onLocationChanged, taking the same path as a live
            // fix; a null result is ignored.
            location ->
            location?.apply {
                onLocationChanged(this)
            }
        }
    }
}
