/*
 * Renders the device-status card. Bind hands the item's DeviceStatusUiModel to a
 * DeviceStatusViewHolderDelegate, which fills the icon, status text, update time and an icon pulse
 * animation, and then enables the request button according to the model's type. The button's
 * listener is attached once and calls whichever request callback the latest bind stored.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceStatusCardBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation

class VideoSettingsDeviceStatusViewHolder(
    private val binding: VideoSettingsDeviceStatusCardBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.DeviceStatus>(binding.root) {
    private val pulseAnimation = ProgressPulseAnimation(binding.icon)
    private val delegate = DeviceStatusViewHolderDelegate()
    private var onRequestDeviceStatusClicked: (() -> Unit)? = null

    init {
        binding.requestButton.setOnClickListener { onRequestDeviceStatusClicked?.invoke() }
    }

    fun bind(item: VideoSettingsSectionItem.DeviceStatus) {
        onRequestDeviceStatusClicked = item.onRequestDeviceStatusClicked
        val deviceStatusUiModel = item.model
        delegate.bindIcon(binding.icon, deviceStatusUiModel)
        delegate.bindStatusText(binding.deviceStatus, deviceStatusUiModel)
        delegate.bindUpdateTime(binding.updateTime, deviceStatusUiModel)
        delegate.bindLoading(pulseAnimation, deviceStatusUiModel)
        bindRequestButton(deviceStatusUiModel)
    }

    private fun bindRequestButton(deviceStatusUiModel: DeviceStatusUiModel) {
        // Only Content and Error enable a new request. Any other model subtype leaves the button
        // disabled, so taps never reach the stored callback.
        val requestEnabled = deviceStatusUiModel is DeviceStatusUiModel.Content || deviceStatusUiModel is DeviceStatusUiModel.Error
        binding.requestButton.isEnabled = requestEnabled
    }

    override fun supportsPaddingAdjustment(): Boolean = false
}
