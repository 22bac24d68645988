/*
 * Draws a circular avatar: a surface-coloured disc, a ring coloured by circleStatus, and a remote
 * image inset inside the ring and clipped to a circle. While loading and on failure, the image
 * shows a bitmap rendered from the initials. BoxWithConstraints supplies the width that sizes that
 * bitmap, and isGrayscale removes all colour from the image through a zero-saturation matrix.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.imageloader.RemoteImage

@Composable
fun FamilyMemberProfilePicture(
    url: String,
    isGrayscale: Boolean,
    initials: String,
    circleStatus: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier = modifier
            .background(
                color = colorResource(id = com.lorvirio.alarmmobile.commonui.R.color.background_surface),
                shape = CircleShape
            )
            .border(
                width = dimensionResource(id = R.dimen.ambient_location_marker_stroke_width),
                color = colorResource(
                    id = when (circleStatus) {
                        // Status codes 1 to 4 choose green, yellow, red and gray_40; any other
                        // value, including 0 or a negative number, falls back to the ambient gray
                        // ring.
                        1 -> R.color.ambient_circle_green_color
                        2 -> R.color.ambient_circle_yellow_color
                        3 -> R.color.ambient_circle_red_color
                        4 -> com.lorvirio.alarmmobile.commonui.R.color.gray_40
                        else -> R.color.ambient_circle_gray_color
                    }
                ),
                shape = CircleShape
            ),
        propagateMinConstraints = false
    ) {
        // Placeholder drawn from the initials, sized to the available width
        val placeholder = remember(initials, density) {
            // The width in dp is converted to pixels and truncated, and the bitmap is square from
            // that width alone: 48dp at density 2.0 gives a 96 by 96 bitmap.
            val widthPx = with(density) { maxWidth.toPx() }.toInt()
            // The drawable gets its bounds before drawing, so it covers the whole bitmap instead
            // of drawing at zero size.
            val drawable = InitialDrawable(context, initials).apply {
                setBounds(0, 0, widthPx, widthPx)
            }
            // The same painter serves as both placeholder and error image, so a failed load looks
            // the same as one still in progress.
            BitmapPainter(
                Bitmap.createBitmap(widthPx, widthPx, Bitmap.Config.ARGB_8888).also {
                    drawable.draw(Canvas(it))
                }.asImageBitmap()
            )
        }

        // Keying on url and initials discards RemoteImage's remembered state when either changes,
        // so a new person starts a fresh load instead of keeping the previous image state.
        key(url, initials) {
            // The padding comes before fillMaxSize and clip, so the image shrinks inside the ring
            // rather than covering it.
            RemoteImage(
                url = url,
                contentDescription = initials,
                modifier = Modifier.padding(
                    dimensionResource(id = R.dimen.ambient_location_marker_stroke_size)
                ).fillMaxSize().clip(CircleShape),
                error = placeholder,
                placeholder = placeholder,
                colorFilter = if (isGrayscale) ColorFilter.colorMatrix(ColorMatrix().apply {
                    // Saturation 0 maps every colour to its gray level; a null filter leaves the
                    // image in colour.
                    setToSaturation(
                        0f
                    )
                }) else null
            )
        }
    }
}
