/*
 * Binds a signal strength card. Most views are filled through a SignalStrengthViewHolderDelegate
 * in SIGNAL_STRENGTH mode, with a pulse animation on the icon for loading, while the holder itself
 * handles the request button.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSignalStrengthCardBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation

class VideoSettingsSignalStrengthViewHolder(
    private val binding: VideoSettingsSignalStrengthCardBinding
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.SignalStrength>(binding.root) {

    private val pulseAnimation = ProgressPulseAnimation(binding.icon)
    private val delegate = SignalStrengthViewHolderDelegate(SignalStrengthViewHolderDelegate.Mode.SIGNAL_STRENGTH)

    /**
     * Replaced on each bind; the click listener set once in init reads it at click time, so a
     * recycled holder calls the latest item's callback.
     */
    private var onRequestSignalStrengthClicked: (() -> Unit)? = null

    init {
        binding.requestButton.setOnClickListener {
            onRequestSignalStrengthClicked?.invoke()
        }
    }

    fun bind(item: VideoSettingsSectionItem.SignalStrength) {
        onRequestSignalStrengthClicked = item.onRequestSignalStrengthClicked

        item.model.let {
            delegate.bindIcon(binding.icon, it)
            delegate.bindSignalHealthLabel(binding.signalHealth, it)
            delegate.bindSignalHealthDescription(binding.signalStrengthDescription, it)
            delegate.bindUpdateTime(binding.updateTime, it)
            delegate.bindLoading(pulseAnimation, it)
            bindRequestButton(it)
        }
    }

    private fun bindRequestButton(model: SignalStrengthUiModel) {
        // Hidden for Ethernet; shown but disabled in any state other than Content or Error.
        binding.requestButton.visibility = if (model is SignalStrengthUiModel.Ethernet) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.requestButton.isEnabled =
            model is SignalStrengthUiModel.Content || model is SignalStrengthUiModel.Error
    }

    /**
     * Opts out of the vertical padding step of adjustCardOnBind.
     */
    override fun supportsPaddingAdjustment() = false
}
