/*
 * Renders a tappable link row with a required title and an optional subtitle and description, each
 * hidden when absent. Card taps go to the latest item's callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemLinkBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem

class VideoSettingsSectionItemLinkViewHolder(
    private val binding: VideoSettingsSectionItemLinkBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.Link>(binding.root, cardView = binding.root) {

    private var onClicked: (() -> Unit)? = null

    init {
        binding.root.setOnClickListener { onClicked?.invoke() }
    }

    fun bind(item: VideoSettingsSectionItem.Link) {
        onClicked = item.onClicked
        binding.title.setText(item.titleResId)
        binding.subtitle.setTextOrHide(item.subtitle)
        // The description arrives as a resource id and is resolved to a string here, so both
        // optional fields can share setTextOrHide. A null id yields null and hides the view.
        binding.description.setTextOrHide(item.descriptionResId?.let(binding.root.context::getString))
    }

    private fun TextView.setTextOrHide(text: String?) {
        if (text == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            this.text = text
        }
    }
}
