/*
 * Renders a history row showing a date-time, a subtitle and an optional tinted icon.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemHistoryBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.commonui.util.setTint

class VideoSettingsSectionItemHistoryViewHolder(
    private val binding: VideoSettingsSectionItemHistoryBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.History>(binding.root, cardView = binding.root) {

    fun bind(item: VideoSettingsSectionItem.History) {
        binding.dateTime.setText(item.dateTime)
        // Without an icon id the drawable is cleared, so a recycled row drops the previous item's
        // icon. A tint is applied only when one is given; otherwise the view's existing tint is
        // left untouched.
        if (item.iconResId != null) {
            binding.icon.setImageResource(item.iconResId)
            item.iconTint?.let {
                binding.icon.setTint(it)
            }
        } else {
            binding.icon.setImageDrawable(null)
        }
        binding.subtitle.setText(item.subtitle)
    }
}
