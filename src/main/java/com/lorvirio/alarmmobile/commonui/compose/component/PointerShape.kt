/*
 * Builds a rounded rectangle outline with 16dp corners and an optional 8dp triangular pointer
 * above the top edge or below the bottom edge. The path runs clockwise from the top-left corner.
 * The pointer's three points are inserted into the top or bottom edge segment, as
 * PointerPosition.isTop selects, centred at width times its fraction. A null position gives a
 * plain rounded rectangle. The pointer lies outside the given size, at negative y or beyond the
 * height. The fraction is always taken from the left, whatever the layoutDirection.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal class PointerShape(
    private val position: PointerPosition?,
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val radius = density.run { 16.dp.toPx() }
        val pointerHeight = density.run { 8.dp.toPx() }
        val path = Path().apply {
            reset()

            val width: Float = size.width
            val height: Float = size.height

            // top leading
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = 0f,
                    right = 2 * radius,
                    bottom = 2 * radius
                ),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // pointer on the top edge, placed at a fraction of the width
            position?.let {
                // Example with width 300px, TopCenter and pointerHeight 24px: the base runs from x
                // 126 to 174 and the tip sits at (150, -24).
                if (it.isTop()) {
                    lineTo(
                        x = width * it.getPosition() - pointerHeight,
                        y = 0f
                    )
                    // The tip has negative y, so it sits above the shape's top bounds.
                    lineTo(
                        x = width * it.getPosition(),
                        y = -pointerHeight
                    )
                    lineTo(
                        x = width * it.getPosition() + pointerHeight,
                        y = 0f
                    )
                }
            }

            // top trailing
            lineTo(
                x = width - 2 * radius,
                y = 0f
            )
            // With forceMoveTo false, each arcTo joins its start to the current point with a
            // straight line. Angles are degrees clockwise from the positive x axis, so 270 starts
            // at the top.
            arcTo(
                rect = Rect(
                    left = width - 2 * radius,
                    top = 0f,
                    right = width,
                    bottom = 2 * radius
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // bottom trailing
            lineTo(
                x = width,
                y = height - 2 * radius
            )
            // Starts at 0 degrees, the right edge, and sweeps down to the bottom of the right-hand
            // corner.
            arcTo(
                rect = Rect(
                    left = width - 2 * radius,
                    top = height - 2 * radius,
                    right = width,
                    bottom = height
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // pointer on the bottom edge, placed at a fraction of the width
            position?.let {
                // The points are listed right to left because the path travels leftwards along the
                // bottom edge. For BottomTrailing at width 300 and pointerHeight 24, the base runs
                // from x 294 to 246 with the tip at (270, height + 24).
                if (!it.isTop()) {
                    lineTo(
                        x = width * it.getPosition() + pointerHeight,
                        y = height
                    )
                    lineTo(
                        x = width * it.getPosition(),
                        y = height + pointerHeight
                    )
                    lineTo(
                        x = width * it.getPosition() - pointerHeight,
                        y = height
                    )
                }
            }

            // bottom center
            lineTo(
                x = 2 * radius,
                y = height
            )

            // bottom leading
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = height - 2 * radius,
                    right = 2 * radius,
                    bottom = height
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // Ends the left edge at y = radius, where the first arc began. Filling the path joins
            // that gap, so there is no explicit close.
            lineTo(
                x = 0f,
                y = radius
            )
        }

        // A generic outline is used because the path is neither a plain rectangle nor a rounded
        // rectangle.
        return Outline.Generic(path)
    }
}
