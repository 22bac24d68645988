package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsRowBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoicePermissionRowClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoicePermissionRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoicePermissionRowPayloadType

/**
 * View Holder for Voice Permission Row element
 * It contains a string resource with the text description of the permission, and a
 * switch to indicate whether the permission has been granted or not. Clicking on the
 * switch is reported to the click listener as a request for that permission.
 *
 * The payloads: List<Any> sent in bind(model: VoicePermissionRowItem, payloads: List<Any>)
 * will tell us exactly what field changed and we can mimic those changes in the view by calling
 * the exact function needed to make those changes. In this case bindChanged.
 * We also set the click listeners in the switches from this holder
 */
class VoicePermissionRowViewHolder(private val viewBinding: AmbientSettingsRowBinding,
                                   private val permissionRowClickListener: VoicePermissionRowClickListener)
    : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The switch listener is attached only on a full bind. A partial bind keeps the listener and
     * permission type captured at the last full bind.
     */
    fun bind(model: VoicePermissionRowItem, payloads: List<Any> = mutableListOf()) {
        if (payloads.isEmpty()) {
            bind(model)
            viewBinding.switchItem.setOnClickListener {
                permissionRowClickListener.permissionRowToggleClicked(model.voicePermissionType)
            }
        } else {
            bindChanged(model, payloads)
        }
    }

    private fun bind(item: VoicePermissionRowItem) {
        viewBinding.apply {
            mainText.text = itemView.context.getString(item.voicePermissionType.permissionNameResId)
            // GONE rather than INVISIBLE, so a hidden switch takes no space in the row.
            switchItem.visibility = if (item.isVisible) View.VISIBLE else View.GONE
            switchItem.isChecked = item.isChecked
        }
    }

    private fun bindChanged(item: VoicePermissionRowItem, payloads: List<Any>) {
        viewBinding.run {
            for (payload in payloads) {
                // Unrecognised payloads are skipped, and the row text never changes on a partial
                // bind.
                when (payload) {
                    VoicePermissionRowPayloadType.IS_VISIBLE -> switchItem.visibility = if (item.isVisible) View.VISIBLE else View.GONE
                    VoicePermissionRowPayloadType.IS_CHECKED -> switchItem.isChecked = item.isChecked
                }
            }
        }
    }
}
