/*
 * Variant of CameraSpinnerAdapter for the fullscreen player that keeps the inherited collapsed
 * view and replaces only the dropdown rows. Each row is inflated from the spinner item layout and
 * drawn by a VideoSpinnerDropdownViewHolder kept in the row's tag. The holder receives the item's
 * text and icon, the row position, the spinner and the accent color.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.lorvirio.alarmmobile.commonui.databinding.SpinnerItemWithDrawableBinding

/**
 * Customized [CameraSpinnerAdapter] for the fullscreen camera player. Only the drop down view has been
 * updated.
 */
class FullscreenVideoSpinnerAdapter(
    private val accentColor: Int,
    spinnerColor: Int,
    private val spinner: Spinner
) : CameraSpinnerAdapter(accentColor, spinnerColor, spinner, true) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: run {
            SpinnerItemWithDrawableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { binding -> binding.root.also { it.tag = VideoSpinnerDropdownViewHolder(binding) } }
        })
            .apply {
                val item = getItem(position)
                // getItem may return null, and then the holder receives null for both the text and
                // the icon.
                val dropdownText: String? = item?.text
                val imageRes: Int? = item?.iconResource
                (tag as VideoSpinnerDropdownViewHolder).apply {
                    update(
                        VideoSpinnerDropdownViewHolder.VideoSpinnerDropdownViewHolderConfig(
                            itemText = dropdownText,
                            position = position,
                            spinner = spinner,
                            accentColor = accentColor,
                            dropdownItemIcon = imageRes
                        )
                    )
                }
            }
}
