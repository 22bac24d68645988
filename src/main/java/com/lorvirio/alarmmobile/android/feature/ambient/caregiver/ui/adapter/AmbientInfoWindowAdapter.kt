/*
 * Supplies the info window for Google Map markers. getInfoWindow inflates a new, unparented view
 * on every call and shows the marker's title in its location-time text. getInfoContents returns
 * null because a complete window view is always supplied.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.lorvirio.alarmmobile.android.databinding.AmbientInfoWindowAdapterBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * This adapter controls how the info window of a marker look like
 */
class AmbientInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker): View {
        val binding = AmbientInfoWindowAdapterBinding
            .inflate(LayoutInflater.from(context), null, false)

        binding.locationTime.text = marker.title

        return binding.root
    }
}
