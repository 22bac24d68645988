/*
 * Bundles how a camera play button is drawn: whether it appears, its glyph size and optional
 * rounded background resources.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R

/**
 * The defaults give a shown play button at extra-large glyph size with no rounded background. The
 * background drawables and medium size apply only when hasRoundedBackground is set, and the grid
 * icon defaults to none.
 */
data class PlayButtonLayoutProperties(
    val hasPlayButton: Boolean = true,
    val dimenRes: Int = com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_button_extra_large,
    val hasRoundedBackground: Boolean = false,
    val roundedBackgroundRes: Int = R.drawable.background_camera_button_mvtu,
    val roundedBackgroundOpaqueRes: Int = R.drawable.background_camera_button_opaque_mvtu,
    val roundedBackgroundDimen: Int = com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_button_medium,
    val cameraGridPlayIcon: ImageView? = null,
)
