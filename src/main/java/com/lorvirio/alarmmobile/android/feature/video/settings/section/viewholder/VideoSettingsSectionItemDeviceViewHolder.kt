/*
 * Renders one device row: the device name, a remote image loaded with Glide, and an optional
 * battery icon drawn by a BatteryStatusViewHolderDelegate. The whole card forwards taps to the
 * latest item's callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDevicesItemBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.bumptech.glide.Glide

class VideoSettingsSectionItemDeviceViewHolder(
    private val binding: VideoSettingsDevicesItemBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.Device>(binding.root, cardView = binding.root) {
    private val batteryStatusViewHolderDelegate = BatteryStatusViewHolderDelegate()
    /**
     * Replaced on every bind. The listener installed once in init reads it when tapped, so a
     * recycled holder triggers the callback of the item it currently shows.
     */
    private var onClicked: (() -> Unit)? = null

    init {
        binding.root.setOnClickListener { onClicked?.invoke() }
    }

    fun bind(item: VideoSettingsSectionItem.Device) {
        onClicked = item.onClicked
        val deviceUiModel = item.deviceUiModel
        binding.videoSettingsDevicesItemName.setText(deviceUiModel.name)
        bindDeviceImage(deviceUiModel)
        // The battery icon is bound only when the device model carries a battery status, and hidden otherwise.
        binding.batteryStatus.visibility = if (deviceUiModel.batteryStatus != null) View.VISIBLE else View.GONE
        deviceUiModel.batteryStatus?.let { batteryStatusUiModel ->
            batteryStatusViewHolderDelegate.bindIcon(binding.batteryStatus, batteryStatusUiModel)
        }
    }

    /**
     * The same gray camera drawable is the placeholder while the URL loads and the image shown if
     * loading fails. Loading into the same ImageView replaces any earlier request for it, so a
     * recycled row does not end up with the previous device's image.
     */
    private fun bindDeviceImage(deviceUiModel: VideoSettingsDeviceUiModel) {
        Glide.with(binding.root.context)
            .load(deviceUiModel.imageUrl)
            .placeholder(R.drawable.icn_video_camera_gray)
            .error(R.drawable.icn_video_camera_gray)
            .into(binding.videoSettingsDevicesItemImage)
    }
}
