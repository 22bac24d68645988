/*
 * Binds a signal strength model onto an icon, a health label, a description, an update-time text
 * and a pulse animation. The Mode given at construction only picks the ethernet title and
 * description strings, so the same logic serves the signal strength screen and the device overview
 * card. Ethernet, Error and NotSupported get fixed icons. Otherwise the icon, label and
 * description come from the last update's signal health, with the strength value filled into the
 * strings. The animation runs only while Loading.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation

class SignalStrengthViewHolderDelegate(private val mode: Mode) {

    fun bindIcon(iconView: ImageView, model: SignalStrengthUiModel) {
        val lastUpdate = model.lastUpdate
        iconView.setImageResource(
            when {
                model is SignalStrengthUiModel.Ethernet -> R.drawable.icn_ethernet
                model is SignalStrengthUiModel.Error -> R.drawable.icn_signal_strength_error
                model is SignalStrengthUiModel.NotSupported -> R.drawable.icn_circle_x_o
                lastUpdate != null -> lastUpdate.signalHealth.icon
                else -> R.drawable.icn_signal_strength_unknown
            }
        )
    }

    fun bindSignalHealthLabel(labelView: TextView, model: SignalStrengthUiModel) {
        val context = labelView.context
        val lastUpdate = model.lastUpdate
        // Only Ethernet has its own label. Every other state uses the health label when an update
        // exists and falls back to the generic title when it does not.
        labelView.text = when {
            model is SignalStrengthUiModel.Ethernet -> context.getString(mode.ethernetTitleResId)
            // The health label is a format string whose argument is the strength, so a strength of
            // 72 fills that slot with 72.
            lastUpdate != null -> context.getString(
                lastUpdate.signalHealth.label, lastUpdate.signalStrength
            )
            else -> context.getString(R.string.video_settings_signal_strength)
        }
    }

    fun bindSignalHealthDescription(signalHealthDescription: TextView, model: SignalStrengthUiModel) {
        val context = signalHealthDescription.context
        val lastUpdate = model.lastUpdate
        // The description needs both Content and an update. A health whose description is null
        // also yields null, and that hides the view.
        val description = if (model is SignalStrengthUiModel.Content && lastUpdate != null) {
            lastUpdate.signalHealth.description?.let {
                context.getString(it, lastUpdate.signalStrength)
            }
        } else {
            null
        }

        // Visibility is set in both branches, so a recycled view never keeps the state left by an
        // earlier item.
        if (description != null) {
            signalHealthDescription.visibility = View.VISIBLE
            signalHealthDescription.text = description
        } else {
            signalHealthDescription.visibility = View.GONE
        }
    }

    fun bindUpdateTime(updateTextView: TextView, model: SignalStrengthUiModel) {
        val context = updateTextView.context
        // Each subtype maps to one text. Only Content uses data from the update, and Ethernet's
        // text depends on the mode.
        updateTextView.text = when (model) {
            is SignalStrengthUiModel.Content -> model.lastUpdate.lastUpdatedTime
            is SignalStrengthUiModel.Loading -> context.getString(R.string.video_settings_updating)
            is SignalStrengthUiModel.Ethernet -> context.getString(mode.ethernetDescResId)
            is SignalStrengthUiModel.Error -> context.getString(R.string.video_settings_request_error)
            is SignalStrengthUiModel.NotSupported -> context.getString(R.string.video_settings_signal_strength_not_supported)
        }
    }

    /**
     * Called on every bind, so any non-Loading state stops an animation left running by a reused
     * holder.
     */
    fun bindLoading(animation: ProgressPulseAnimation, model: SignalStrengthUiModel) {
        when (model) {
            is SignalStrengthUiModel.Loading -> animation.start()
            else -> animation.stop(true)
        }
    }

    /**
     * Supplies string resource ids for the Ethernet state only, and the rest of the binding is the
     * same in both modes.
     */
    enum class Mode(val ethernetTitleResId: Int, val ethernetDescResId: Int) {
        SIGNAL_STRENGTH(
            ethernetTitleResId = R.string.video_settings_signal_strength_ethernet_title,
            ethernetDescResId = R.string.video_settings_signal_strength_ethernet_desc
        ),
        DEVICE_OVERVIEW(
            ethernetTitleResId = R.string.video_settings_device_overview_signal_strength_ethernet_title,
            ethernetDescResId = R.string.video_settings_device_overview_signal_strength_ethernet_desc
        )
    }
}
