/*
 * Binds one cell of the camera reorder list: its name, its thumbnail and its selected look.
 * Thumbnails load through Glide with the darkened default preview as placeholder, and a null URL
 * shows that same preview. Selecting insets the preview with margins and padding, draws a stroke,
 * raises it and moves the title further in. Unselecting sets each of these back to zero or
 * transparent.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import android.content.Context
import android.content.res.ColorStateList
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MvtuReorderCameraCellBinding
import com.bumptech.glide.Glide

internal fun MvtuReorderCameraCellBinding.initCameraName(cameraName: String) {
    txtCameraDesc.text = cameraName
}

/**
 * The result is whatever the chosen branch yields: the Glide target when a URL is loaded, and Unit
 * otherwise.
 */
internal fun MvtuReorderCameraCellBinding.initThumbnail(thumbnailUrl: String?, context: Context): Any =
    with(videoPreview) {
        if (thumbnailUrl != null) {
            Glide.with(context)
                .load(thumbnailUrl)
                .placeholder(R.drawable.video_card_default_camera_preview_darken)
                .into(this)
        } else {
            // Clearing cancels any request still pending on this view, so an earlier load cannot
            // later replace the default image.
            Glide.with(context).clear(this)
            setImageResource(R.drawable.video_card_default_camera_preview_darken)
        }
    }

internal fun MvtuReorderCameraCellBinding.setSelection(isSelected: Boolean, context: Context) {
    val two = context.resources.getDimensionPixelSize(R.dimen.video_dimen_2)
    val three_f = context.resources.getDimensionPixelSize(R.dimen.video_dimen_3).toFloat()
    val four = context.resources.getDimensionPixelSize(R.dimen.video_dimen_4)
    val eight = context.resources.getDimensionPixelSize(R.dimen.video_dimen_8)

    // Selected uses the two dimension for margins and padding and three_f for both stroke width
    // and elevation; unselected zeroes them all.
    videoPreview.apply {
        if (isSelected) {
            // selected state
            (layoutParams as? FrameLayout.LayoutParams)?.setMargins(
                two,
                two,
                two,
                two
            )
            setPadding(two, two, two, two)
            strokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(this.context, R.color.mvtu_camera_list_cell_selected_bkg)
            )
            strokeWidth = three_f
            elevation = three_f
        } else {
            // non selected state
            (layoutParams as? FrameLayout.LayoutParams)?.setMargins(0, 0, 0, 0)
            setPadding(0, 0, 0, 0)
            strokeColor = ColorStateList.valueOf(Color.Transparent.toArgb())
            strokeWidth = 0f
            elevation = 0f
        }
    }
    // the camera title is moved inside so it follows the thumbnail
    // it gets bigger left and top margins when a cell is selected
    (txtCameraDesc.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
        if (isSelected) eight else four,
        if (isSelected) eight else four,
        0,
        0
    )
}
