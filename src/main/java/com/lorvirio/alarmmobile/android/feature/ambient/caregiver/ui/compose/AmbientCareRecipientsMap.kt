package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientGoogleMapController
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.VisibleRegion

/**
 * Google map of the care recipients: the camera is placed on [careRecipients]' center and zoom,
 * and its markers and fences are drawn through [AmbientGoogleMapController]. A tap on a marker
 * reports the recipient id kept in the marker's tag, and every camera stop reports the zoom and
 * the visible region.
 */
@Composable
fun AmbientCareRecipientsMap(
    careRecipients: MapModel,
    onCareRecipientSelected: (Int) -> Unit,
    onMapIdle: (Float, VisibleRegion) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val mapController = remember { AmbientGoogleMapController(context) }
    val mapView = remember { MapView(context).apply { onCreate(null) } }
    var googleMap by remember { mutableStateOf<GoogleMap?>(null) }
    val currentOnCareRecipientSelected by rememberUpdatedState(onCareRecipientSelected)
    val currentOnMapIdle by rememberUpdatedState(onMapIdle)

    // The MapView follows the host lifecycle and is destroyed when the map leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            mapView.onDestroy()
        }
    }

    AndroidView(
        factory = {
            mapView.apply {
                getMapAsync { map ->
                    map.setOnMarkerClickListener { marker ->
                        (marker.tag as? Int)?.let { currentOnCareRecipientSelected(it) }
                        true
                    }
                    map.setOnCameraIdleListener {
                        currentOnMapIdle(map.cameraPosition.zoom, map.projection.visibleRegion)
                    }
                    googleMap = map
                }
            }
        },
        modifier = modifier,
    )

    LaunchedEffect(googleMap, careRecipients) {
        googleMap?.let { map ->
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(careRecipients.center, careRecipients.zoom))
            // Markers and fences no longer in the model are removed; the rest are drawn again.
            mapController.clearLocations(careRecipients.markers.map { it.id })
            mapController.clearFences(careRecipients.fences.map { it.id })
            mapController.showFences(map, careRecipients.fences, true)
            mapController.showLocations(map, careRecipients.markers, false)
        }
    }
}
