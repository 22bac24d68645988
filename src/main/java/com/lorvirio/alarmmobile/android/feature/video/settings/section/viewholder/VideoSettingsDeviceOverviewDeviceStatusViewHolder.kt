/*
 * Holds the device overview status card. Each bind stores the item's click callback and passes its
 * status model to a DeviceStatusViewHolderDelegate for the icon, body text and footnote.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceOverviewDeviceStatusCardBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation

/**
 * View holder for device status
 */
class VideoSettingsDeviceOverviewDeviceStatusViewHolder(
    private val binding: VideoSettingsDeviceOverviewDeviceStatusCardBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.DeviceOverviewDeviceStatus>(binding.root) {

    private var onClicked: (() -> Unit)? = null
    /**
     * Built once per holder over the icon and footnote views, and reused across binds.
     */
    private val pulseAnimation = ProgressPulseAnimation(binding.icon, binding.footnote)
    private val delegate = DeviceStatusViewHolderDelegate()

    init {
        binding.root.setOnClickListener {
            onClicked?.invoke()
        }
    }

    /**
     * Every delegate call runs on each bind, so no view keeps state from an item that was bound
     * earlier.
     */
    fun bind(item: VideoSettingsSectionItem.DeviceOverviewDeviceStatus) {
        onClicked = item.onClicked
        val model = item.deviceStatus

        delegate.bindIcon(binding.icon, model)
        delegate.bindStatusText(binding.body, model)
        delegate.bindUpdateTime(binding.footnote, model)
        // Starts the pulse only for Loading and stops it for every other state.
        delegate.bindLoading(pulseAnimation, model)
    }

    override fun supportsPaddingAdjustment(): Boolean = false
}
