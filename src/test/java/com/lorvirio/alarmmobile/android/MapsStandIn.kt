package com.lorvirio.alarmmobile.android

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.Proxy

/**
 * Stand-in for Google Play services' maps, which the device that Robolectric plays has not (no Play
 * services app, whose maps module draws the map): a MapView (and a map fragment) hands its callback a blank map, which
 * takes the app's markers (which it keeps), circles and camera moves and draws nothing; the map factories get the
 * same blank delegates that the maps module would hand them. A test class takes it with
 * `@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])`.
 */
@Implements(MapView::class, isInAndroidSdk = false)
class MapsStandIn : ShadowViewGroup() {

    @RealObject
    private lateinit var mapView: MapView

    /** The map's view, as the maps module lays it out: blank, with the maps' watermark at its bottom start. */
    @Implementation
    fun onCreate(state: Bundle?) {
        if (mapView.findViewWithTag<View>("GoogleWatermark") != null) return
        val map = RelativeLayout(mapView.context)
        map.addView(View(mapView.context).apply { tag = "GoogleWatermark" }, RelativeLayout.LayoutParams(1, 1).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_START)
        })
        mapView.addView(map, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        Initializer.initialize(null)
        Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(map())) }
    }

    /** The map fragment shows a blank map view and hands its callback a blank map, as the map view does. */
    @Implements(SupportMapFragment::class, isInAndroidSdk = false)
    class Fragment {
        @Implementation
        fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            MapView(inflater.context).apply { onCreate(state) }

        @Implementation
        fun getMapAsync(callback: OnMapReadyCallback) {
            Initializer.initialize(null)
            Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(map())) }
        }
    }

    /** The maps module's start: it hands the map factories their delegates. */
    @Implements(MapsInitializer::class, isInAndroidSdk = false)
    class Initializer {
        companion object {
            @JvmStatic
            @Implementation
            fun initialize(context: Context?): Int {
                CameraUpdateFactory.zza(blank(ICameraUpdateFactoryDelegate::class.java))
                BitmapDescriptorFactory.zza(blank(zzi::class.java))
                return ConnectionResult.SUCCESS
            }
        }
    }

    companion object {
        /** The markers that the app's maps hold (a map's clear takes them all away). */
        val markers = mutableListOf<MarkerOptions>()

        /** The lines (a trip's route) that the app's maps hold, cleared with the markers. */
        val polylines = mutableListOf<PolylineOptions>()

        /** A blank map that keeps the markers and lines placed on it, and tells that it is drawn. */
        private fun map(): IGoogleMapDelegate {
            val blank = blank(IGoogleMapDelegate::class.java)
            return Proxy.newProxyInstance(IGoogleMapDelegate::class.java.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, method, args ->
                when (method.name) {
                    "addMarker" -> markers.add(args[0] as MarkerOptions)
                    "addPolyline" -> polylines.add(args[0] as PolylineOptions)
                    "clear" -> { markers.clear(); polylines.clear() }
                    // The maps module calls back once the map is drawn (at once, when it is drawn already): a blank map is drawn at once.
                    "setOnMapLoadedCallback" -> (args[0] as zzap?)?.let { loaded -> Handler(Looper.getMainLooper()).post { loaded.zzb() } }
                }
                method.invoke(blank, *(args ?: emptyArray()))
            } as IGoogleMapDelegate
        }

        /** A delegate of [type] that does nothing: each call gives a blank result of its type. */
        @Suppress("UNCHECKED_CAST")
        fun <T> blank(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val result = method.returnType
            when {
                method.name == "equals" -> proxy === args?.get(0)
                method.name == "hashCode" -> System.identityHashCode(proxy)
                result == java.lang.Boolean.TYPE -> false
                result == Integer.TYPE -> 0
                result == java.lang.Float.TYPE -> 0f
                result == java.lang.Double.TYPE -> 0.0
                result == java.lang.Long.TYPE -> 0L
                result == String::class.java -> ""
                result == CameraPosition::class.java -> CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
                result.isInterface -> blank(result)
                else -> null
            }
        } as T
    }
}
