/*
 * Maps a device status model, in its Content, Loading or Error state, onto an icon, a status text,
 * an update-time text and a pulse animation. Content shows a solid check or cross, tinted green or
 * red by online state. Loading keeps the last known state as a gray outline, or shows a plain
 * outline circle before any update exists. Error shows a gray outlined cross. The status text
 * depends only on lastUpdate, so a Loading model that has a previous update still reads online or
 * offline.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.widget.ImageView
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.setTint

class DeviceStatusViewHolderDelegate {

    fun bindIcon(iconView: ImageView, model:DeviceStatusUiModel) {
        when (model) {
            is DeviceStatusUiModel.Content -> {
                // The solid icons and accent tints come from the common UI resources. The outlined
                // check and cross below come from the app's own resources.
                iconView.setImageResource(if (model.lastUpdate.isOnline) drawable.icn_circle_check else drawable.icn_circle_x)
                iconView.setTint(if (model.lastUpdate.isOnline) color.adc_accent_green else color.adc_accent_red)
            }

            is DeviceStatusUiModel.Loading -> {
                // Copied to a local so the null check can smart-cast, since Loading may not have
                // an update yet.
                val lastUpdate = model.lastUpdate
                iconView.setImageResource(
                    when {
                        lastUpdate != null -> if (lastUpdate.isOnline) R.drawable.icn_circle_check_o else R.drawable.icn_circle_x_o
                        else -> drawable.icn_circle_o
                    }
                )
                iconView.setTint(color.gray_20)
            }

            is DeviceStatusUiModel.Error -> {
                iconView.setImageResource(R.drawable.icn_circle_x_o)
                iconView.setTint(color.gray_20)
            }
        }
    }

    fun bindStatusText(statusTextView: TextView, model: DeviceStatusUiModel) {
        // Reads lastUpdate through the general type, so the same rule covers all three states.
        val lastUpdate = model.lastUpdate
        statusTextView.setText(
            when {
                // With no update, the generic device status title is shown instead of online or
                // offline.
                lastUpdate == null -> R.string.video_settings_device_status
                lastUpdate.isOnline -> R.string.video_settings_device_overview_device_online
                else -> R.string.video_settings_device_overview_device_offline
            }
        )
    }

    fun bindUpdateTime(updateTextView: TextView, model: DeviceStatusUiModel) {
        // Content shows the update's own time text. Loading and Error replace it with fixed
        // strings.
        when (model) {
            is DeviceStatusUiModel.Content -> updateTextView.text = model.lastUpdate.lastUpdatedTime
            is DeviceStatusUiModel.Loading -> updateTextView.setText(R.string.video_settings_updating)
            is DeviceStatusUiModel.Error -> updateTextView.setText(R.string.video_settings_request_error)
        }
    }

    /**
     * Called on every bind, so a holder reused from a Loading item stops pulsing.
     */
    fun bindLoading(animation: ProgressPulseAnimation, model: DeviceStatusUiModel) {
        when (model) {
            is DeviceStatusUiModel.Loading -> animation.start()
            else -> animation.stop(true)
        }
    }
}
