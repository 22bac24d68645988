/*
 * Concrete gauge whose arc is inset 10dp on each side, 16dp at the top and 4dp at the bottom. It
 * returns the same values as margins, so marker points land on the arc's center line. Each marker
 * is an 18dp shadow drawable with a smaller 10dp circle on top, tinted with markerColor, or with
 * fillColor when markerColor is null. Both are centered on the marker point.
 */
package com.lorvirio.alarmmobile.android.view.gauge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lorvirio.alarmmobile.android.view.ShadowBorder
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.roundToInt

class GaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractGaugeView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Pixel sizes are rounded once because Rect bounds take integers.
         */
        private val MARKER_BORDER_DRAWABLE_SIZE = ScreenUtils.dpToPixels(18).roundToInt()
        private val MARKER_CENTER_DRAWABLE_SIZE = ScreenUtils.dpToPixels(10).roundToInt()

        private val HORIZONTAL_MARGIN = ScreenUtils.dpToPixels(10)

        private val TOP_MARGIN = ScreenUtils.dpToPixels(16)

        private val BOTTOM_MARGIN = ScreenUtils.dpToPixels(4)
    }

    override fun getBounds() = Bounds(
        HORIZONTAL_MARGIN,
        TOP_MARGIN,
        width - HORIZONTAL_MARGIN,
        height - BOTTOM_MARGIN
    )

    override fun getHorizontalMargin() = HORIZONTAL_MARGIN

    override fun getTopMargin() = TOP_MARGIN

    override fun getBottomMargin() = BOTTOM_MARGIN

    override fun drawMarker(index: Int, value: Float, canvas: Canvas, coordinates: Coordinates) {
        // A corner size of half the side rounds the square into a circle.
        val shape = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(RelativeCornerSize(0.5f))
            .build()

        val bDrawable = MaterialShapeDrawable(shape)

        // Both drawables are built anew for every marker on every draw.
        val shadowDrawable = ShadowBorder().getMaterialShapeDrawableShadow(context)

        val marker = Rect()
        val markerShadow = Rect()

        // Set bounds for the shadow drawable.
        setMarkerBounds(
            markerShadow,
            MARKER_BORDER_DRAWABLE_SIZE,
            coordinates.centerX,
            coordinates.centerY
        )

        // Scale for shadow drawable.
        shadowDrawable.bounds = markerShadow
        // The shadow is drawn first so the smaller tinted circle covers its middle.
        shadowDrawable.draw(canvas)

        DrawableCompat.setTint(
            bDrawable,
            ContextCompat.getColor(context, markerColor ?: fillColor)
        )

        // Scale of the drawable's shape.
        setMarkerBounds(
            marker,
            MARKER_CENTER_DRAWABLE_SIZE,
            coordinates.centerX,
            coordinates.centerY
        )

        bDrawable.bounds = marker
        bDrawable.draw(canvas)
    }
}
