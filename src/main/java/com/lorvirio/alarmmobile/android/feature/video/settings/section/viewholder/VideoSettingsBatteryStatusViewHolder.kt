/*
 * Holds the battery status row. bind stores the item's click callback and hands its battery model
 * to a delegate, which sets the trouble icon and the percentage text.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import com.lorvirio.alarmmobile.android.databinding.VideoSettingsBatteryStatusBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem

/**
 * View holder for battery status
 */
class VideoSettingsBatteryStatusViewHolder(
    private val binding: VideoSettingsBatteryStatusBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.BatteryStatus>(binding.root, binding.root) {

    /**
     * Read when the click happens, so the listener installed once in init always runs the most
     * recently bound item's callback. It is null until the first bind.
     */
    private var onClicked: (() -> Unit)? = null
    private val delegate = BatteryStatusViewHolderDelegate()

    init {
        binding.root.setOnClickListener {
            onClicked?.invoke()
        }
    }

    fun bind(item: VideoSettingsSectionItem.BatteryStatus) {
        onClicked = item.onClicked
        val model = item.batteryStatus
        delegate.bindIcon(binding.troubleConditionIcon, model)
        delegate.bindPercentage(binding.percentage, model)
    }

    /**
     * This row opts out of the padding adjustment.
     */
    override fun supportsPaddingAdjustment(): Boolean = false
}
