/*
 * Lets the user confirm a geofence: a Google Map with a circle drawn over it, where panning the
 * map moves the fence center and the plus, minus or typed radius resizes the circle. The host
 * calls setupLocationManager, then setData (which creates the fence once), then setupMap, which
 * waits for layout before requesting the map. onMapReady then places the camera through
 * setupFirstLocation. Radius, minRadius and maxRadius hold values converted by
 * GeoUtils.convertToRadiusKmOrMi, while fence.insideRadiusMeters holds meters. The host must
 * forward its lifecycle calls so the embedded MapView is driven.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupGeoFenceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.util.getProvider
import com.lorvirio.alarmmobile.android.feature.geoservices.util.RadiusFormatter
import com.lorvirio.alarmmobile.android.view.BorderedOvalDrawable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
class ConfirmHomeFenceCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnMapReadyCallback {

    /**
     * Null until onMapReady and again after onDestroyView; every use is a safe call, so camera
     * requests made before the map exists are ignored.
     */
    private var map: GoogleMap? = null
    private var geoFenceLatitude: Double = 0.0
    private var geoFenceLongitude: Double = 0.0
    /**
     * Created once by the first setData call. Its center tracks the camera target, its
     * insideRadiusMeters tracks radius edits, and the continue button reports it.
     */
    private var fence: GeoFenceItem? = null
    private var minRadius: Double = 0.0
    private var maxRadius: Double = 0.0
    private var defRadius: Double = 0.0
    private var isCommercial: Boolean = false
    private var isMetric: Boolean = false
    private var useFenceForLocation: Boolean = false
    private val layoutBinding = NewUserSetupGeoFenceLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var streetAddress: String? = null
    private var savedLocation: LatLng? = null
    /**
     * Zoom used to convert the meter radius into the circle's on-screen size; it stays 0 until a
     * location, address or camera move sets it.
     */
    private var lastZoomLevel: Float = 0.toFloat()
    private val radiusFormatter = RadiusFormatter()
    /**
     * Current radius in the same units as minRadius and maxRadius, not meters.
     */
    private var radius: Double = 0.0
    private var currentLocation: LatLng? = null

    // setup location manager
    private lateinit var onActionNeededListener: OnActionNeededListener
    private var alarmApplication: AlarmApplication? = null
    private var provider: String? = null

    /**
     * Posted with a delay each time requestNewLocation runs.
     */
    private lateinit var locateTimeoutRunnable: Runnable

    private lateinit var locationManager: LocationManager

    /**
     * Set by setupMap from connectionResult; initMap does nothing while it is false.
     */
    private var mapInitSuccessfully = false

    /**
     * Computed once during construction and only read in setupMap.
     */
    private val connectionResult: Int

    init {

        // Does nothing until setData has created the fence; it sends the current center and the
        // radius in meters.
        layoutBinding.userEngagementContinueButton.setOnClickListener {
            fence?.let {
                onActionNeededListener.continueButtonPressed(it.centerLatitude, it.centerLongitude, it.insideRadiusMeters)
            }
        }

        layoutBinding.newUserSetupDecreaseRadiusButton.setOnClickListener { decreaseRadiusPressed() }

        layoutBinding.newUserSetupIncreaseRadiusButton.setOnClickListener { increaseRadiusPressed() }

        // Clearing on touch-down lets the user type a fresh value; returning false leaves the
        // touch for the EditText to handle normally (focus, cursor).
        layoutBinding.newUserSetupRadiusText.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                clearRadiusText()
            }
            false
        }

        // Only the Done action commits the typed radius and is consumed; other editor actions fall
        // through to default handling.
        layoutBinding.newUserSetupRadiusText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val radiusString = layoutBinding.newUserSetupRadiusText.text.toString()
                radiusEntered(radiusString)
                true
            } else {
                false
            }
        }

        layoutBinding.newUserSetupReturnSavedAddress.setOnClickListener { returnToAddressPressed() }

        BaseBrandingUtils.setImageViewTint(
            layoutBinding.newUserSetupCurrentLocation, ContextCompat.getColor(context, R.color.car_location_blue)
        )
        BaseBrandingUtils.setImageViewTint(
            layoutBinding.newUserSetupFencePin, ContextCompat.getColor(context, R.color.white)
        )
        layoutBinding.newUserSetupCurrentLocation.setOnClickListener { myLocationPressed() }

        val numbered = context.resources.getString(R.string.new_user_setup_confirm_geo_fence_property_geo_fence)
        // fromHtml lets markup in the string resource render as styled text.
        layoutBinding.newUserSetupPropertyGeoFence.text = StringUtils.fromHtml(numbered)

        connectionResult = MapsInitializer.initialize(context)
    }

    /**
     * The lambda is handed to RadiusFormatter, which can call it to report the allowed range. The
     * returned value becomes radius either way. The camera then zooms so the new radius fits, and
     * the keyboard is hidden.
     */
    private fun radiusEntered(radiusString: String) {
        radius = radiusFormatter.radiusEntered(radiusString, radius, minRadius, maxRadius) {
            onActionNeededListener.showRadiusOutsideRangeError(minRadius, maxRadius)
        }
        // Each button is enabled only while there is room to move; for example, with min 0.1, max
        // 2 and radius 2, decrease stays enabled and increase is disabled.
        enableRadiusButtons(radius > minRadius, radius < maxRadius)
        fence?.let {
            updateRadiusTextAndFenceSize(it.centerLatitude, radius)
            val newZoom = GeoUtils.getZoomLevel(it.centerLatitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
            animateCameraZoomTo(newZoom)
        }
        onActionNeededListener.hideKeyboard()
    }

    private fun clearRadiusText() {
        layoutBinding.newUserSetupRadiusText.setText("")
    }

    private fun increaseRadiusPressed() {
        changeRadius(true)
    }

    private fun decreaseRadiusPressed() {
        changeRadius(false)
    }

    /**
     * Helper method to modify the radius when the increase or decrease radius
     * buttons are pressed.
     *
     * @param increase A boolean that indicates the direction that the radius
     * should be modified.
     */
    private fun changeRadius(increase: Boolean) {
        // A no-op before setData creates the fence, so early presses change nothing.
        fence?.let {
            radius = radiusFormatter.changeRadius(increase, radius, minRadius, maxRadius)
            enableRadiusButtons(radius > minRadius, radius < maxRadius)
            updateRadiusTextAndFenceSize(it.centerLatitude, radius)
        }
    }

    /**
     * Sets the radius text to current radius value
     */
    private fun updateRadiusText(radius: Double, isMetric: Boolean) {
        layoutBinding.newUserSetupRadiusText.setText(GeoUtils.getRadiusText(radius, isMetric, context))
    }

    /**
     * Helper method to enable/disable increase and decrease radius
     * buttons.
     *
     * @param enableDecrease A boolean that indicates if decrease radius button is
     * enabled or disabled.
     * @param enableIncrease A boolean that indicates if increase radius button is
     * enabled or disabled.
     */
    private fun enableRadiusButtons(enableDecrease: Boolean, enableIncrease: Boolean) {
        layoutBinding.newUserSetupDecreaseRadiusButton.isEnabled = enableDecrease
        layoutBinding.newUserSetupIncreaseRadiusButton.isEnabled = enableIncrease
    }

    /**
     * Converts to meters and stores the rounded value, for example 152.4 m becomes 152. The circle
     * is then resized at the current lastZoomLevel, without moving the camera.
     */
    private fun updateRadiusTextAndFenceSize(latitude: Double, radius: Double) {
        val newRadius = GeoUtils.convertToRadiusMeters(isMetric, radius)

        fence?.insideRadiusMeters = newRadius.roundToInt()
        updateGeoFenceSize(GeoUtils.calculateCircleRadius(latitude, newRadius, lastZoomLevel))
        updateRadiusText(radius, isMetric)
    }

    private fun returnToAddressPressed() {
        // Only acts when setData recorded a saved address. It zooms to fit the current radius and
        // hides the button, because the camera is heading back to the address.
        savedLocation?.let { addressLocation ->
            lastZoomLevel = GeoUtils.getZoomLevel(addressLocation.latitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(addressLocation, lastZoomLevel))
            setReturnToSavedAddressGone()
        }
    }

    /**
     * Must be called before onMapReady, because setupFirstLocation uses the provider, the listener
     * and the timeout runnable. If getProvider yields null, every location lookup here quietly
     * does nothing.
     */
    fun setupLocationManager(onActionNeededListener: OnActionNeededListener,
                             alarmApplication: AlarmApplication,
                             locationManager: LocationManager,
                             locateTimeoutRunnable: Runnable) {
        this.onActionNeededListener = onActionNeededListener
        this.alarmApplication = alarmApplication

        this.locationManager = locationManager
        this.provider = locationManager.getProvider()

        this.locateTimeoutRunnable = locateTimeoutRunnable
    }

    /**
     * MapView.onCreate has to run first. The map is only requested once the view has a nonzero
     * width. The layout listener removes itself, so initMap runs once from this path, and the
     * MapView is then resumed.
     */
    fun setupMap(savedInstanceState: Bundle?) {
        layoutBinding.newUserSetupFenceMap.onCreate(savedInstanceState)

        mapInitSuccessfully = BaseVersionUtils.isPlayServicesResultValid(connectionResult)
        if (mapInitSuccessfully) {

            layoutBinding.newUserSetupFenceMap.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (layoutBinding.newUserSetupFenceMap.width > 0) {
                        initMap()
                        layoutBinding.newUserSetupFenceMap.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                        layoutBinding.newUserSetupFenceMap.onResume()
                    }
                }
            })
        }
    }

    internal fun initMap() {
        if (!mapInitSuccessfully) {
            return
        }
        // Reuses an already delivered map directly; otherwise it asks the MapView for one
        // asynchronously, with this view as the callback.
        map?.let { onMapReady(it) } ?: layoutBinding.newUserSetupFenceMap.getMapAsync(this)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map?.uiSettings?.isRotateGesturesEnabled = false
        map?.uiSettings?.isMapToolbarEnabled = false
        map?.isMyLocationEnabled = true
        map?.uiSettings?.isMyLocationButtonEnabled = false
        // Every camera movement, including user panning, goes through cameraPositionChanged, which
        // is what moves the fence center.
        map?.setOnCameraMoveListener { map?.cameraPosition?.let { cameraPositionChanged(it) } }
        // The fence ring is a plain view overlaid on the map, not a map shape, so its pixel size
        // must be recomputed whenever the zoom or radius changes.
        layoutBinding.newUserSetupFenceCircle.background =
                BorderedOvalDrawable(ContextCompat.getColor(context, R.color.user_engagement_geo_fence_color))

        setupFirstLocation()
    }

    fun setStreetAddress(streetAddress: String) {
        this.streetAddress = streetAddress
        layoutBinding.newUserSetupAddressDescriptionText.visibility = VISIBLE
        layoutBinding.newUserSetupAddress.visibility = VISIBLE
        layoutBinding.newUserSetupAddress.text = streetAddress
    }

    /**
     * There are three cases. After onStop, the existing fence is restored at lastZoomLevel. With a
     * saved address, the camera centers on the fence and zooms to its radius. Otherwise the code
     * requests a fresh location and jumps to the last known one.
     */
    private fun setupFirstLocation() {

        if (useFenceForLocation) {
            moveCameraUpdateFence(fence?.centerLatitude, fence?.centerLongitude, lastZoomLevel, fence?.insideRadiusMeters)
        } else if ((streetAddress != null && streetAddress?.isEmpty() == false)) {
            fence?.let {
                moveCameraUpdateFence(
                        it.centerLatitude, it.centerLongitude,
                        GeoUtils.getZoomLevel(it.centerLatitude, it.insideRadiusMeters.toDouble()), it.insideRadiusMeters
                )
            } ?: return
        } else {
            requestNewLocation()
            myLocationPressed()
            fence?.let {
                currentLocation?.let { cLoc ->
                    moveCameraUpdateFence(
                            cLoc.latitude, currentLocation?.longitude, GeoUtils.getZoomLevel(
                            it.centerLatitude, it.insideRadiusMeters.toDouble()
                    ),
                            it.insideRadiusMeters
                    )
                }
            }
        }
    }

    /**
     * Uses the last known fix, which may be stale; it also moves the fence center there. Without a
     * fix the camera and fence stay put.
     */
    private fun myLocationPressed() {
        currentLocation = getLastKnownLocation()

        currentLocation?.let { currentLatLng ->
            fence?.centerLatitude = currentLatLng.latitude
            fence?.centerLongitude = currentLatLng.longitude
            lastZoomLevel = GeoUtils.getZoomLevel(currentLatLng.latitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, lastZoomLevel))
        }
    }

    private fun animateCameraZoomTo(zoom: Float) {
        map?.animateCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    fun animateCameraLatLngTo(position: LatLng) {
        map?.animateCamera(CameraUpdateFactory.newLatLng(position))
    }

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(): LatLng? {
        provider?.let {
            val lastKnownLocation = locationManager.getLastKnownLocation(it)
            if (lastKnownLocation != null) {
                return LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)
            } else {
                removeLocationUpdates(it)
            }
        }

        return null
    }

    private fun requestNewLocation() {
        provider?.let {
            // Updates are restarted through the listener before the timeout is scheduled on a
            // UI-thread handler.
            removeLocationUpdates(it)

            val handler = UiThreadHandler()
            // give up waiting for a location fix after 30 seconds
            handler.postDelayed(locateTimeoutRunnable, 30000L)
        }
    }

    private fun removeLocationUpdates(provider: String) {
        onActionNeededListener.removeLocationUpdatesAndRequestNewLocation(provider)
    }

    /**
     * Requires all three values; if any is null (for example, no fence), neither the camera nor
     * the circle changes.
     */
    private fun moveCameraUpdateFence(
            latitude: Double?, longitude: Double?,
            lastZoomLevel: Float,
            radius: Int?
    ) {
        if (latitude != null && longitude != null && radius != null) {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), lastZoomLevel))
            val cRadius = GeoUtils.calculateCircleRadius(latitude, radius.toDouble(), lastZoomLevel)
            // The diameter is 2 × radius × screen density; for example, cRadius 50 at density 2.0
            // gives a 200 px ring.
            val geoFenceSize = (2 * cRadius * context.resources.displayMetrics.density).toInt()
            // Toggling GONE then VISIBLE makes the view re-layout with the new size, because
            // changing layoutParams fields alone does not request a layout.
            layoutBinding.newUserSetupFenceCircle.visibility = View.GONE
            layoutBinding.newUserSetupFenceCircle.layoutParams.width = geoFenceSize
            layoutBinding.newUserSetupFenceCircle.layoutParams.height = geoFenceSize
            layoutBinding.newUserSetupFenceCircle.visibility = View.VISIBLE
        }
    }

    companion object {
    }

    /**
     * Helper method to set the fence parameters and update the view.
     */
    fun setData(data: HomeFenceParams) {
        // Converts the meter values from HomeFenceParams into the units the radius controls work
        // in.
        minRadius = GeoUtils.convertToRadiusKmOrMi(data.minimumRadius, data.isMetric)
        maxRadius = GeoUtils.convertToRadiusKmOrMi(data.maximumRadius, data.isMetric)
        defRadius = GeoUtils.convertToRadiusKmOrMi(data.defaultRadius, data.isMetric)
        isCommercial = data.isCommercial
        geoFenceLatitude = data.geoFenceLatitude
        geoFenceLongitude = data.geoFenceLongitude
        isMetric = data.isMetric

        // Elvis with this.let: the block runs only when no fence exists yet. Later calls keep the
        // user's adjusted fence and radius, and reset only the labels and limits.
        fence?:let {
            fence = GeoFenceItem()
            useFenceForLocation = false
            radius = defRadius
            fence?.insideRadiusMeters = data.defaultRadius.roundToInt()
        }

        // A saved address counts only when the text is non-empty and both coordinates are nonzero;
        // 0.0 is treated as having no position.
        if ((!data.streetAddress.isNullOrEmpty() && data.geoFenceLatitude != 0.0 && data.geoFenceLongitude != 0.0)) {
            savedLocation = LatLng(data.geoFenceLatitude, data.geoFenceLongitude)

            // After onStop, the user's adjusted center is kept instead of being reset to the saved
            // address.
            if (!useFenceForLocation) {
                fence?.centerLatitude = data.geoFenceLatitude
                fence?.centerLongitude = data.geoFenceLongitude
            }
            setStreetAddress(data.streetAddress)
        }

        if (data.isCommercial) {
            layoutBinding.newUserSetupPageHeader.setText(R.string.new_user_setup_confirm_geo_fence_commercial_header)
            layoutBinding.newUserSetupPageDescription.setText(R.string.new_user_setup_confirm_geo_fence_commercial_description)
        } else {
            layoutBinding.newUserSetupPageHeader.setText(R.string.new_user_setup_confirm_geo_fence_home_header)
            layoutBinding.newUserSetupPageDescription.setText(R.string.new_user_setup_confirm_geo_fence_home_description)
        }

        // Refreshes the text and buttons for both new and kept radius values, against the possibly
        // changed limits.
        updateRadiusText(radius, data.isMetric)
        enableRadiusButtons(radius > minRadius, radius < maxRadius)
    }

    /**
     * Makes the existing fence be used for the location when the map is set up again.
     */
    fun onStop() {
        // The flag is set only when a fence exists, so the next onMapReady restores that fence
        // rather than searching for a location.
        if (fence != null) {
            useFenceForLocation = true
        }
    }

    /**
     * Helper method to handle when the camera position of the map changes.  This moves the
     * fence center to the camera target, shows or hides the return to saved address button
     * depending on whether the user moved away from the address, and resizes the fence
     * circle when the zoom changes.
     *
     * @param position This is the position of the camera.
     */
    private fun cameraPositionChanged(position: CameraPosition) {
        // The fence center always follows the camera target, so the pin in the middle of the view
        // marks the fence.
        fence?.centerLatitude = position.target.latitude
        fence?.centerLongitude = position.target.longitude

        savedLocation?.let {
            // Uses a tolerance of 0.0005 degrees on each axis. For example, a latitude offset of
            // 0.0003 hides the button, while 0.001 shows it.
            if (Math.abs(position.target.longitude - it.longitude) < 0.0005
                    && Math.abs(position.target.latitude - it.latitude) < 0.0005
            ) {
                setReturnToSavedAddressGone()
            } else {
                setReturnToSavedAddressVisible()
            }
        }

        // prevents updating the view if the height and width are not changed by the zoom.
        val changedZoom = position.zoom
        // An exact float comparison; pure pans keep the same zoom and skip the resize.
        if (changedZoom == lastZoomLevel) {
            return
        } else {
            lastZoomLevel = changedZoom
        }

        // changes the size of the geo fence ring to reflect the zoom
        updateGeoFenceSize(
            GeoUtils.calculateCircleRadius(
                position.target.latitude, fence?.insideRadiusMeters?.toDouble() ?: 0.0,
                lastZoomLevel
            )
        )
    }

    /**
     * Helper method to resize the geo fence ring.
     */
    private fun updateGeoFenceSize(cRadius: Int) {
        // Uses the same diameter formula and visibility toggle as moveCameraUpdateFence.
        val geoFenceSize = (2 * cRadius * context.resources.displayMetrics.density).toInt()
        layoutBinding.newUserSetupFenceCircle.apply {
            visibility = View.GONE
            layoutParams.width = geoFenceSize
            layoutParams.height = geoFenceSize
            visibility = View.VISIBLE
        }
    }

    private fun setReturnToSavedAddressVisible() {
        layoutBinding.newUserSetupReturnSavedAddress.visibility = View.VISIBLE
    }

    private fun setReturnToSavedAddressGone() {
        layoutBinding.newUserSetupReturnSavedAddress.visibility = View.GONE
    }

    /**
     * The host forwards these lifecycle events because MapView requires them to render and release
     * resources.
     */
    fun onResume() {
        layoutBinding.newUserSetupFenceMap.onResume()
    }

    fun onPause() {
        layoutBinding.newUserSetupFenceMap.onPause()
    }

    fun onDestroyView() {
        layoutBinding.newUserSetupFenceMap.onDestroy()
        // Clearing the map makes later camera calls no-ops, and makes initMap request a new map
        // instead of reusing the old one.
        map = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        layoutBinding.newUserSetupFenceMap.onSaveInstanceState(outState)
    }

    fun onLowMemory() {
        layoutBinding.newUserSetupFenceMap.onLowMemory()
    }

    /**
     * Implemented by the host, which owns the location updates, the keyboard, error display and
     * navigation after confirmation.
     */
    interface OnActionNeededListener {
        fun removeLocationUpdatesAndRequestNewLocation(provider: String)
        fun hideKeyboard()
        fun showRadiusOutsideRangeError(min: Double, max: Double)
        fun continueButtonPressed(latitude: Double, longitude: Double, radiusMeters: Int)
    }
}
