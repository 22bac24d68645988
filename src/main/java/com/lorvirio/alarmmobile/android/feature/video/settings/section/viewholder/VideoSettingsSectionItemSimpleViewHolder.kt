/*
 * Renders a static row of title, subtitle and an optional description, with no click handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemSimpleBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem

class VideoSettingsSectionItemSimpleViewHolder(
    private val binding: VideoSettingsSectionItemSimpleBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.Simple>(binding.root, cardView = binding.root) {

    fun bind(item: VideoSettingsSectionItem.Simple) {
        binding.title.setText(item.titleResId)
        binding.subtitle.setText(item.subtitle)

        // Visibility is set in both branches: hidden when the id is null and shown when it is
        // present. A recycled row therefore never keeps a previous item's description state.
        item.descriptionResId?.let { descriptionResId ->
            binding.description.isVisible = true
            binding.description.setText(descriptionResId)
        } ?: run {
            binding.description.isVisible = false
        }
    }
}
