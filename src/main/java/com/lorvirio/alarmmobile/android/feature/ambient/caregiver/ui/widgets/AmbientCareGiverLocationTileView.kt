/*
 * A tile view that shows where a cared-for person is, using status text, a static map with fence
 * circles and markers, or an error or pending message. The map is created on demand: initMap hands
 * a MapInitCallBack to getMapAsync, handleMap stores the delivered GoogleMap, and every map update
 * method does nothing until then. Only the most recent callback stays valid, and showErrorState
 * and showPendingUpdate can invalidate it, so a late map or load event is ignored. The host must
 * forward onStart, onResume, onPause and onStop. clearMap destroys the map and resets the caches
 * so initMap can build a new one.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverLocationTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientLocationStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationTileDisplayTime
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationTileUserInfo
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationMarkerController
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesAdapter
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

class AmbientCareGiverLocationTileView(context: Context) :
    ConstraintLayout(context) {

    private val eventsUtil = AmbientEventsUtil()
    private val locationMarkerHelper = AmbientLocationMarkerController()

    private lateinit var viewBinding: AmbientCareGiverLocationTileViewBinding

    private var googleMap: GoogleMap? = null
    /**
     * The fences last drawn, compared by updateFences to skip redrawing the same list. It is
     * emptied by clearMap.
     */
    private var lastDrawnFences: List<GeoFenceItem> = emptyList()
    /**
     * Circles currently on the map. They are kept so a new fence list can remove them before
     * drawing its own.
     */
    private var drawnFenceCircles: List<Circle> = emptyList()
    /**
     * The camera target last applied. updateCameraPos uses it to skip repeat moves.
     */
    private var lastCameraPosition: AmbientLocationMapPosition = AmbientLocationMapPosition()
    /**
     * The callback from the latest initMap call. Its isValid flag decides whether a map delivery
     * or load event still counts.
     */
    private var lastMapInitCallBack: MapInitCallBack? = null
    private var tileCallback: AmbientTileCallback? = null
    /**
     * Set only by the map-loaded callback. showValidState reveals the map only once this is true,
     * so the loading overlay stays up until then.
     */
    private var isMapLoaded: Boolean = false

    /**
     * True between handleMap storing the map and clearMap dropping it, not merely after initMap is
     * called.
     */
    val isMapReady: Boolean
        get() = googleMap != null

    init {
        init(context)
    }

    private fun init(context: Context) {
        viewBinding =
            AmbientCareGiverLocationTileViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.tileHeader.tileHeaderTitle.setText(R.string.ambient_location)

        // Gestures are also turned off in handleMap, so the map stays a static picture.
        viewBinding.dynamicMap.isClickable = false
    }

    fun showFenceInfo(
        fenceStatus: String,
        fenceName: String,
        displayTime: AmbientLocationTileDisplayTime
    ) {
        viewBinding.locationStatus.text = fenceStatus
        viewBinding.locationName.text = fenceName
        viewBinding.locationTime.run {
            text = displayTime.relativeTime
            contentDescription = displayTime.relativeTimeAccessibilityText
        }
        // Passing VISIBLE shows the fence name, unlike showLastLocation, where there is no fence
        // name to show.
        showValidState(View.VISIBLE)
    }

    fun showLastLocation(
        radius: Double,
        displayTime: AmbientLocationTileDisplayTime
    ) {
        // The same zoom and radius check is used in updateLastLocation, so the status text and the
        // marker agree on whether the location is approximate.
        val isUsingApproximateLocation =
            eventsUtil.useApproximateLocation(MAP_ZOOM_LEVEL, radius)
        val statusText = if (isUsingApproximateLocation) {
            R.string.ambient_last_approximate_location
        } else {
            R.string.ambient_last_location
        }

        viewBinding.locationStatus.setText(statusText)
        viewBinding.locationTime.text = displayTime.relativeTime

        // The spoken text joins the status and the accessible time and is set on the whole content
        // area. showFenceInfo sets only the time's description.
        val descriptionText = context.getString(
            R.string.ambient_tile_content_description,
            context.getString(statusText),
            displayTime.relativeTimeAccessibilityText
        )
        viewBinding.tileContent.contentDescription = descriptionText

        showValidState(View.GONE)
    }

    fun setTileCallback(
        callback: AmbientTileCallback,
        isHeaderClickable: Boolean,
        disableTileClick: Boolean
    ) {
        val tileHeader = viewBinding.tileHeader
        if (isHeaderClickable) {
            tileHeader.root.setOnClickListener {
                callback.onLocationTileHeaderClicked()
            }
        } else {
            tileHeader.root.setOnClickListener(null)
            tileHeader.root.isClickable = false
        }

        // The navigation arrow is shown only when the header reacts to taps.
        tileHeader.tileHeaderNavigationArrow.visibility =
            if (!isHeaderClickable) View.GONE else View.VISIBLE
        // The root listener covers the whole tile. When tile clicks are disabled it is cleared,
        // but clickability is left unchanged.
        val tileContentLayout = viewBinding.root
        if (!disableTileClick) {
            tileContentLayout.setOnClickListener {
                callback.onLocationTileClicked()
            }
        } else {
            tileContentLayout.setOnClickListener(null)
        }
        // Stored so handleMap can tell the host that the map arrived.
        tileCallback = callback
    }

    fun removeTileCallback() {
        viewBinding.tileHeader.root.setOnClickListener(null)
        viewBinding.root.setOnClickListener(null)
        tileCallback = null
    }

    fun initMap() {
        // A map that is already delivered is kept. A call made while a map is still loading starts
        // a new request and invalidates the older one.
        if (isMapReady) {
            return
        }

        viewBinding.run {
            dynamicMapProgressBar.visibility = View.VISIBLE
            mapLoadingOverlay.visibility = View.VISIBLE

            dynamicMap.run {
                // No saved state is passed, so each new map starts fresh.
                onCreate(null)
                val callBack = MapInitCallBack(::handleMap)

                // Only the most recent callback may deliver the map
                lastMapInitCallBack?.isValid = false
                lastMapInitCallBack = callBack
                getMapAsync(callBack)
            }
        }
    }

    /**
     * Runs only through a MapInitCallBack that is still valid. It configures the map, stores it,
     * and starts the map view's lifecycle.
     */
    internal fun handleMap(googleMap: GoogleMap) {
        googleMap.run {
            uiSettings.run {
                isCompassEnabled = false
                isMyLocationButtonEnabled = false
                isMapToolbarEnabled = false
                setAllGesturesEnabled(false)
            }
            // A night style is applied only when the dark theme is active. Otherwise the default
            // map style is used.
            if (DarkThemeUtils.runIsDarkThemeActive(resources)) {
                context?.let {
                    setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            it,
                            R.raw.night_theme_google_map
                        )
                    )
                }
            }
            val thisMap = this@AmbientCareGiverLocationTileView
            // From here isMapReady is true, and the update methods start drawing.
            thisMap.googleMap = this

            viewBinding.dynamicMap.visibility = View.VISIBLE

            // The load event counts only while the latest callback is still valid. After
            // showErrorState or a pending state invalidates it, the overlay is not hidden and
            // isMapLoaded stays false.
            setOnMapLoadedCallback {
                if (lastMapInitCallBack?.isValid == true) {
                    isMapLoaded = true
                    hideMapLoadingProgressBar()
                }
            }

            // The host is told as soon as the map object exists, before its tiles have finished
            // loading.
            tileCallback?.onLocationTileMapLoaded()
            // Lifecycle calls from the host were skipped while googleMap was null, so the map view
            // is started and resumed here.
            viewBinding.dynamicMap.onStart()
            viewBinding.dynamicMap.onResume()
        }
    }

    fun updateLastLocation(
        mapCenterPos: AmbientLocationMapPosition,
        radius: Double,
        userInfo: AmbientLocationTileUserInfo
    ) {
        // Show last location marker in Map
        googleMap?.let { map ->
            val uiModel = LocationMarkerUiModel().apply {
                showApproximateLocation = eventsUtil.useApproximateLocation(
                    MAP_ZOOM_LEVEL,
                    radius
                )
                locationEvent = LocationEvent(
                    mapCenterPos.lat,
                    mapCenterPos.long,
                    radius,
                    -1L
                )
                profilePhotoUrl = userInfo.profilePhotoUrl
                nickName = userInfo.nickname
                nickNameInitialModel = userInfo.nickNameInitialModel
            }

            locationMarkerHelper.showLocation(
                context,
                map,
                uiModel,
                false,
                false
            )
        }
    }

    fun updateFences(geoFences: List<GeoFenceItem>) {
        // Kotlin list equality compares the elements, so an equal new list does nothing. The cache
        // is updated only when a map exists, so fences sent before the map arrives are drawn by a
        // later call.
        if (lastDrawnFences == geoFences) {
            return
        }
        googleMap?.let { map ->
            lastDrawnFences = geoFences
            drawnFenceCircles.forEach { it.remove() }
            drawnFenceCircles = geoFences.mapIndexedTo(mutableListOf()) { i, it ->
                val colorId = PlacesAdapter.FENCE_COLOR_IDS[i % PlacesAdapter.FENCE_COLOR_IDS.size]
                val colorInt = context.getColor(colorId)
                map.addCircle(
                    CircleOptions()
                        .center(LatLng(it.centerLatitude, it.centerLongitude))
                        .radius(it.insideRadiusMeters.toDouble())
                        .strokeColor(colorInt)
                        .strokeWidth(resources.getDimension(R.dimen.ambient_location_fence_stroke_width))
                        .fillColor(
                            ColorUtils.setAlphaComponent(
                                colorInt,
                                resources.getInteger(R.integer.ambient_fence_color_transparency)
                            )
                        )
                )
            }
        }
    }

    fun updateFenceIcon(
        locationState: AmbientLocationStateEnum,
        mapCenterPos: AmbientLocationMapPosition

    ) {
        // Only FENCE_ENTERED gets the green arrive icon. Every other state gets the yellow left
        // icon.
        val (iconResId, colorResId) =
            if (locationState == AmbientLocationStateEnum.FENCE_ENTERED) {
                R.drawable.icn_wellness_arrive_location to R.color.ambient_circle_green_color
            } else {
                R.drawable.icn_wellness_left_location to R.color.ambient_circle_yellow_color
            }

        val markerSize =
            context.resources.getDimensionPixelSize(R.dimen.ambient_fence_crossing_marker_size)
        val bitmap = Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint().apply {
            color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0)
        }

        // Integer division: a 41-pixel marker gives radius 20, so the circle spans 40 pixels and
        // the last row and column stay transparent.
        val circleRadius = markerSize / 2
        canvas.drawCircle(
            circleRadius.toFloat(),
            circleRadius.toFloat(),
            circleRadius.toFloat(),
            paint
        )

        val iconSizeHalf =
            context.resources.getDimensionPixelSize(R.dimen.ambient_fence_crossing_marker_icon_half_size)
        // The icon is a square centred on the circle. With radius 20 and half-size 8, its bounds
        // run from 12 to 28 on both axes.
        val iconLeft = circleRadius - iconSizeHalf
        val iconRight = circleRadius + iconSizeHalf

        // If the drawable cannot be loaded, only the background circle is drawn.
        ContextCompat.getDrawable(context, iconResId)?.run {
            DrawableCompat.setTint(this, ContextCompat.getColor(context, colorResId))
            setBounds(iconLeft, iconLeft, iconRight, iconRight)
            draw(canvas)
        }

        // The bitmap is built even without a map, but a marker is added only once the map exists.
        googleMap?.let { map ->
            locationMarkerHelper.addMarkerToMap(
                map,
                bitmap,
                LatLng(mapCenterPos.lat, mapCenterPos.long)
            )
        }
    }

    private fun hideMapLoadingProgressBar() {
        viewBinding.dynamicMapProgressBar.visibility = View.GONE
        viewBinding.mapLoadingOverlay.visibility = View.GONE
    }

    /**
     * The shared visibility switch for valid content. It hides the error views and shows the map
     * only if it has already loaded.
     */
    private fun showValidState(locationNameVisibility: Int) {
        viewBinding.locationName.visibility = locationNameVisibility
        viewBinding.locationStatus.visibility = View.VISIBLE
        viewBinding.locationTime.visibility = View.VISIBLE
        viewBinding.locationErrorMessage.visibility = View.GONE
        viewBinding.noLocationIcon.visibility = View.GONE
        if (isMapLoaded) {
            viewBinding.dynamicMap.visibility = View.VISIBLE
            hideMapLoadingProgressBar()
        }
    }

    fun showErrorState(errorMessage: String, icon: Int = R.drawable.icn_location_no_data) {
        // This invalidates the current callback even if its map is already delivered, so a load
        // event arriving later will not hide the overlay.
        lastMapInitCallBack?.isValid = false
        viewBinding.run {
            locationName.visibility = View.GONE
            locationStatus.visibility = View.GONE
            locationTime.visibility = View.GONE
            dynamicMap.visibility = View.GONE
            dynamicMapProgressBar.visibility = View.GONE
            mapLoadingOverlay.visibility = View.GONE

            locationErrorMessage.text = errorMessage
            locationErrorMessage.visibility = View.VISIBLE
            noLocationIcon.setImageResource(icon)
            noLocationIcon.visibility = View.VISIBLE
            // Screen readers get the error message in place of the location summary.
            tileContent.contentDescription = errorMessage
        }
    }

    fun updateCameraPos(cameraCenterPos: AmbientLocationMapPosition) {
        // The data-class-style equality check skips repeat moves. The position is recorded only
        // once a map exists, so an earlier call is not cached.
        if (cameraCenterPos == lastCameraPosition) {
            return
        }
        googleMap?.let { map ->
            lastCameraPosition = cameraCenterPos
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(cameraCenterPos.lat, cameraCenterPos.long),
                    MAP_ZOOM_LEVEL
                )
            )
        }
    }

    /**
     * Wraps handleMap behind a flag so an outdated getMapAsync result can be dropped without
     * cancelling the request.
     */
    private class MapInitCallBack(private val handleMap: (googleMap: GoogleMap) -> Unit) :
        OnMapReadyCallback {
        var isValid: Boolean = true
        override fun onMapReady(googleMap: GoogleMap) {
            if (isValid) {
                handleMap(googleMap)
            }
        }
    }

    /**
     * This and the next three lifecycle methods reach the map view only after a map is delivered.
     * handleMap itself calls onStart and onResume for the first time.
     */
    fun onResume() {
        if (googleMap != null) {
            viewBinding.dynamicMap.onResume()
        }
    }

    fun onStart() {
        if (googleMap != null) {
            viewBinding.dynamicMap.onStart()
        }
    }

    fun onPause() {
        if (googleMap != null) {
            viewBinding.dynamicMap.onPause()
        }
    }

    fun onStop() {
        if (googleMap != null) {
            viewBinding.dynamicMap.onStop()
        }
    }

    /**
     * It does nothing when no map was delivered, so a request still pending is neither destroyed
     * nor invalidated here.
     */
    fun clearMap() {
        if (isMapReady) {
            viewBinding.dynamicMap.run {
                removeAllViews()
                onDestroy()
            }
            googleMap?.clear()
            googleMap = null
            drawnFenceCircles = emptyList()
            lastDrawnFences = emptyList()
            // The caches are reset so the next map redraws fences and moves the camera even for
            // unchanged data.
            lastCameraPosition = AmbientLocationMapPosition()
            locationMarkerHelper.clearMarkers()
        }
    }

    /**
     * This is the error state with a location-off icon in place of the no-data icon.
     */
    fun showPrivacyMode(errorMessage: String) {
        showErrorState(errorMessage, R.drawable.icn_location_off)
    }

    fun showPendingUpdate() {
        val pendingMsg = resources.getString(R.string.ambient_pending_update)
        // Only a map still loading is dropped; a delivered one keeps its load event for a later state.
        if (!isMapReady) {
            lastMapInitCallBack?.isValid = false
        }
        viewBinding.run {
            locationName.visibility = View.GONE
            locationTime.visibility = View.GONE
            dynamicMap.visibility = View.GONE
            dynamicMapProgressBar.visibility = View.GONE
            mapLoadingOverlay.visibility = View.GONE
            locationErrorMessage.visibility = View.GONE
            // The status line is reused for the pending message, while the other location fields
            // stay hidden.
            locationStatus.text = pendingMsg
            locationStatus.visibility = View.VISIBLE
            tileContent.contentDescription = pendingMsg
            noLocationIcon.setImageResource(R.drawable.icn_map_view)
            noLocationIcon.visibility = View.VISIBLE
        }
    }

    private companion object {
        /**
         * One zoom level is used both for the camera and for deciding whether a radius counts as
         * an approximate location.
         */
        const val MAP_ZOOM_LEVEL = 10.5f
    }
}
