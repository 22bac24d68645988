/*
 * Renders a section header with a title and an optional action made of a label and an icon. Each
 * part of the action is shown only when its own resource id is present, and the action container
 * forwards taps to the action's callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemHeaderBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class VideoSettingsSectionItemHeaderViewHolder(
    private val binding: VideoSettingsSectionItemHeaderBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.Header>(binding.root, cardView = binding.root) {

    private var onActionClicked: (() -> Unit)? = null

    init {
        binding.actionContainer.setOnClickListener { onActionClicked?.invoke() }
    }

    fun bind(item: VideoSettingsSectionItem.Header) {
        // With no action the stored callback becomes null, so taps on the still-listening
        // container do nothing.
        onActionClicked = item.action?.onClicked
        binding.title.setText(item.titleResId)
        binding.actionLabel.bindActionTitle(item.action)
        binding.actionIcon.bindActionIcon(item.action)
    }

    private fun AlarmTextView.bindActionTitle(action: VideoSettingsSectionItem.Header.Action?) {
        // The null-safe check covers both a missing action and an action with no title id. In the
        // else branch both are known to be non-null. The same pattern applies to the icon below.
        if (action?.actionTitleResId == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            setText(action.actionTitleResId)
            setTextColor(ContextCompat.getColor(context, action.actionTitleColor))
        }
    }

    private fun ImageView.bindActionIcon(action: VideoSettingsSectionItem.Header.Action?) {
        if (action?.actionIconResId == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            setImageResource(action.actionIconResId)
            setTint(action.actionIconColor)
        }
    }
}
