/*
 * Observes an owner's lifecycle and relays its start, pause, stop and destroy events to whichever
 * MapView was last given to setMapView. Create and resume only run the default callbacks, and with
 * no view set the map calls are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.delegate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

/**
 * Forwards the owner's life cycle events to the Google Maps view.
 * */
class MapViewLifecycleDelegate : DefaultLifecycleObserver {

    private var mapView: MapView? = null

    fun setMapView(mapView: MapView?) {
        this.mapView = mapView
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mapView?.onDestroy()
        mapView = null
        // Dropping the view and unregistering means the owner keeps no map after destroy, and a
        // new owner has to register this observer and set a view again.
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView?.onPause()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView?.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView?.onStop()
    }
}
