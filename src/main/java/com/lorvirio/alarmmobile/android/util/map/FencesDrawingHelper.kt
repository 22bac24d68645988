/*
 * Draws geofences on a Google map, giving each fence a tinted circle, an icon marker and, when
 * enabled, a name label. drawFences walks the list and picks each color by position. It reads the
 * mutable FenceDrawingAttributes for fill alpha, icon size, the label switch and the home test.
 * getBitmapTextMarker renders a label into a bitmap for a marker icon. With a null map, the
 * options and bitmaps are still built but nothing is added.
 */
package com.lorvirio.alarmmobile.android.util.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.RectF
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesAdapter
import com.lorvirio.alarmmobile.android.util.DrawableUtils
import com.lorvirio.alarmmobile.commonui.R as commonuiR
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class FencesDrawingHelper(
    private val context: Context,
    private val map: GoogleMap?,
    var attributes: FenceDrawingAttributes = FenceDrawingAttributes(
        context.resources.getInteger(R.integer.ambient_fence_color_transparency)
    )
) {

    /**
     * Colors follow list position, not fence identity, so reordering the list recolors the fences.
     * shouldReverseFillIconAndIconColor only chooses which drawable home fences get.
     */
    fun drawFences(geofences: List<GeoFenceItem>, shouldReverseFillIconAndIconColor: Boolean) {
        geofences.forEachIndexed { index, the ->
            val fenceLatLng = LatLng(the.centerLatitude, the.centerLongitude)

            // The index wraps around the color list: with four colors, the fifth fence (index 4)
            // reuses the first color.
            val fenceColor: Int =
                context.getColor(PlacesAdapter.FENCE_COLOR_IDS[index % PlacesAdapter.FENCE_COLOR_IDS.count()])

            // The circle spans insideRadiusMeters, and its stroke is the opaque fence color. The
            // fill keeps that color's RGB but takes its alpha from attributes.alphaForFillIcon.
            val circleOptions =
                CircleOptions().center(fenceLatLng).radius(the.insideRadiusMeters.toDouble())
                    .strokeColor(fenceColor).strokeWidth(
                        context.resources.getDimension(
                            R.dimen.ambient_location_fence_stroke_width
                        )
                    )
                    .fillColor(
                        Color.argb(
                            attributes.alphaForFillIcon,
                            Color.red(fenceColor),
                            Color.green(fenceColor),
                            Color.blue(fenceColor)
                        )
                    )
            map?.addCircle(circleOptions)

            val geofenceMarkerOptions =
                MarkerOptions().position(fenceLatLng).visible(true).title(the.fenceName)
            // Which fences count as home is set by attributes.isHomeCheck. Home fences get a
            // tinted, sized house or commercial icon, and all others get the location pin and its
            // outline, passed the fence color and white.
            if (attributes.isHomeCheck(the)) {
                val isRTC = shouldReverseFillIconAndIconColor

                val markerDrawableId =
                    if (isRTC) R.drawable.icn_scenes_commercial_open else R.drawable.icn_thermostat_home

                geofenceMarkerOptions.icon(
                    DrawableUtils.fromResourceToBitmapWithSize(
                        context,
                        fenceColor,
                        markerDrawableId,
                        attributes.fenceIconSize,
                        attributes.fenceIconSize
                    )
                )
            } else {
                geofenceMarkerOptions.icon(
                    DrawableUtils.fromResourceToBitmap(
                        context,
                        fenceColor,
                        context.getColor(android.R.color.white),
                        R.drawable.icn_location,
                        R.drawable.icn_location_outline
                    )
                )
            }

            val geofenceMarker = map?.addMarker(geofenceMarkerOptions)
            // The GeoFenceItem is stored as the marker's tag, so code handling this marker can get
            // the fence back.
            geofenceMarker?.tag = the

            if (attributes.showLabels) {
                // Anchor (0.5, 0) pins the label's top centre to the fence centre, so the label
                // hangs just below the point.
                val textMarkerOptions =
                    MarkerOptions().position(fenceLatLng).visible(true)
                        .icon(getBitmapTextMarker(context, the.fenceName, fenceColor))
                        .anchor(.5f, 0f)
                map?.addMarker(textMarkerOptions)
            }
        }
    }

    /**
     * The label bitmap is as wide as the measured text plus horizontal padding on each side, and
     * as tall as the text size plus twice the bottom padding.
     */
    private fun getBitmapTextMarker(context: Context, text: String, color: Int): BitmapDescriptor {

        // Get the correct sizes
        val textSize = context.resources.getDimension(commonuiR.dimen.text_size_small)
        val textPaddingHorizontal =
            context.resources.getDimension(R.dimen.ambient_fence_label_horizontal_padding)
        val textPaddingVertical =
            context.resources.getDimension(R.dimen.ambient_fence_label_bottom_padding) * 2f
        val cornerRadius =
            context.resources.getDimension(R.dimen.ambient_fence_label_corner_radius)

        val textPaint = Paint(ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            this.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            this.color = ContextCompat.getColor(context, android.R.color.white)
        }

        val rectPaint = Paint(ANTI_ALIAS_FLAG).apply {
            this.color = color
        }

        val bitmap = Bitmap.createBitmap(
            (textPaint.measureText(text) + textPaddingHorizontal * 2).toInt(),
            (textSize + textPaddingVertical).toInt(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        canvas.drawRoundRect(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), cornerRadius,
            cornerRadius, rectPaint
        )
        // The baseline sits at the height minus the vertical padding, which equals the text size.
        // For example, text size 12 and bottom padding 4 give height 20 and baseline 12, leaving 8
        // below for descenders.
        canvas.drawText(
            text,
            textPaddingHorizontal,
            canvas.height - textPaddingVertical,
            textPaint
        )

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    companion object {}

    /**
     * Only alphaForFillIcon is a constructor property, so equals, hashCode and copy ignore the
     * three mutable settings below.
     */
    data class FenceDrawingAttributes(
        val alphaForFillIcon: Int
    ) {
        var showLabels: Boolean = false
        var fenceIconSize: Int = commonuiR.dimen.glyph_size_medium
        /**
         * Swapping this predicate changes which fences get the home icon instead of the location
         * pin.
         */
        var isHomeCheck: (GeoFenceItem) -> Boolean = { it.isHome() }
    }
}
