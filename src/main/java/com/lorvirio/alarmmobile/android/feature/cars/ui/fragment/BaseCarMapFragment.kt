/*
 * Shows a car's position on a Google map for MVP screens. onViewCreated attaches or reuses the
 * child map fragment and sets up the permission delegate. When the map arrives, onMapReady styles
 * it and tells the presenter whether fine location is granted. The view methods the presenter
 * calls then draw markers, move the camera or reset the map. All drawing goes through the nullable
 * map field, so calls made before the map is ready, or after the view is destroyed, do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.presenter.BaseCarMapPresenter
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker
import com.lorvirio.alarmmobile.android.feature.cars.util.getLocationMarkerSize
import com.lorvirio.alarmmobile.android.feature.cars.util.getNavigationMarkerSize
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.images.getBitmapDescriptor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.cos
import kotlin.math.sin

/**
 * A base fragment that shows a car's location on a map.
 */
abstract class BaseCarMapFragment<V, C, P>(@LayoutRes layoutId: Int) :
    AlarmMvpFragment<C, V, P>(layoutId), OnMapReadyCallback, BaseCarMapView<P>
    where V : BaseCarMapView<P>, C : AlarmClient, P : BaseCarMapPresenter<V, C, P> {

    /**
     * Null until onMapReady runs, and null again after onDestroyView. Only this class can set it.
     */
    protected var map: GoogleMap? = null
        private set

    /**
     * Set in onViewCreated, so calling requestPermission before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionDelegate: AndroidPermissionDelegate

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeMap(R.id.car_map_fragment)
        permissionDelegate = AndroidPermissionDelegate(this) { isGranted: Boolean ->
            presenter.onRequestPermissionsResult(isGranted)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap

        // Apply dark theme custom map style if dark theme option is selected.
        if (DarkThemeUtils.runIsDarkThemeActive(resources)) {
            // The night style is applied before subclass attributes are set and before the
            // presenter is told the map is ready.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.night_theme_google_map))
        }
        setMapAttributes(googleMap)
        presenter.onMapReady(hasAndroidPermission(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    /**
     * Provides ability for subclass to set attributes to the map
     * when it is ready to receive them
     */
    protected open fun setMapAttributes(googleMap: GoogleMap) {
        googleMap.uiSettings.let {
            it.isMapToolbarEnabled = false
            it.run { setAllGesturesEnabled(true) }
        }
    }

    /**
     * Subclass should implement this to indicate if current location marker
     * should be shown
     */
    protected open fun shouldShowUserLocationMarker(): Boolean {
        return true
    }

    override fun requestPermission(permission: String) {
        permissionDelegate.requestPermission(permission)
    }

    @SuppressLint("MissingPermission")
    override fun addUserLocationMarker() {
        // Enabling the location layer needs location permission, which lint cannot see here, so
        // this call must only come after permission is granted. The built-in my-location button
        // stays hidden.
        if (shouldShowUserLocationMarker()) {
            map?.apply {
                isMyLocationEnabled = true
                uiSettings.isMyLocationButtonEnabled = false
            }
        }
    }

    override fun centerMapOnCarMarker(carLocationLatLng: LatLng, animate: Boolean) {
        map?.let { googleMap ->
            if (googleMap.cameraPosition.target != carLocationLatLng) {
                applyMapPadding()
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(carLocationLatLng, 14f)
                if (animate) {
                    googleMap.animateCamera(cameraUpdate)
                } else {
                    googleMap.moveCamera(cameraUpdate)
                }
            }
        }
    }

    /**
     * Provide the ability for sub classes to modify map padding on different information
     */
    protected open fun applyMapPadding() {
        map?.setPadding(0, 0, 0, 0)
    }

    override fun addCarLocationMarker(carMarker: CarMarker) {
        // Clearing first removes the previous car pin and any heading pins, so each call leaves
        // one set of markers.
        map?.clear()

        val carPinSize = if (carMarker.supportsHeading) {
            getNavigationMarkerSize(requireContext())
        } else {
            getLocationMarkerSize(requireContext())
        }

        val carIcon = getCarMarkerIcon(carMarker.isAtHome)
        val markerOptions = MarkerOptions()
            .position(carMarker.position)
            .anchor(0.5f, 0.5f)
            .title(getString(R.string.car_car_location))
            .icon(getBitmapDescriptor(requireContext(), carIcon, carPinSize))
            .zIndex(1f)

        map?.addMarker(markerOptions)
        // The heading pins sit beneath the car pin, at zIndex 0.5 and 0 under its 1. They are
        // added only for cars that report a heading and are away from home.
        if (carMarker.supportsHeading && !carMarker.isAtHome) {
            addHeadingMarkers(carMarker, carPinSize)
        }
    }

    override fun setMapToDefaultLocation() {
        map?.run {
            clear()
            // Zooms fully out, centred on latitude and longitude 0.
            moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0), minZoomLevel))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the map turns later marker and camera calls into no-ops. It also lets the next
        // view request a new map.
        clearMap()
    }

    override fun isPolling(): Boolean {
        return presenter.isPolling()
    }

    private fun clearMap() {
        map?.clear()
        map = null
    }

    /**
     * Add the shadow and icon as a rotating pair of pins.
     */
    private fun addHeadingMarkers(carMarker: CarMarker, carPinSize: Int) {
        val carShadowIcon = GlyphConstants.CAR_NAVIGATION_PIN_SHADOW
        // Turns the heading by 180 degrees into radians, then moves the shadow's anchor up to 0.07
        // from the icon centre in that direction. For heading 90, degRads is -π/2, so the anchor
        // is (0.43, 0.5). For heading 180, it is (0.5, 0.57).
        val degRads = (carMarker.heading - 180) * Math.PI / 180
        val offset = 0.07f
        val shadowAnchorX = sin(degRads).toFloat() * offset + 0.5f
        val shadowAnchorY = cos(degRads).toFloat() * offset + 0.5f

        val shadowMarkerOptions = MarkerOptions()
        // Both heading pins are flat and rotated by the heading, so they turn with the map.
        shadowMarkerOptions
            .position(carMarker.position)
            .anchor(shadowAnchorX, shadowAnchorY)
            .flat(true)
            .rotation(carMarker.heading)
            .icon(getBitmapDescriptor(requireContext(), carShadowIcon, carPinSize))
            .zIndex(0f)

        map?.addMarker(shadowMarkerOptions)

        val carIcon = GlyphConstants.CAR_NAVIGATION_PIN
        val markerOptions = MarkerOptions()
        markerOptions
            .position(carMarker.position)
            .anchor(0.5f, 0.5f)
            .flat(true)
            .rotation(carMarker.heading)
            .icon(getBitmapDescriptor(requireContext(), carIcon, carPinSize))
            .zIndex(0.5f)

        map?.addMarker(markerOptions)
    }

    private fun initializeMap(mapLayoutResId: Int) {
        // Reuses a map fragment already in the container, such as one restored by the child
        // fragment manager. Otherwise it adds a new one with commitNow, so the fragment is
        // attached before getMapAsync is called.
        var mapFragment = childFragmentManager.findFragmentById(mapLayoutResId) as? SupportMapFragment
        if (mapFragment == null) {
            mapFragment = SupportMapFragment()
            childFragmentManager
                .beginTransaction()
                .replace(mapLayoutResId, mapFragment)
                .commitNow()
        }

        if (map == null) {
            mapFragment.getMapAsync(this)
        }
    }

    private fun getCarMarkerIcon(atHome: Boolean): Int {
        return when {
            atHome -> {
                // At home, commercial units for the selected customer get the on-site pin and all
                // others get the at-home pin. Away from home, every car gets the generic location
                // pin.
                if (MultiSystemAccessManager().isCommercialUnit(getAlarmApplication().selectedCustomerId)) {
                    GlyphConstants.CAR_ON_SITE_LOCATION_PIN
                } else {
                    GlyphConstants.CAR_AT_HOME_LOCATION_PIN
                }
            }
            else -> GlyphConstants.CAR_LOCATION_PIN_C
        }
    }
}
