/*
 * Sets up a MapView as a static, non-interactive display and moves a single location marker on it.
 * The GoogleMap exists only inside initMap's async callback, so callers get it through onMapInit
 * before calling updateMapMarkerPosition.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

fun MapView.initMap(context: Context, onMapInit: (GoogleMap) -> Unit) {
    this.getMapAsync { map ->
        map.uiSettings.isMapToolbarEnabled = false
        map.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context,
                if (DarkThemeUtils.runIsDarkThemeActive(resources)) R.raw.no_pois_night_theme_google_map else R.raw.no_pois_google_map
            )
        )
        // Clearing the click listener and making the view unclickable stops taps from acting on
        // the map.
        map.setOnMapClickListener(null)
        this.isClickable = false
        onMapInit(map)
    }
}

fun GoogleMap.updateMapMarkerPosition(context: Context, position: LatLng) {
    // clear removes everything on the map first, so one marker remains after each update.
    clear()
    addMarker(MarkerOptions().createLocationMarker(position, context))
    // The camera jumps without animation, centred on the marker at zoom level 14.
    moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14.0f))
}
