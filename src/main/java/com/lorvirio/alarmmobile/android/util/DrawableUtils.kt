package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Both builders fall back to the default Maps marker when the main drawable resource resolves to
 * null.
 */
object DrawableUtils {
    /**
     * Takes a drawable resource from the local cache and converts it into a Google Maps Marker Object. The colorId
     * determines the location pin's color and the drawableResId will determine which icon is displayed in the location
     * pin. This drawable must be the white version as tinting will be handled with the 'overlayColorId' int.
     *
     * @param [context] A Context used to retrieve the drawable.
     * @param [colorId] The color to set the location pin.
     * @param [overlayColorId] The color to set the icon drawn over the location pin.
     * @param [pinDrawableResId] The location pin drawable ID.
     * @param [drawableResId] The icon drawable ID to display over the location pin.
     *
     * @return BitmapDescriptor a Google Maps object that can be passed in as an icon to a MarkerOptions object.
     */
    fun fromResourceToBitmap(context: Context,
                             colorId: Int,
                             overlayColorId: Int,
                             pinDrawableResId: Int,
                             drawableResId: Int): BitmapDescriptor {
        // Get the location pin icon drawable object from its resource ID and check to see if it's null.
        val locationPinDrawableOptional = ContextCompat.getDrawable(context, pinDrawableResId)
        // The pin's intrinsic width and height set the bitmap size, and Bitmap.createBitmap throws
        // for a width or height of zero or less. The pin drawable therefore needs a positive
        // intrinsic size.
        locationPinDrawableOptional?.let { locationPinDrawable ->

            // Once it isn't null, we need to give it bounds from the dimensions of the drawables intrinsic sizes.
            locationPinDrawable.setBounds(0, 0, locationPinDrawable.intrinsicWidth, locationPinDrawable.intrinsicHeight)

            // Create a new bitmap object based on the size of the drawable that will be used to create a bitmap
            // descriptor object for setting as the Google Maps marker icon.
            val bm = Bitmap.createBitmap(locationPinDrawable.intrinsicWidth, locationPinDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

            // The canvas is backed by bm, so every draw below ends up in the marker bitmap.
            val canvas = Canvas(bm)

            // The tint has to be set before draw; a tint set afterwards would not reach the
            // bitmap.
            DrawableCompat.setTint(locationPinDrawable, colorId)
            locationPinDrawable.draw(canvas)

            // Get the inner icon and check it against null.
            val innerIcon = ContextCompat.getDrawable(context, drawableResId)
            // If the inner icon is missing, the tinted pin alone is still returned.
            innerIcon?.let { icon ->

                // Offset the icon by half the width difference to center it horizontally over the pin.
                val left = (locationPinDrawable.intrinsicWidth - icon.intrinsicWidth) / 2
                // Example: a 48 px pin with a 24 px icon gives left 12 and right 36. An icon wider
                // than the pin gives a negative left and is clipped by the bitmap.
                val top = 0

                // The right edge mirrors the left offset to keep the icon centered.
                val right = locationPinDrawable.intrinsicWidth - left

                // The icon keeps its intrinsic height from the top of the pin.
                val bottom = icon.intrinsicHeight

                // Pass in the calculated maxima for the icon drawable.
                icon.setBounds(left, top, right, bottom)

                // Set the tint of the white drawable based on the overlayColorId int which is an int of the resolved color.
                DrawableCompat.setTint(icon, overlayColorId)

                // Finally we need to draw the icon over the Pin on its canvas.
                icon.draw(canvas)
            }

            // It is now safe to convert the local vector drawables from resources to bitmap descriptors that can be
            // passed into Markers via the MarkerOption class.
            val markerIcon =  BitmapDescriptorFactory.fromBitmap(bm)

            // Safety check against null.
            if (markerIcon != null) {
                // The returned descriptor comes from bm, which already holds the pin and, if
                // present, the icon.
                return markerIcon
            }
        }

        // Fallback option, please review code if hit.
        return BitmapDescriptorFactory.defaultMarker()
    }

    /**
     * Takes a drawable resource from the local cache and converts it into a Google Maps Marker Object. The colorId
     * determines the drawable's color tint and the drawableResId will determine which icon is rendered.
     * This drawable must be the white version as tinting will be handled with the 'colorId' int. Use widthId and heightId
     * to define the drawable bounds.
     *
     * @param [context] A Context used to retrieve the drawable.
     * @param [colorId] The color to set the drawable.
     * @param [drawableResId] The drawable resource ID to display.
     * @param [widthId] The dimension resource ID of the drawable width.
     * @param [heightId] The dimension resource ID of the drawable height.
     *
     * @return BitmapDescriptor a Google Maps object that can be passed in as an icon to a MarkerOptions object.
     */
    fun fromResourceToBitmapWithSize(context: Context,
                                     colorId: Int,
                                     drawableResId: Int,
                                     widthId: Int,
                                     heightId: Int): BitmapDescriptor {
        // Get the drawable object from its resource ID and check to see if it's null.
        val drawableOptional = ContextCompat.getDrawable(context, drawableResId)
        drawableOptional?.let { drawable ->

            // Once it isn't null, we need to give it bounds from the given dimension resources
            val drawableWidth = context.resources.getDimensionPixelSize(widthId)
            // getDimensionPixelSize rounds to whole pixels, and these sizes replace the drawable's
            // intrinsic size. Both must be positive for createBitmap below.
            val drawableHeight = context.resources.getDimensionPixelSize(heightId)
            drawable.setBounds(0, 0, drawableWidth, drawableHeight)

            // Create a new bitmap object based on the size of the drawable that will be used to create a bitmap
            // descriptor object for setting as the Google Maps marker icon.
            val bm = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888)
            // The bitmap matches the bounds exactly, so the drawable fills the whole marker.
            val canvas = Canvas(bm)

            // Set the tint of the white drawable based on the colorId int which is an int of the resolved color.
            DrawableCompat.setTint(drawable, colorId)
            // This draws after the tint so the white drawable comes out in colorId.
            drawable.draw(canvas)

            // It is now safe to convert the local vector drawables from resources to bitmap descriptors that can be
            // passed into Markers via the MarkerOption class.
            val markerIcon =  BitmapDescriptorFactory.fromBitmap(bm)

            // Safety check against null.
            if (markerIcon != null) {
                // The descriptor wraps the single tinted drawable at the requested size.
                return markerIcon
            }
        }

        // Fallback option, please review code if hit.
        return BitmapDescriptorFactory.defaultMarker()
    }
}
