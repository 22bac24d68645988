/*
 * Binds one bottom-sheet option row in one of three states: a disabled loading spinner, an enabled
 * row whose click runs the item's callback and shows its duration label, or a disabled blank row.
 * Each branch sets visibility and enabled state explicitly because recycled holders keep whatever
 * an earlier bind left.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CameraArmingBottomSheetItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingBottomSheetItem
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.getDurationString

class CameraArmingBottomSheetItemViewHolder(
    private val binding: CameraArmingBottomSheetItemLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CameraArmingBottomSheetItem) {
        // The root is disabled here, so a click listener left over from an earlier bind does not
        // fire.
        if (item.isLoadingItem) {
            binding.root.isEnabled = false

            binding.loadingSpinner.isVisible = true
            binding.bottomSheetOptionText.isVisible = false

            return
        }

        // A non-null duration marks a selectable option, and it is passed to getDurationString to
        // build the label.
        item.disarmDuration?.let {
            binding.root.isEnabled = true
            binding.root.setOnClickListener {
                item.onClick.invoke()
            }

            binding.loadingSpinner.isVisible = false

            binding.bottomSheetOptionText
                .apply {
                    isVisible = true
                    text = item.getDurationString(binding.root.context, it)
                }

            return
        }

        // isInvisible keeps the text's space in the layout, so a row with no duration keeps its
        // height instead of collapsing.
        binding.bottomSheetOptionText.isInvisible = true
        binding.loadingSpinner.isVisible = false
        binding.root.isEnabled = false
    }
}
