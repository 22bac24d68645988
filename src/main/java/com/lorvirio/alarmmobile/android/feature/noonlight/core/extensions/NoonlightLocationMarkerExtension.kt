/*
 * Sets up MarkerOptions as a location pin at the given position. The icon is built from the filled
 * and outline location drawables, coloured accent blue and white. apply returns the same options
 * for chaining.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.DrawableUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

fun MarkerOptions.createLocationMarker(position: LatLng, context: Context) = apply {
    position(position)
    icon(
        DrawableUtils.fromResourceToBitmap(
            context,
            context.getColor(R.color.adc_accent_blue),
            context.getColor(R.color.white),
            R.drawable.icn_location,
            R.drawable.icn_location_outline
        )
    )
}
