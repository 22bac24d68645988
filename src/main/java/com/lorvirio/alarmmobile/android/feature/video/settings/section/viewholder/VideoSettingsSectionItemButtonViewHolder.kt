/*
 * Renders a tappable button row whose title text and color come from resource ids on the item. The
 * whole card forwards taps to the latest item's callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemButtonBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem

class VideoSettingsSectionItemButtonViewHolder(
    private val binding: VideoSettingsSectionItemButtonBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.Button>(binding.root, cardView = binding.root) {

    private var onClicked: (() -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            onClicked?.invoke()
        }
    }

    fun bind(item: VideoSettingsSectionItem.Button) {
        binding.title.setText(item.titleResId)
        // textColor is a color resource id, resolved against the item view's context before it is
        // applied.
        binding.title.setTextColor(ContextCompat.getColor(itemView.context, item.textColor))
        onClicked = item.onClicked
    }
}
