/*
 * Supplies the RecyclerView row for the warning item. It inflates the item layout, and it treats
 * any two items as equal because the item is a single object with fixed content.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.RecordingRuleWarningItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class RecordingRuleWarningAdapterDelegate : AdapterDelegate<RecordingRuleWarningItem, RecordingRuleWarningViewHolder>(RecordingRuleWarningItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = RecordingRuleWarningItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordingRuleWarningViewHolder(binding)
    }

    /**
     * Both diff checks return true, so list updates never rebind or re-animate this row.
     */
    override fun areItemsTheSame(oldItem: RecordingRuleWarningItem, newItem: RecordingRuleWarningItem): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: RecordingRuleWarningItem, newItem: RecordingRuleWarningItem): Boolean {
        return true
    }

    // The item has static content, so there is nothing to bind
    override fun bindViewHolder(model: RecordingRuleWarningItem, viewHolder: RecordingRuleWarningViewHolder) {}
}
