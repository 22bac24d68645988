/*
 * Renders the signal-strength card of a device overview. Each bind passes the item's
 * SignalStrengthUiModel to a delegate set to device-overview mode, and the delegate fills the
 * icon, the health label, the update time and a pulse animation over the icon and footnote. The
 * open view and tap handling are enabled only when the model is neither Ethernet nor NotSupported.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceOverviewSignalStrengthCardBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation

class VideoSettingsDeviceOverviewSignalStrengthViewHolder(
    private val binding: VideoSettingsDeviceOverviewSignalStrengthCardBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.DeviceOverviewSignalStrength>(binding.root) {
    private val pulseAnimation = ProgressPulseAnimation(binding.icon, binding.footnote)
    private val delegate = SignalStrengthViewHolderDelegate(SignalStrengthViewHolderDelegate.Mode.DEVICE_OVERVIEW)
    /**
     * Replaced on every bind. The listener installed once in init reads it at tap time, so a
     * recycled holder calls back for the item it currently shows.
     */
    private var onClicked: (() -> Unit)? = null

    init {
        binding.root.setOnClickListener { onClicked?.invoke() }
    }

    fun bind(item: VideoSettingsSectionItem.DeviceOverviewSignalStrength) {
        onClicked = item.onClicked

        val signalStrength = item.signalStrength
        val hasSpecificDetails = signalStrength !is SignalStrengthUiModel.Ethernet &&
            signalStrength !is SignalStrengthUiModel.NotSupported

        delegate.bindIcon(binding.icon, signalStrength)
        delegate.bindSignalHealthLabel(binding.body, signalStrength)
        delegate.bindUpdateTime(binding.footnote, signalStrength)
        delegate.bindLoading(pulseAnimation, signalStrength)

        with(binding.open) {
            visibility = if (hasSpecificDetails) View.VISIBLE else View.GONE
        }

        // Set on every bind because setOnClickListener in init made the root clickable. Without
        // this, Ethernet or NotSupported cards would still take taps.
        binding.root.isClickable = hasSpecificDetails
    }

    override fun supportsPaddingAdjustment(): Boolean = false
}
