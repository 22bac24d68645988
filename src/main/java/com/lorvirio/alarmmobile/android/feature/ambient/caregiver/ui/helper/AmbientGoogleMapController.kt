/*
 * Draws a caregiver's map overlays onto a GoogleMap that the caller passes in. People appear as
 * round avatar markers with a halo and an optional corner badge. Geofences appear as tinted
 * circles with a pin and an optional pill-shaped name label. Four maps keyed by model id hold the
 * live Circle and Marker objects, so later calls can replace them or clear everything outside a
 * keep-list. pendingLocations holds one token per id, so that only the newest showLocations
 * request for an id lands on the map. A location marker is built asynchronously through Glide when
 * a photo URL exists, and synchronously from a drawn initial otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.format.DateFormat

import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapGeoFenceModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapLocationMarkerModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesAdapter
import com.lorvirio.alarmmobile.android.util.DrawableUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Only the Context is kept here; no map reference is stored, so every method that adds overlays
 * has to be handed the GoogleMap.
 */
class AmbientGoogleMapController(
    private val context: Context,
) {

    /**
     * Used only to format the timestamp shown as the location marker's info-window title.
     */
    private val eventsUtil: AmbientEventsUtil = AmbientEventsUtil()

    /**
     * Holds the marker currently on the map for each location id; showLocations replaces it and
     * clearLocations drops it.
     */
    private var locationMarkers = mutableMapOf<Int, Marker>()
    /**
     * Maps each location id to the identity token of its newest request; callbacks compare against
     * it with !== to discard results that arrive late.
     */
    private val pendingLocations = mutableMapOf<Int, Any>()
    /**
     * Holds one fence circle per id; createGeofenceMarker removes the old circle before adding a
     * new one.
     */
    private val fenceCircles = mutableMapOf<Int, Circle>()
    /**
     * Holds a pin marker and an optional label marker per fence id; the label is null when the
     * fence was built with showTitle false, so toggling labels cannot reveal it until the fence is
     * rebuilt.
     */
    private var geofenceMarkers = mutableMapOf<Int, Pair<Marker, Marker?>>()


    /**
     * Builds the avatar bitmap, adds the marker and hands it to onMarkerReady, which gets null if
     * addMarker returned null. With a photo URL this happens later on a Glide callback, and a
     * failed load falls back to the initial bitmap. Without a URL the callback runs before this
     * method returns.
     */
    private fun createPreciseLocationMarker(
        googleMap: GoogleMap,
        markerModel: MapLocationMarkerModel,
        onMarkerReady: ((Marker?) -> Unit)?,
    ) {
        // The same pixel size serves as the avatar diameter and as the square Glide target size.
        val locationMarkerSize = context.resources.getDimensionPixelSize(com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_button)

        if (!markerModel.profilePhotoUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(Uri.parse(markerModel.profilePhotoUrl ?: ""))
                .listener(object : RequestListener<Drawable> {
                    // Returning true tells Glide the failure is handled, so the target is not
                    // notified; the initials marker is added instead, so a bad URL still shows the
                    // person.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {

                        val marker = addLocationMarkerToMap(
                            googleMap,
                            getNicknameInitialBitmap(locationMarkerSize, markerModel.nickNameInitialModel),
                            locationMarkerSize,
                            markerModel,
                            markerModel.locationEvent.toLatLngOrDefault(),
                        )
                        onMarkerReady?.invoke(marker)

                        return true
                    }

                    // Returning false lets Glide go on and deliver the drawable to the
                    // CustomTarget below.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        return false
                    }
                })
                .into(object : CustomTarget<Drawable>(locationMarkerSize, locationMarkerSize) {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        val marker = addLocationMarkerToMap(
                            googleMap,
                            (resource as BitmapDrawable).bitmap,
                            locationMarkerSize,
                            markerModel,
                            markerModel.locationEvent.toLatLngOrDefault(),
                        )
                        onMarkerReady?.invoke(marker)
                    }

                    // After onResourceReady draws the resource into a new marker bitmap, nothing
                    // holds onto it, so there is nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            val marker = addLocationMarkerToMap(
                googleMap,
                getNicknameInitialBitmap(locationMarkerSize, markerModel.nickNameInitialModel),
                locationMarkerSize,
                markerModel,
                markerModel.locationEvent.toLatLngOrDefault(),
            )
            onMarkerReady?.invoke(marker)
        }
    }

    /**
     * Any id not in exceptions loses its marker and its pending token. For example, with markers
     * {1, 2, 3} and exceptions [2], markers 1 and 3 go. A load still in flight for 1 or 3 then
     * finds no matching token, and its callback removes the marker it just added.
     */
    fun clearLocations(exceptions: List<Int>) {
        pendingLocations.keys.retainAll(exceptions)
        // filter builds a separate map, so removing from locationMarkers inside the loop does not
        // alter the collection being iterated.
        val idsToRemove = this.locationMarkers.filter { !exceptions.contains(it.key) }
        idsToRemove.forEach { (id, marker) ->
            marker.remove()
            locationMarkers.remove(id)
        }
    }

    fun clearFences(exceptions: List<Int>) {
        // Fences are selected through geofenceMarkers, so the circle, pin and label for each id
        // are dropped together.
        val idsToRemove = this.geofenceMarkers.filter { !exceptions.contains(it.key) }
        idsToRemove.forEach { (id, markers) ->
            markers.first.remove()
            markers.second?.remove()
            fenceCircles.remove(id)?.remove()
            geofenceMarkers.remove(id)
        }
    }

    fun showLabels(show: Boolean) {
        // Only label markers are toggled; fences stored with a null label stay without one.
        geofenceMarkers.map { it.value.second }.forEach { it?.isVisible = show }
    }

    /**
     * Each location gets a fresh token, and its callback works only if that token is still
     * current. shouldCenter only sets the title and opens the info window; the camera is not moved
     * here.
     */
    fun showLocations(googleMap: GoogleMap, locations: List<MapLocationMarkerModel>, shouldCenter: Boolean) {
        locations.forEach { location ->
            val request = Any()
            pendingLocations[location.id] = request
            createPreciseLocationMarker(googleMap, location) { marker ->
                if (pendingLocations[location.id] !== request) {
                    marker?.remove()
                    return@createPreciseLocationMarker
                }
                // Remove existing marker
                locationMarkers[location.id]?.remove()
                // Add new location marker
                if (marker != null) {
                    // A null marker is not stored; the old marker was still removed just above, so
                    // the id is left with no marker.
                    locationMarkers[location.id] = marker
                }
                // Repositions the stored marker from the event, which also covers the case where a
                // marker was reused without being recreated.
                updatePreciseLocationMarker(location.id, location.locationEvent, shouldCenter)
            }
        }
    }

    /**
     * Precise Location Markers
     */
    private fun addLocationMarkerToMap(
        map: GoogleMap,
        bitmap: Bitmap,
        diameter: Int,
        model: MapLocationMarkerModel,
        lng: LatLng,
    ): Marker? {
        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_stroke_width)
        val strokeSpacing = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_stroke_spacing)
        val badgeOffset = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_badge_offset)
        val badgeSize = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_badge_size)

        // The outer circle adds the gap and the ring on both sides. With diameter 40, spacing 2
        // and stroke 3, circleDiameter is 40 + 2 × 5 = 50. The bitmap is then badgeOffset wider
        // than it is tall, leaving room for the badge on the right.
        val circleDiameter = diameter + (2 * (strokeSpacing + strokeWidth))
        val markerBitmap = Bitmap.createBitmap(circleDiameter + badgeOffset, circleDiameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(markerBitmap)

        // The avatar must be drawn first: the halo below uses DST_OVER and only fills pixels the
        // avatar left transparent.
        drawCircularBitmap(canvas, bitmap, diameter, strokeSpacing + strokeWidth)

        // ringColor is a color resource id and falls back to white; background_surface paints the
        // gap between the avatar and the ring.
        drawCircularHalo(
            canvas,
            model.ringColor ?: R.color.white,
            com.lorvirio.alarmmobile.commonui.R.color.background_surface,
            diameter,
            strokeWidth,
            strokeSpacing,
        )

        // The badge is drawn for either an icon or a multi-badge; a missing badgeText becomes an
        // empty string.
        if (model.badgeImg != null || model.multiBadge) {
            drawCornerBadge(
                canvas,
                model.multiBadge,
                model.badgeImg,
                model.badgeText ?: "",
                model.badgeColor,
                badgeSize,
            )
        }

        // The anchor is the centre of the whole bitmap, which lies badgeOffset/2 px right of the
        // avatar circle's centre. zIndex 1 lifts these markers above the fence markers, which keep
        // the default zIndex.
        return map.addMarker(
            MarkerOptions()
                .contentDescription(model.nickName ?: "")
                .position(LatLng(lng.latitude, lng.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                .anchor(0.5f, 0.5f)
                .zIndex(1.0f),
        )?.apply {
            // Stores the model id on the marker so that code holding only the Marker can map it
            // back.
            tag = model.id
        }
    }

    private fun getNicknameInitialBitmap(diameter: Int, model: AmbientInitialModel): Bitmap {
        val bitmap = createBitmap(diameter, diameter)
        val canvas = Canvas(bitmap)
        // Moving the origin to the bitmap centre means the InitialDrawable draws relative to the
        // middle of the square.
        canvas.translate((diameter / 2).toFloat(), (diameter / 2).toFloat())
        InitialDrawable(context, model.initial, model.initialSizeResId).draw(canvas)
        return bitmap
    }

    /**
     * Does nothing if no marker is stored for id. A null event places the marker at (0, 0), and a
     * missing timestamp is passed on as -1.
     */
    private fun updatePreciseLocationMarker(id: Int, event: LocationEvent?, shouldCenter: Boolean) {
        val locationMarker = locationMarkers[id]
        locationMarker?.apply {
            position = event.toLatLngOrDefault()
            if (shouldCenter) {
                title = eventsUtil.getEventTimeFormatted(
                    event?.locationTs ?: -1L,
                    DateFormat.is24HourFormat(context),
                )
                showInfoWindow()
            }
        }
    }

    /**
     * Draws a gray disc and then the avatar scaled into a size × size square with SRC_IN, which
     * keeps avatar pixels only where the disc is. The result is a circular crop, inset by
     * strokeWidth, the combined ring-and-gap width passed in.
     */
    private fun drawCircularBitmap(canvas: Canvas, bitmap: Bitmap, size: Int, strokeWidth: Int) {
        val paint = Paint().apply {
            color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_40)
            isAntiAlias = true
        }
        canvas.drawCircle(
            strokeWidth + size / 2f,
            strokeWidth + size / 2f,
            size / 2f,
            paint,
        )
        // SRC_IN keeps the source only where the destination already has alpha, so the disc drawn
        // above acts as the mask.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(
            bitmap,
            null,
            Rect(
                strokeWidth,
                strokeWidth,
                size + strokeWidth,
                size + strokeWidth,
            ),
            paint,
        )
    }

    /**
     * Draws two stroked rings under the existing pixels. innerColor paints the outermost ring and
     * outerColor the gap ring. With size 40, stroke 3 and spacing 2, the centre is 25. The first
     * ring has radius 23.5 and covers 22–25. The second has radius 21 and width 2, covering 20–22,
     * just outside the radius-20 avatar.
     */
    private fun drawCircularHalo(
        canvas: Canvas,
        innerColor: Int,
        outerColor: Int,
        size: Int,
        strokeWidth: Int,
        strokeSpacing: Int,
    ) {
        val paint = Paint().apply {
            color = ContextCompat.getColor(context, innerColor)
            isAntiAlias = true
            this.strokeWidth = strokeWidth.toFloat()
            style = Paint.Style.STROKE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER) // Draw under the bitmap
        }

        val center = strokeWidth + strokeSpacing + size / 2f
        canvas.drawCircle(center, center, (strokeWidth + size) / 2f + strokeSpacing, paint)

        paint.color = ContextCompat.getColor(context, outerColor)
        paint.strokeWidth = strokeSpacing.toFloat()
        canvas.drawCircle(center, center, (size + strokeSpacing) / 2f, paint)
    }

    private fun drawCornerBadge(canvas: Canvas, multiBadge: Boolean, resId: Int?, text: String, color: Int, badgeSize: Int) {
        val paint = Paint().apply {
            this.color = ContextCompat.getColor(context, color)
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }

        // The badge circle touches the top-right corner of the full bitmap, so it sits in the
        // extra badgeOffset width.
        val radius = badgeSize / 2f
        val cx = canvas.width - radius
        val cy = radius
        canvas.drawCircle(cx, cy, radius, paint)

        if (multiBadge) {
            paint.apply {
                this.color = Color.WHITE
                textSize = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_badge_text_size).toFloat()
                textAlign = Paint.Align.CENTER
            }
            // ascent is negative and descent positive, so subtracting their mean from cy centres
            // the glyphs vertically on the badge.
            val textY = cy - ((paint.descent() + paint.ascent()) / 2)
            canvas.drawText(text, cx, textY, paint)
        } else {
            resId?.let {
                val iconSize = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_badge_img_size)
                // With badgeSize 20 and iconSize 12, offset is 4, so the icon sits 4 px in from
                // the right and top edges.
                val offset = (badgeSize - iconSize) / 2
                // mutate() gives this drawable its own state, so the white tint does not change
                // other users of the same resource.
                context.getDrawable(it)?.mutate()?.let { icon ->
                    icon.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    icon.setBounds(
                        canvas.width - offset - iconSize,
                        offset,
                        canvas.width - offset,
                        offset + iconSize,
                    )
                    icon.draw(canvas)
                }
            }
        }
    }

    private fun LocationEvent?.toLatLngOrDefault(): LatLng {
        // A null event or null coordinates fall back to 0.0 and give a position off the coast of
        // Africa.
        return LatLng(this?.lat ?: 0.0, this?.long ?: 0.0)
    }



    //region GEOFENCE MARKERS
    fun showFences(googleMap: GoogleMap, fences: List<MapGeoFenceModel>, showTitle: Boolean) {
        // The list position picks the fence color, so reordering the list changes colors when
        // fences are rebuilt.
        fences.forEachIndexed { index, fence ->
            val markers = geofenceMarkers[fence.id]
            // A fence whose pin is already visible only has its label visibility updated; its
            // circle and position are not touched.
            if (markers != null && markers.first.isVisible) {
                updateGeofenceMarker(fence.id, showTitle)
            } else {
                // If creation returns null, the old pair stays in geofenceMarkers, although the
                // circle for the id has already been replaced.
                createGeofenceMarker(googleMap, index, fence, showTitle)?.let {
                    val oldMarkers = geofenceMarkers[fence.id]
                    if (oldMarkers != null) {
                        oldMarkers.first.remove()
                        oldMarkers.second?.remove()
                    }
                    geofenceMarkers[fence.id] = it
                    updateGeofenceMarker(fence.id, showTitle)
                }
            }
        }
    }

    /**
     * Only changes label visibility; it does nothing when there is no label.
     */
    fun updateGeofenceMarker(id: Int, showTitle: Boolean) {
        geofenceMarkers[id]?.second?.apply {
            isVisible = showTitle
        }
    }

    /**
     * Replaces the circle for the fence id and adds a pin and optional label, but does not store
     * the markers. showFences records the returned pair, and clearing only finds fences recorded
     * there.
     */
    fun createGeofenceMarker(
        googleMap: GoogleMap,
        index: Int,
        geoFenceItem: MapGeoFenceModel,
        showTitle: Boolean,
    ): Pair<Marker, Marker?>? {
        // An integer alpha from resources (0–255) is combined with the fence color's RGB for the
        // fill.
        val transparency = context.resources.getInteger(R.integer.ambient_fence_color_transparency)

        // This holds the dimen resource id itself, and it is passed on unchanged as both width and
        // height.
        val markerSize = com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_medium
        val posOnMap = LatLng(geoFenceItem.latLng.latitude, geoFenceItem.latLng.longitude)

        // The modulo cycles through the palette: with 5 colors, index 7 uses color 2.
        val fenceColor = context.getColor(PlacesAdapter.FENCE_COLOR_IDS[index % PlacesAdapter.FENCE_COLOR_IDS.size])
        val circleOption = CircleOptions()
            .center(posOnMap)
            .radius(geoFenceItem.radiusMeters)
            .strokeColor(fenceColor)
            .strokeWidth(context.resources.getDimension(R.dimen.ambient_location_fence_stroke_width))
            .fillColor(Color.argb(transparency, Color.red(fenceColor), Color.green(fenceColor), Color.blue(fenceColor)))

        // Removing first keeps at most one circle per fence id on the map.
        fenceCircles.remove(geoFenceItem.id)?.remove()
        fenceCircles[geoFenceItem.id] = googleMap.addCircle(circleOption)
        val markerOption = MarkerOptions()
            .position(posOnMap)
            .visible(true)
            .title(geoFenceItem.name)

        // Home fences get the commercial or home icon in the fence color; other fences get a
        // location pin with a white outline.
        if (geoFenceItem.isHome) {
            markerOption.icon(DrawableUtils.fromResourceToBitmapWithSize(context, fenceColor, if (geoFenceItem.isCommercial) R.drawable.icn_scenes_commercial_open else R.drawable.icn_thermostat_home, markerSize, markerSize))
        } else {
            markerOption.icon(DrawableUtils.fromResourceToBitmap(context, fenceColor, context.getColor(android.R.color.white), R.drawable.icn_location, R.drawable.icn_location_outline))
        }

        val fenceMarker = googleMap.addMarker(markerOption)

        val labelMarker = if (showTitle) {
            // One degree of latitude is about 111,320 m, so this converts the radius into degrees.
            // For example, 200 m gives about 0.0018°, which places the label at the circle's
            // southern edge.
            val degreeOffset = geoFenceItem.radiusMeters / 111320.0
            val posLabel = LatLng(posOnMap.latitude - degreeOffset, posOnMap.longitude)
            googleMap.addMarker(
                MarkerOptions()
                    .position(posLabel)
                    .visible(true)
                    .icon(getBitmapTextMarker(context, geoFenceItem.name, fenceColor))
                    .anchor(0.5f, 0.5f),
            )
        } else {
            null
        }

        return if (fenceMarker != null) {
            Pair(fenceMarker, labelMarker)
        } else {
            null
        }
    }

    /**
     * Builds a pill label: the width is the text width plus twice the horizontal padding, the
     * height is textSize plus the top and bottom padding, and the corner radius is half the
     * height, so the ends are fully round.
     */
    private fun getBitmapTextMarker(context: Context, text: String, background: Int): BitmapDescriptor {
        val textSize = context.resources.getDimension(com.lorvirio.alarmmobile.commonui.R.dimen.text_size_small)
        val horizontalPadding = context.resources.getDimension(R.dimen.ambient_fence_label_horizontal_padding_large)
        val topPadding = context.resources.getDimension(R.dimen.ambient_fence_label_top_padding_large)
        val bottomPadding = context.resources.getDimension(R.dimen.ambient_fence_label_bottom_padding_large)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            color = ContextCompat.getColor(context, android.R.color.white)
        }

        val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = background
        }

        val bitmap = createBitmap(
            (horizontalPadding * 2 + textPaint.measureText(text)).toInt(),
            (textSize + topPadding + bottomPadding).toInt(),
        )
        val canvas = android.graphics.Canvas(bitmap)

        // Draw the background (rounded rectangle)
        canvas.drawRoundRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), canvas.height / 2f, canvas.height / 2f, rectPaint)

        // Draw the text
        canvas.drawText(text, horizontalPadding, topPadding + textSize, textPaint)

        // The bitmap becomes the marker icon; it is centred on the label position by the anchor
        // set in createGeofenceMarker.
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
//endregion

    companion object
}
