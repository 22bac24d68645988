/*
 * Maps VoicePermissionRowItem models to rows inflated from AmbientSettingsRowBinding and decides
 * how a changed list is redrawn. Two rows are the same item when their voicePermissionType
 * matches. Their contents are the same when both isChecked and isVisible match. When the contents
 * differ, getChangePayload lists which flags changed, and the payload overload of bindViewHolder
 * passes that list to the view holder. Each view holder receives the click listener given to the
 * constructor.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsRowBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoicePermissionRowViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoicePermissionRowPayloadType
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class VoiceMissingPermissionAdapterDelegate(
    private val permissionRowClickListener : VoicePermissionRowClickListener
) : AdapterDelegate<VoicePermissionRowItem, VoicePermissionRowViewHolder>(
    VoicePermissionRowItem::class.java
) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // The row is inflated with attachToParent false because RecyclerView attaches the row
        // itself.
        val binding = AmbientSettingsRowBinding.inflate(inflater, parent, false)
        return VoicePermissionRowViewHolder(binding, permissionRowClickListener)
    }

    override fun areContentsTheSame(
        oldItem: VoicePermissionRowItem,
        newItem: VoicePermissionRowItem
    ): Boolean {
        return oldItem.isChecked == newItem.isChecked &&
            oldItem.isVisible == newItem.isVisible
    }

    override fun areItemsTheSame(oldItem: VoicePermissionRowItem, newItem: VoicePermissionRowItem): Boolean {
        return oldItem.voicePermissionType == newItem.voicePermissionType
    }

    override fun bindViewHolder(model: VoicePermissionRowItem, viewHolder: VoicePermissionRowViewHolder) {
        viewHolder.bind(model)
    }

    override fun bindViewHolder(
        model: VoicePermissionRowItem,
        viewHolder: VoicePermissionRowViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(model, payloads)
    }

    override fun getChangePayload(
        oldItem: VoicePermissionRowItem,
        newItem: VoicePermissionRowItem
    ): Any? {
        val diffBundle = mutableListOf<Any>()

        if (oldItem.isVisible != newItem.isVisible) {
            diffBundle.add(VoicePermissionRowPayloadType.IS_VISIBLE)
        }

        if (oldItem.isChecked != newItem.isChecked) {
            diffBundle.add(VoicePermissionRowPayloadType.IS_CHECKED)
        }

        // A change in both flags gives [IS_VISIBLE, IS_CHECKED]. When neither flag changed, the
        // method returns null rather than an empty list.
        return if (diffBundle.isNotEmpty()) {
            diffBundle
        } else {
            null
        }
    }
}
