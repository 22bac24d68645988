/*
 * Shows a location on a Google Map in one of two forms: a precise marker or an approximate circle.
 * The precise marker is a round profile photo, or an initial-letter bitmap, with a white ring. The
 * approximate circle is translucent and sized from the event's accuracy. showLocation picks the
 * form from the model, and each form removes the other's map object before it adds or moves its
 * own. The two fields hold the current objects. A new precise marker can arrive later through
 * Glide, so its callback throws it away if an approximate circle was set in the meantime.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.format.DateFormat

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

internal class AmbientLocationMarkerController {

    companion object {
        /**
         * Accuracy is multiplied by this and then halved to get the circle radius in metres. For
         * example, the default accuracy of 2.5 gives 2.5 × 1609.344 / 2 = 2011.68 m.
         */
        private const val METERS_IN_MILE = 1609.344
    }

    /**
     * The visibility of this marker decides whether showPreciseLocation moves the existing marker
     * or builds a new one.
     */
    private var preciseLocationMarker: Marker? = null
    /**
     * Besides being replaced by showApproximateLocation, this is checked by the asynchronous
     * precise-marker callback to decide whether the new marker is still wanted.
     */
    private var approximateLocationMarker: Circle? = null
    private val eventsUtil = AmbientEventsUtil()

    data class CircleMarkerParams(val map: GoogleMap, val locationEventPos: LatLng, val accuracy: Double)

    data class LocationMarkerParams(
        val map: GoogleMap,
        val locationEventPos: LatLng,
        val profilePhotoUrl: String,
        val nickNameInitialModel: AmbientInitialModel
    )

    fun showPreciseLocationInfoWindow() {
        preciseLocationMarker?.showInfoWindow()
    }

    /**
     * The 0.5/0.5 anchor centres the bitmap on the position rather than hanging it above the
     * point.
     */
    fun addMarkerToMap(map: GoogleMap, bitmap: Bitmap, locationEventPos: LatLng) = map.addMarker(
        MarkerOptions()
            .position(LatLng(locationEventPos.latitude, locationEventPos.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .anchor(0.5f, 0.5f)
            .zIndex(1f)
    )

    /**
     * Only the chosen form is drawn. With force false, nothing happens if that form's object is
     * already visible; with force true, it is moved or rebuilt.
     */
    fun showLocation(
        context: Context,
        googleMap: GoogleMap,
        model: LocationMarkerUiModel,
        force: Boolean,
        showInfoWindow: Boolean = true
    ) {
        if (model.showApproximateLocation) {
            showApproximateLocation(context, googleMap, model, force)
        } else {
            showPreciseLocation(context, googleMap, model, force, showInfoWindow)
        }
    }

    /**
     * Hidden objects stay on the map. The next showLocation sees them as not visible and builds a
     * new object, and the precise path removes the hidden marker when the new one arrives.
     */
    fun hideMarkers() {
        preciseLocationMarker?.isVisible = false
        approximateLocationMarker?.isVisible = false
    }

    /**
     * Only the references are dropped; remove() is not called, so the objects stay on the map and
     * the next show creates fresh ones next to them.
     */
    fun clearMarkers() {
        preciseLocationMarker = null
        approximateLocationMarker = null
    }

    /**
     * The fill takes the accent colour's RGB with an alpha read from an integer resource. The
     * radius uses the same formula as updateApproximateLocationMarker, so both paths draw the same
     * size.
     */
    private fun addCircleMarkerToMap(context: Context, params: CircleMarkerParams): Circle {
        val baseColor = ContextCompat.getColor(context, R.color.adc_accent_uiblue)
        val circleOptions = CircleOptions()
            .center(params.locationEventPos)
            .radius(params.accuracy * METERS_IN_MILE / 2)
            .strokeColor(ContextCompat.getColor(context, CommonR.color.gray_0))
            .strokeWidth(context.resources.getDimension(R.dimen.ambient_location_fence_stroke_width))
            .fillColor(
                Color.argb(
                    context.resources.getInteger(R.integer.ambient_location_circle_color_transparency),
                    Color.red(baseColor),
                    Color.green(baseColor),
                    Color.blue(baseColor)
                )
            )
            .zIndex(1.0f)
        return params.map.addCircle(circleOptions)
    }

    // Clips the bitmap to a circle and draws a white border around it
    internal fun addPreciseLocationMarkerToMap(
        context: Context,
        map: GoogleMap,
        bitmap: Bitmap,
        locationEventPos: LatLng
    ): Marker? {

        // Example: a 48 px bitmap with a 4 px stroke gives a 52x52 canvas. The disc is centred at
        // (26, 26) with radius 24, and the bitmap is drawn at offset 2.
        val strokeSize = context.resources.getDimensionPixelSize(R.dimen.ambient_location_marker_stroke_size)
        // One paint is reused for three draws in order: an opaque disc, the bitmap clipped to that
        // disc, then the white ring.
        val strokePaint = Paint().apply {
            color = ContextCompat.getColor(context, CommonR.color.gray_40)
            isAntiAlias = true
        }

        val drawableWidth = bitmap.width + strokeSize
        val drawableHeight = bitmap.height + strokeSize
        val resultBitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        // The radius comes from the bitmap width only, so a bitmap that is not square is clipped
        // by a circle sized to its width.
        canvas.drawCircle(
            ((bitmap.width + strokeSize) / 2).toFloat(),
            ((bitmap.height + strokeSize) / 2).toFloat(),
            (bitmap.width / 2).toFloat(),
            strokePaint
        )
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val offset = strokeSize / 2
        val dst = Rect(offset, offset, bitmap.width + offset, bitmap.height + offset)
        // SRC_IN keeps bitmap pixels only where the disc was already drawn, which clips the photo
        // to a circle.
        strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, src, dst, strokePaint)
        strokePaint.color = ContextCompat.getColor(context, R.color.white)
        strokePaint.strokeWidth = strokeSize.toFloat()
        strokePaint.style = Paint.Style.STROKE
        // The ring is a stroke centred on the disc edge. With DST_OVER it is painted only beneath
        // existing pixels, so its inner half hides under the photo and its outer half shows as the
        // border (from radius 24 to 26 in the example above).
        strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        canvas.drawCircle(
            ((bitmap.width + strokeSize) / 2).toFloat(),
            ((bitmap.height + strokeSize) / 2).toFloat(),
            (bitmap.width / 2).toFloat(),
            strokePaint
        )
        return addMarkerToMap(map, resultBitmap, locationEventPos)
    }

    /**
     * Work is done only when forced or when no visible precise marker exists, and any approximate
     * circle is removed first.
     */
    private fun showPreciseLocation(
        context: Context,
        map: GoogleMap,
        model: LocationMarkerUiModel,
        force: Boolean,
        showInfoWindow: Boolean
    ) {
        val showPreciseMarker = preciseLocationMarker?.isVisible ?: false
        if (force || !showPreciseMarker) {
            approximateLocationMarker?.remove()
            approximateLocationMarker = null
            // This can be true here only when force is set, so a visible marker is moved instead
            // of rebuilt.
            if (showPreciseMarker) {
                updatePreciseLocationMarker(context, model.locationEvent, showInfoWindow)
            } else {
                createPreciseLocationMarker(
                    context, LocationMarkerParams(
                        map,
                        model.locationEvent.toLatLngOrDefault(),
                        model.profilePhotoUrl.orEmpty(),
                        model.nickNameInitialModel
                    )
                ) {
                    // This may run after an asynchronous image load. If an approximate circle was
                    // shown in the meantime, the new marker is removed; otherwise it replaces the
                    // previous, possibly hidden, marker.
                    it.run {
                        if (approximateLocationMarker != null) {
                            this?.remove()
                            return@run
                        }
                        preciseLocationMarker?.remove()
                        preciseLocationMarker = this
                        updatePreciseLocationMarker(context, model.locationEvent, showInfoWindow)
                    }
                }
            }
        }
    }

    /**
     * With a photo URL, the image is loaded through Glide as a markerSize square. On failure the
     * initial-letter bitmap is used instead. With no URL, the initial bitmap is used at once, so
     * the callback runs before this returns.
     */
    private fun createPreciseLocationMarker(
        context: Context,
        params: LocationMarkerParams,
        function: ((Marker?) -> Unit)?
    ) {
        val markerSize = context.resources.getDimensionPixelSize(CommonR.dimen.glyph_size_medium)

        if (params.profilePhotoUrl.isNotEmpty()) {
            val uri = Uri.parse(params.profilePhotoUrl)
            val listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ) = addPreciseLocationMarkerToMap(
                    context,
                    params.map,
                    getNicknameInitialBitmap(
                        context,
                        markerSize,
                        params.nickNameInitialModel
                    ),
                    params.locationEventPos
                ).run {
                    function?.invoke(this)
                    // Returning true tells Glide the failure is handled, so the target is not
                    // notified of it.
                    true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ) = false
            }
            val creator = object : CustomTarget<Drawable>(markerSize, markerSize) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The cast requires the loaded resource to be a BitmapDrawable.
                    val bitmap = (resource as BitmapDrawable).bitmap.run {
                        this
                    }
                    addPreciseLocationMarkerToMap(context, params.map, bitmap, params.locationEventPos).run {
                        function?.invoke(this)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            }

            Glide.with(context).load(uri).listener(listener).into(creator)
        } else {
            addPreciseLocationMarkerToMap(
                context,
                params.map,
                getNicknameInitialBitmap(
                    context,
                    markerSize,
                    params.nickNameInitialModel
                ),
                params.locationEventPos
            ).run {
                function?.invoke(this)
            }
        }
    }

    /**
     * The canvas origin is moved to the centre of a blank markerSize square before InitialDrawable
     * draws onto it.
     */
    internal fun getNicknameInitialBitmap(context: Context, markerSize: Int, nicknameInitialModel: AmbientInitialModel) =
        Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888).run {
            Canvas(this).also {
                it.translate((markerSize / 2).toFloat(), (markerSize / 2).toFloat())
                InitialDrawable(
                    context,
                    nicknameInitialModel.initial,
                    nicknameInitialModel.initialSizeResId
                ).draw(it)
            }
            this
        }

    /**
     * This mirrors showPreciseLocation, but the circle is added synchronously. A missing event
     * gives position (0, 0), and a missing accuracy falls back to 2.5.
     */
    private fun showApproximateLocation(
        context: Context,
        map: GoogleMap,
        model: LocationMarkerUiModel,
        force: Boolean
    ) {
        val showApproximateMarker = approximateLocationMarker?.isVisible ?: false
        if (force || !showApproximateMarker) {
            val position = LatLng(
                model.locationEvent?.lat ?: 0.0,
                model.locationEvent?.long ?: 0.0
            )
            preciseLocationMarker?.remove()
            preciseLocationMarker = null
            val params =
                CircleMarkerParams(
                    map,
                    position,
                    model.locationEvent?.locationAccuracy ?: 2.5
                )
            // This can be true only when force is set, so the existing circle is resized and moved
            // instead of recreated.
            if (showApproximateMarker) {
                updateApproximateLocationMarker(params)
            } else {
                approximateLocationMarker = addCircleMarkerToMap(
                    context,
                    params
                )
            }
        }
    }

    /**
     * The marker always moves to the event position. The title is set to the formatted event time
     * only when the info window is shown; it uses -1 when there is no event, and 12- or 24-hour
     * style follows the device setting.
     */
    private fun updatePreciseLocationMarker(
        context: Context,
        event: LocationEvent?,
        showInfoWindow: Boolean
    ) {
        preciseLocationMarker?.run {
            position = event.toLatLngOrDefault()
            if (showInfoWindow) {
                title = eventsUtil.getEventTimeFormatted(
                    time = event?.locationTs ?: -1,
                    twentyFourHour = DateFormat.is24HourFormat(context)
                )
                showInfoWindow()
            }
        }
    }

    /**
     * Only the radius, centre and z-index change; the stroke and fill keep their values from
     * creation.
     */
    private fun updateApproximateLocationMarker(params: CircleMarkerParams) {
        approximateLocationMarker?.run {
            radius = params.accuracy * METERS_IN_MILE / 2
            center = params.locationEventPos
            zIndex = 1.0f
        }
    }

    /**
     * A null event maps to (0, 0), the same fallback showApproximateLocation uses.
     */
    private fun LocationEvent?.toLatLngOrDefault() = LatLng(
        this?.lat ?: 0.0,
        this?.long ?: 0.0
    )

}
