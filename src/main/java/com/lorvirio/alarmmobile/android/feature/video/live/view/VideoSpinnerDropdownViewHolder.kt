/*
 * Binds one spinner dropdown row: its icon, label text and colors. The row gets a bold,
 * accent-colored style when its position equals the spinner's current selection, and neutral
 * resource colors otherwise. The caller builds a config for each row and passes it to update.
 * Every call sets the icon, text, text color, icon tint and single-line middle ellipsis, so a
 * reused binding keeps nothing from an earlier row.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.databinding.SpinnerItemWithDrawableBinding

/**
 * ViewHolder for binding data to the video spinner dropdown item.
 * Uses ViewBinding with spinner_item_with_drawable_binding
 */
class VideoSpinnerDropdownViewHolder(
    private val binding: SpinnerItemWithDrawableBinding,
) {

    /**
     * accentColor goes straight to setTextColor, so it is a resolved color value, not a resource
     * id. A null dropdownItemIcon selects the default camera drawable.
     */
    data class VideoSpinnerDropdownViewHolderConfig(
        val itemText: String?,
        val position: Int,
        val spinner: Spinner,
        val accentColor: Int,
        val dropdownItemIcon: Int?,
    )

    fun update(videoSpinnerDropdownViewHolderConfig: VideoSpinnerDropdownViewHolderConfig) {

        with(binding) {
            // A given icon resource is resolved with the label's context. If none is given, the
            // fallback drawable is loaded with the spinner's context.
            videoSpinnerDropdownViewHolderConfig.dropdownItemIcon?.let { itemIconRes ->
                spinnerItemIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        spinnerItemText.context,
                        itemIconRes
                    )
                )
            } ?: let {
                spinnerItemIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        videoSpinnerDropdownViewHolderConfig.spinner.context,
                        R.drawable.icn_video_camera
                    )
                )
            }
            // The icon is shown on every row, whichever drawable was picked.
            spinnerItemIcon.isVisible = true
        }

        // Selected item should be rendered different than the other items
        if (videoSpinnerDropdownViewHolderConfig.spinner.selectedItemPosition == videoSpinnerDropdownViewHolderConfig.position) {
            // The span runs from 0 to the builder's length, so the whole label is bold rather than
            // just a prefix.
            val boldText =
                SpannableStringBuilder(videoSpinnerDropdownViewHolderConfig.itemText).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            binding.spinnerItemText.text = boldText
            with(binding.spinnerItemText) {
                setTextColor(videoSpinnerDropdownViewHolderConfig.accentColor)
            }
            // The icon takes the same accent as the text, so the whole selected row is
            // highlighted.
            binding.spinnerItemIcon.setImageTintColor(videoSpinnerDropdownViewHolderConfig.accentColor)
        } else {
            // Unselected rows get plain text and resource colors, which also clears bold and
            // accent styling left from an earlier bind as the selected row.
            binding.spinnerItemText.text = videoSpinnerDropdownViewHolderConfig.itemText
            with(binding.spinnerItemText) {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.video_fullscreen_dropdown_text_color
                    )
                )
            }
            binding.spinnerItemIcon.setImageTintColor(
                ContextCompat.getColor(
                    binding.spinnerItemText.context,
                    com.lorvirio.alarmmobile.commonui.R.color.spinner_button_tint
                )
            )
        }

        /**
         * This runs after both branches, so long labels stay on one line with the middle replaced
         * by an ellipsis and both ends readable.
         */
        with(binding.spinnerItemText) {
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.MIDDLE
        }
    }
}
