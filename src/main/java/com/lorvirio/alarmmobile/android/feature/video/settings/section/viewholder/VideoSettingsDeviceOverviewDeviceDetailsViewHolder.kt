/*
 * Fills the device details card with a camera image loaded by Glide, the device name, model and
 * MAC address strings, and an edit icon. The click listener is attached once in init and reads a
 * field that each bind replaces. A recycled holder therefore invokes the current item's edit-name
 * callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceDetailsCardBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.bumptech.glide.Glide

/**
 * View holder for device details card
 */
class VideoSettingsDeviceOverviewDeviceDetailsViewHolder(
    private val binding: VideoSettingsDeviceDetailsCardBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.DeviceDetails>(binding.root) {

    /**
     * Null until the first bind, and a click before then does nothing.
     */
    private var onEditNameClicked: (() -> Unit)? = null

    init {
        binding.editIcon.setOnClickListener {
            onEditNameClicked?.invoke()
        }
    }

    fun bind(item: VideoSettingsSectionItem.DeviceDetails) {
        val context = binding.root.context
        val deviceDetails = item.deviceDetails

        // The gray camera icon shows while the image loads and again if loading fails. Loading
        // into the same view replaces a request started for an earlier item.
        Glide.with(binding.cameraImage).load(deviceDetails.cameraImageUrl)
            .placeholder(R.drawable.icn_video_camera_gray)
            .error(R.drawable.icn_video_camera_gray)
            .into(binding.cameraImage)

        binding.cameraName.text = deviceDetails.deviceName
        // The edit icon is hidden when the name can't be edited, so its click listener can't be
        // reached.
        binding.editIcon.visibility = when (deviceDetails.canEditName) { true -> View.VISIBLE else -> View.GONE }
        // Model and MAC go through format strings, and each value fills that string's argument.
        binding.model.text = context.getString(R.string.video_settings_device_overview_camera_model, deviceDetails.modelName)
        binding.mac.text = context.getString(R.string.video_settings_device_overview_camera_mac, deviceDetails.macAddress)

        onEditNameClicked = item.onEditNameClicked
    }

    override fun supportsPaddingAdjustment(): Boolean = false
}
