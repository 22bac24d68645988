/*
 * Draws one car trip onto a Google map and positions the camera over it. Each update wipes the
 * map, lays a polyline from the trip start through the route points to the trip end, adds start
 * and end markers and one pin per located alert, then optionally applies padding and moves the
 * camera. Every map call goes through the nullable reference, so once destroyMap nulls it, later
 * calls do nothing. The camera falls back from route to alerts to the car's current position.
 * Several points are fitted in a bounding box unless they all lie within 500 m, in which case a
 * fixed zoom of 15 is used.
 */
package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context
import android.location.Location
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.MapPadding
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.util.images.getBitmapDescriptor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Manages the car trip [GoogleMap].
 */
class CarMapManager(
    private val context: Context,
    private var map: GoogleMap?,
) {
    /**
     * Computed on first use by a drawing call, then reused for every later marker and polyline.
     */
    private val markerSize by lazy { getDefaultMarkerSize(context) }
    private val strokeSize by lazy { getStrokeForRoute(context) }

    /**
     * Styling is applied only if a map was passed in, and the theme is read once, here at
     * construction.
     */
    init {
        map?.let {
            if (DarkThemeUtils.runIsDarkThemeActive(context.resources)) {
                val nightModeStyleRes = R.raw.night_theme_google_map
                it.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, nightModeStyleRes))
            }
            it.uiSettings.isMapToolbarEnabled = false
            // Caps every later camera move, so neither the fixed zoom of 15 nor a tight bounds fit
            // can go past 17.5.
            it.setMaxZoomPreference(17.5f)
        }
    }

    /**
     * Updates the map to display the markers and route for the given trip. If
     * [featureToggleEnabled] is true, also applies the padding and centers the map around the
     * trip route, the trip alerts, or the current car position, whichever is available first.
     */
    fun updateMarkersAndCenter(
        featureToggleEnabled: Boolean,
        tripItem: TripItem,
        currentCarLocation: CarLocationItem?,
        tripRoute: List<CarLocationItem>?,
        mapPadding: MapPadding,
    ) {
        // Clearing first keeps repeated updates from stacking old polylines and markers on top of
        // the new ones.
        clearMap()
        drawTripRoute(tripRoute, tripItem)
        drawMarkers(tripItem, tripRoute)
        drawAlertMarkers(tripItem.tripAlertsList)

        // With the toggle off, the overlays are still drawn but the padding and camera stay as
        // they were.
        if (!featureToggleEnabled) return

        map?.setPadding(
            mapPadding.left,
            mapPadding.top,
            mapPadding.right,
            mapPadding.bottom,
        )

        // A null route becomes an empty list, so the camera choice below falls through to the
        // alerts.
        val tripLatLngs =
            tripRoute?.map { LatLng(it.latitude, it.longitude) } ?: emptyList()

        val alertLatLngs =
            tripItem.tripAlertsList.mapNotNull { alert ->
                alert.alertLocation?.let { loc ->
                    LatLng(loc.latitude, loc.longitude)
                }
            }

        when {
            // Cases are tried in order: route, then exactly one alert at zoom 15, then several
            // alerts fitted together, then the car position. For example, no route and two located
            // alerts fit both alerts. If nothing applies, the camera does not move.
            tripLatLngs.isNotEmpty() -> centerMap(tripLatLngs)
            alertLatLngs.size == 1 -> centerOnPoint(alertLatLngs.first())
            alertLatLngs.isNotEmpty() -> centerMap(alertLatLngs)
            currentCarLocation != null ->
                centerOnPoint(
                    LatLng(currentCarLocation.latitude, currentCarLocation.longitude),
                )
        }
    }

    /**
     * The map is a private var with no setter, so this instance can no longer draw after this
     * call.
     */
    fun destroyMap() {
        clearMap()
        map = null
    }

    private fun clearMap() {
        map?.clear()
    }

    private fun drawTripRoute(
        tripRoute: List<CarLocationItem>?,
        tripItem: TripItem,
    ) {
        // A null route draws no line at all. An empty route still draws one from the trip start to
        // the end position, if there is an end.
        tripRoute?.let { routePoints ->
            val allTripPoints = buildTripPoints(tripItem, routePoints)
            map?.addPolyline(
                PolylineOptions()
                    .addAll(allTripPoints)
                    .width(strokeSize)
                    .color(context.getColor(R.color.car_map_route_stroke)),
            )
        }
    }

    private fun drawMarkers(
        tripItem: TripItem,
        tripRoute: List<CarLocationItem>?,
    ) {
        // Returns with no start or end markers when no pair can be found. The two strings become
        // the marker titles.
        val (start, end) = determineStartAndEndPoints(tripItem, tripRoute) ?: return
        val startResId = context.getString(R.string.car_trip_start)
        val endResId = context.getString(R.string.car_trip_end)
        val startMarker = getBitmapDescriptor(context, GlyphConstants.CAR_TRIP_BEGIN, markerSize)
        val endMarker = getBitmapDescriptor(context, GlyphConstants.CAR_TRIP_END, markerSize)

        addMarker(start, startMarker, startResId)
        addMarker(end, endMarker, endResId)
    }

    private fun drawAlertMarkers(tripAlerts: List<TripAlertItem>) {
        val alertMarker = getBitmapDescriptor(context, GlyphConstants.CAR_ALERT_PIN, markerSize)

        // The second component gives the title and the fifth the location; alerts without a
        // location get no pin. Every pin shares one icon.
        for ((_, alertType, _, _, alertLocation) in tripAlerts) {
            alertLocation?.let { location ->
                val latLng = LatLng(location.latitude, location.longitude)
                addMarker(latLng, alertMarker, alertType)
            }
        }
    }

    private fun centerMap(points: List<LatLng>) {
        // LatLngBounds.Builder.build throws when no point was included, so an empty list must not
        // reach it.
        if (points.isNotEmpty()) {
            val boundsBuilder = LatLngBounds.builder()
            points.forEach { boundsBuilder.include(it) }
            val bounds = boundsBuilder.build()

            val update =
                if (pointsAreTooClose(points)) {
                    CameraUpdateFactory.newLatLngZoom(bounds.center, 15f)
                } else {
                    // The 100 px margin is inside the area left by any padding set earlier.
                    CameraUpdateFactory.newLatLngBounds(bounds, 100)
                }

            map?.moveCamera(update)
        }
    }

    private fun centerOnPoint(point: LatLng?) {
        point?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(it, 15f)
            map?.moveCamera(cameraUpdate)
        }
    }

    /**
     * The start always comes first; the end is appended only when the trip has one.
     */
    private fun buildTripPoints(
        tripItem: TripItem,
        tripRoute: List<CarLocationItem>,
    ): List<LatLng> {
        val tripStart =
            LatLng(
                tripItem.startPosition.latitude,
                tripItem.startPosition.longitude,
            )
        val tripEnd =
            tripItem.endPosition?.let { LatLng(it.latitude, it.longitude) }
        val tripRouteCoords =
            tripRoute.map { LatLng(it.latitude, it.longitude) }
        return mutableListOf<LatLng>().apply {
            add(tripStart)
            addAll(tripRouteCoords)
            tripEnd?.let(::add)
        }
    }

    private fun determineStartAndEndPoints(
        tripItem: TripItem,
        tripRoute: List<CarLocationItem>?,
    ): Pair<LatLng, LatLng>? {
        // An end position wins: the markers then use the trip's start and end, and the route is
        // ignored. Without one, the route needs at least two points. For example, a one-point
        // route gives null.
        return if (tripItem.endPosition != null) {
            val endPosition = tripItem.endPosition
            endPosition?.let {
                createLatLngPair(tripItem.startPosition, it)
            }
        } else if (tripRoute != null && tripRoute.isNotEmpty() && tripRoute.size > 1) {
            createLatLngPair(tripRoute.first(), tripRoute.last())
        } else {
            null
        }
    }

    private fun createLatLngPair(
        startPosition: CarLocationItem,
        endPosition: CarLocationItem,
    ): Pair<LatLng, LatLng> {
        val start = LatLng(startPosition.latitude, startPosition.longitude)
        val end = LatLng(endPosition.latitude, endPosition.longitude)
        return start to end
    }

    /**
     * Anchoring at 0.5, 0.5 centres the icon on the location instead of pinning it by its bottom
     * edge.
     */
    private fun addMarker(
        location: LatLng,
        bitmap: BitmapDescriptor,
        title: String?,
    ) {
        map?.addMarker(
            MarkerOptions()
                .position(location)
                .anchor(0.5f, 0.5f)
                .icon(bitmap)
                .title(title),
        )
    }

    /**
     * Fewer than two points always counts as close. The middle check catches round trips: with 3
     * points, start and end 300 m apart but the middle 600 m from the start, this returns false
     * and the bounds fit is used.
     */
    private fun pointsAreTooClose(points: List<LatLng>): Boolean {
        if (points.size < 2) return true

        val start = points.first()
        val end = points.last()
        val middle = points.getOrNull(points.size / 2)

        val directDistance = calculateDistance(start, end)

        return directDistance < 500 && // meters
            (
                middle == null || calculateDistance(
                    start,
                    middle,
                ) < 500 && calculateDistance(middle, end) < 500
            )
    }

    private fun calculateDistance(
        point1: LatLng,
        point2: LatLng,
    ): Float {
        // The Location objects only carry coordinates for distanceTo, which returns metres; the
        // provider name is never used.
        val location1 = Location("").apply {
            latitude = point1.latitude
            longitude = point1.longitude
        }
        val location2 = Location("").apply {
            latitude = point2.latitude
            longitude = point2.longitude
        }
        return location1.distanceTo(location2)
    }

    companion object
}
