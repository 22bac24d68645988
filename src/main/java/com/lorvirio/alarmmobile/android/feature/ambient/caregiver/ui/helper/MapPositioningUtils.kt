package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapLocationMarkerModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow

/**
 * Calculates the initial map position and zoom level based on visible map region and marker priorities.
 * Dynamically adjusts zoom to ensure all markers fit on screen, clamped between min (9) and max (15).
 */
fun calculateMapInitialPosition(
    mapMarkers: List<MapLocationMarkerModel>,
    zoomLevel: Float?,
    visibleRegion: VisibleRegion?
): MapModel {
    val defaultZoom = 15f

    // Without a zoom, a visible region or any markers, this falls back to a fixed position at zoom
    // 15.
    if (zoomLevel == null || visibleRegion == null || mapMarkers.isEmpty()) {
        return MapModel(
            center = LatLng(45.1580849, -71.6235479),
            zoom = defaultZoom,
            markers = mapMarkers
        )
    }

    // Map size in degrees
    val latViewSize = abs(visibleRegion.farLeft.latitude - visibleRegion.nearLeft.latitude)
    // Both spans are measured along the left and near edges, which treats the visible region as an
    // unrotated rectangle.
    val lngViewSize = abs(visibleRegion.nearRight.longitude - visibleRegion.nearLeft.longitude)

    // Filter markers: include highest priority first, then secondary, then tertiary if they fit at min zoom
    val priorityOrder = listOf(2, 1, 0)
    val initialMarkerList = mutableListOf<MapLocationMarkerModel>()
    // Greedy pass: priority 2, then 1, then 0. A marker joins only if the set still fits at zoom
    // 9. Markers with other priorities never affect framing.
    for (p in priorityOrder) {
        val levelMarkers = mapMarkers.filter { it.priority == p }
        for (marker in levelMarkers) {
            val newList = initialMarkerList + marker
            if (canFitAtMinZoom(newList, zoomLevel, latViewSize, lngViewSize)) {
                initialMarkerList.add(marker)
            }
        }
    }

    // Compute center
    val latMarkers = initialMarkerList.map { 
        // A marker without a location event counts at the fallback coordinate.
        it.locationEvent?.let { event -> event.lat } ?: 45.1580849 
    }
    val lngMarkers = initialMarkerList.map { 
        it.locationEvent?.let { event -> event.long } ?: -71.6235479 
    }
    // Empty only when no marker has priority 0, 1 or 2, since one marker always fits. The center
    // is then the mean of all markers.
    val contentLocation = if (initialMarkerList.isEmpty()) {
        LatLng(mapMarkers.map { it.locationEvent?.let { event -> event.lat } ?: 45.1580849 }.average(),
               mapMarkers.map { it.locationEvent?.let { event -> event.long } ?: -71.6235479 }.average())
    } else {
        // Center of the bounding box, not the mean, so clustered markers don't pull it off-center.
        LatLng((latMarkers.maxOrNull()!! + latMarkers.minOrNull()!!) / 2.0,
               (lngMarkers.maxOrNull()!! + lngMarkers.minOrNull()!!) / 2.0)
    }

    // Compute per-axis max zoom
    val bestZoom = computeBestZoom(initialMarkerList, zoomLevel, latViewSize, lngViewSize)

    // All markers are returned, including those left out when framing.
    return MapModel(
        center = contentLocation,
        zoom = bestZoom,
        markers = mapMarkers
    )
}

/**
 * Checks if the given markers fit within the viewport at the minimum allowed zoom level.
 * Marker spans include 1.3f padding.
 */
fun canFitAtMinZoom(
    markers: List<MapLocationMarkerModel>,
    zoomLevel: Float,
    latViewSize: Double,
    lngViewSize: Double
): Boolean {
    if (markers.isEmpty()) return true
    val latMarkers = markers.map { 
        it.locationEvent?.let { event -> event.lat } ?: 45.1580849 
    }
    val lngMarkers = markers.map { 
        it.locationEvent?.let { event -> event.long } ?: -71.6235479 
    }
    val latRange = (latMarkers.maxOrNull()!! - latMarkers.minOrNull()!!) * 1.3f
    val lngRange = (lngMarkers.maxOrNull()!! - lngMarkers.minOrNull()!!) * 1.3f

    val minZoom = 9f
    // Each zoom level halves the span. For example, a 0.1° view at zoom 12 covers 0.1 * 2^3 = 0.8°
    // at zoom 9.
    val zoomFactor = 2.0.pow((zoomLevel - minZoom).toDouble()).toFloat()
    val visibleLatAtMin = latViewSize * zoomFactor
    val visibleLngAtMin = lngViewSize * zoomFactor

    return latRange <= visibleLatAtMin && lngRange <= visibleLngAtMin
}

/**
 * Computes the best zoom level that fits all markers to the viewport.
 * Zoom is clamped between min (9) and max (15).
 * Marker spans include 1.3f padding.
 */
fun computeBestZoom(
    markers: List<MapLocationMarkerModel>,
    zoomLevel: Float,
    latViewSize: Double,
    lngViewSize: Double
): Float {
    if (markers.isEmpty()) return 9f
    val latMarkers = markers.map { 
        it.locationEvent?.let { event -> event.lat } ?: 45.1580849 
    }
    val lngMarkers = markers.map { 
        it.locationEvent?.let { event -> event.long } ?: -71.6235479 
    }
    val latRange = latMarkers.maxOrNull()!! - latMarkers.minOrNull()!!
    val lngRange = lngMarkers.maxOrNull()!! - lngMarkers.minOrNull()!!

    // Markers that coincide have no span to fit, so the maximum zoom is used.
    if (latRange < 1e-6 && lngRange < 1e-6) return 15f

    val minZoom = 9f
    val maxZoom = 15f

    val zoomForLat = zoomForSpan(latRange.toFloat(), zoomLevel, latViewSize.toFloat())
    val zoomForLng = zoomForSpan(lngRange.toFloat(), zoomLevel, lngViewSize.toFloat())

    // The lower zoom wins so the tighter axis still fits. The result is clamped to 9..15.
    val bestZoom = min(zoomForLat, zoomForLng)
    return min(maxOf(bestZoom, minZoom), maxZoom)
}

/**
 * Calculates the appropriate zoom level to fit a given span within the viewport.
 */
fun zoomForSpan(span: Float, zoomLevel: Float, viewSize: Float): Float {
    val spanWithPadding = span * 1.3f
    return if (viewSize > 0) {
        // For example, span 0.1 padded to 0.13 in a 0.26 view at zoom 12 gives ratio 0.5, so zoom
        // = 12 - log2(0.5) = 13.
        val ratio = spanWithPadding / viewSize
        (zoomLevel - ln(ratio) / ln(2.0)).toFloat()
    } else {
        // A view size of zero or less can't be divided into, so the maximum zoom is returned.
        15f
    }
}
