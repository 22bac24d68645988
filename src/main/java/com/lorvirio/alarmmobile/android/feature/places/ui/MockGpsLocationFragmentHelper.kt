/*
 * Runs a repeating mock-location loop for the places screen and draws the mocked position on the
 * map. A main-looper handler posts a runnable that asks the presenter for the next mock update and
 * then reschedules itself every mockDelayMillis, a value stored in private preferences as seconds.
 * The presenter feeds each location back through setMockLocation, which hands it to the fused
 * location client. On success the single mock marker is redrawn and the camera moves to it; on
 * failure the loop is cancelled and the presenter is told. startTime and stopTime are lateinit, so
 * reading either before startMockLocation or stopMockLocation has run throws. Clicks from the mock
 * view's buttons are passed on to the presenter or the view.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PlacesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.mockgps.data.MockLocation
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenter
import com.lorvirio.alarmmobile.android.util.DrawableUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Calendar
import java.util.Date

class MockGpsLocationFragmentHelper(
    private val alarmApplication: AlarmApplication,
    private var map: GoogleMap?,
    private val view: PlacesView
) : MockCustomView.OnButtonsClickListener {

    /**
     * Holds the only marker drawn for the mocked position; every redraw removes the old one first,
     * so the map never shows two.
     */
    private var mockMarker: Marker? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built once and reused, because removeCallbacks matches the posted instance; a fresh runnable
     * would not cancel a tick that is already queued.
     */
    private val mockLocationRunnable by lazy { LocationRunnable(handler) }
    /**
     * Interval between loop ticks in milliseconds; the preference stores seconds, so the default
     * of 5 becomes 5000.
     */
    private var mockDelayMillis: Long
    private var preferencesAdapter: BasePreferencesAdapter
    lateinit var startTime: Date
    lateinit var stopTime: Date

    inner class LocationRunnable(private val handler: Handler) : Runnable {
        override fun run() {
            (view.presenter as PlacesPresenter).onNextMockUpdate()
            // Reads the field on every tick, so a delay changed by setNewMockDelaySeconds applies
            // from the next reschedule without restarting the loop.
            handler.postDelayed(this, mockDelayMillis)
        }
    }

    init {
        preferencesAdapter = BasePreferencesAdapter(
            alarmApplication.context.getSharedPreferences(
                MOCK_PREFERENCES_KEY,
                Context.MODE_PRIVATE
            )
        )
        // Multiplying by 1000L widens to Long before the product is formed, so a large seconds
        // value cannot overflow Int.
        mockDelayMillis = preferencesAdapter.getInt(
            MOCK_DELAY_SECONDS_PREF_KEY,
            DEFAULT_MOCK_DELAY_SECONDS
        ) * 1000L
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(alarmApplication.context)
    }

    fun setMap(map: GoogleMap) {
        this.map = map
    }

    fun setNewMockDelaySeconds() {
        // Re-reads the stored seconds after the setting changes; a running loop picks the new
        // value up on its next postDelayed.
        mockDelayMillis = preferencesAdapter.getInt(
            MOCK_DELAY_SECONDS_PREF_KEY,
            DEFAULT_MOCK_DELAY_SECONDS
        ) * 1000L
    }

    @SuppressLint("MissingPermission")
    fun setMockLocation(mockLocation: MockLocation) {
        val task = fusedLocationProviderClient.setMockLocation(mockLocation.createLocation())
        // Play services Task listeners run on the main thread by default, so the map can be
        // updated directly here.
        task.addOnSuccessListener {
            BaseLogger.d("===> Location success mocked")
            plotAndMove(mockLocation.lat, mockLocation.lng)
        }.addOnFailureListener {
            BaseLogger.d("===> Mock failed")
            // Cancels any queued tick so no further updates are requested after a failed mock.
            handler.removeCallbacks(mockLocationRunnable)
            view.presenter.mockFailed()
        }
    }

    fun startMockLocation(
        binding: PlacesFragmentBinding?,
        shouldShowRetryButton: Boolean,
        lat: Double,
        lng: Double
    ) {
        BaseLogger.d("===> $lat:$lng")
        startTime = Calendar.getInstance().time
        // post runs the first tick on the next main-loop pass instead of waiting one full delay.
        handler.post(mockLocationRunnable)
        // A null binding skips only the layout changes; the loop has already been started above.
        binding?.let {
            it.rvPlaces.visibility = View.GONE
            it.servicesDisabledInfoLayout.visibility = View.GONE
            it.layoutGeoServicesEnabled.setExpandable(false)
            it.manageMyLocationSettings.visibility = View.GONE
            it.mockLocationView.showMockingInProgress(shouldShowRetryButton)
        }
    }

    fun stopMockLocation() {
        BaseLogger.d("===> Stopping....")
        // Turns off mock mode on the client, then drops the pending tick and records the stop
        // time.
        setMockMode(false)
        handler.removeCallbacks(mockLocationRunnable)
        stopTime = Calendar.getInstance().time
    }

    @SuppressLint("MissingPermission")
    fun setMockMode(enabled: Boolean) {
        fusedLocationProviderClient.setMockMode(enabled)
    }

    private fun plotAndMove(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)
        mockMarker?.remove()
        val markerOptions = MarkerOptions()
            .position(latLng)
            .visible(true)
            .icon(
                DrawableUtils.fromResourceToBitmap(
                    alarmApplication.context,
                    alarmApplication.context.getColor(R.color.blue),
                    alarmApplication.context.getColor(R.color.white),
                    R.drawable.icn_location,
                    R.drawable.icn_location_outline
                )
            )
        // While map is null, before setMap or after clearData, no marker is kept and the camera
        // does not move.
        mockMarker = map?.addMarker(markerOptions)
        // Centers on the mocked point at zoom level 15.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    fun removeMockMarker() {
        mockMarker?.remove()
    }

    fun setupMockRunningMode(
        shouldShowRetryButton: Boolean,
        binding: PlacesFragmentBinding?
    ) {
        // Applies the same in-progress layout as startMockLocation but starts no loop and sets no
        // startTime.
        view.setupListLayout()

        binding?.let {
            it.rvPlaces.visibility = View.GONE
            it.servicesDisabledInfoLayout.visibility = View.GONE
            it.layoutGeoServicesEnabled.setExpandable(false)
            it.manageMyLocationSettings.visibility = View.GONE
            it.mockLocationView.showMockingInProgress(shouldShowRetryButton)
        }
    }

    /**
     * Same drawing as plotAndMove, but it takes the colors from the given context and the position
     * from a LatLng.
     */
    fun showMockMarker(context: Context, lastMockedLocation: LatLng) {
        mockMarker?.remove()
        val markerOptions = MarkerOptions()
            .position(lastMockedLocation)
            .visible(true)
            .icon(
                DrawableUtils.fromResourceToBitmap(
                    context,
                    context.getColor(R.color.blue),
                    context.getColor(R.color.white),
                    R.drawable.icn_location,
                    R.drawable.icn_location_outline
                )
            )
        mockMarker = map?.addMarker(markerOptions)
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(lastMockedLocation, 15f))
    }

    // region MockCustomView callback

    override fun onBackToListClick() {
        // Each button callback below only forwards to the presenter or the view; none of them
        // touches the loop directly.
        view.presenter.backToList()
    }

    override fun onRetryMockClick() {
        view.presenter.retryMocking()
    }

    override fun onGoToSettingsClick() {
        view.goToDeveloperSettings()
    }

    override fun onStopMockingClick() {
        view.presenter.onStopMockLocation()
    }

    // endregion

    fun clearData() {
        // Drops only the map reference; the marker field and any running loop are left as they are
        // until setMap provides a new map.
        map = null
    }

    companion object {
        private const val MOCK_PREFERENCES_KEY = "MOCK_PREFERENCES_KEY"
        private const val MOCK_DELAY_SECONDS_PREF_KEY = "MOCK_DELAY_SECONDS_PREF_KEY"
        private const val DEFAULT_MOCK_DELAY_SECONDS = 5
    }
}
