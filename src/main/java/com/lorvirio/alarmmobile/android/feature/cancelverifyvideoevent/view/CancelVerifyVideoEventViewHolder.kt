/*
 * Shows one escalated video event as a list row by passing the same CancelVerifyVideoItem to two
 * existing holders. RecentEventViewHolder fills the event row, and ThumbnailViewHolder fills the
 * thumbnail area with a ThumbnailAdapterItem built from the event's identifiers. Only the
 * thumbnail holder receives the fragment given to bind.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CancelVerifyVideoEventItemBinding
import com.lorvirio.alarmmobile.android.databinding.RecentEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ViewableThumbnailView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.holders.ThumbnailViewHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.ThumbnailAdapterItem
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.RecentEventViewHolder

class CancelVerifyVideoEventViewHolder(private val binding: CancelVerifyVideoEventItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CancelVerifyVideoItem, fragment: ViewableThumbnailView) {
        RecentEventItemBinding.bind(binding.eventRow.root)
        // The item itself serves as the RecentEventItem. The view params are built with null,
        // false and null.
        RecentEventViewHolder(binding.eventRow)
            .bind(
                item,
                item.thumbnailUrl,
                TimelineEventViewParams(null, false, null)
            )
        // A new thumbnail holder is created over the included thumbnail layout on every call to
        // bind.
        ThumbnailViewHolder(binding.thumbnailHolder)
            .bind(ThumbnailAdapterItem(
                item.eventItem.eventRefId,
                item.thumbnailUrl,
                item.eventItem.originalEventId,
                item.eventItem.eventTypeId,
                item.eventItem.deviceId,
                item.eventItem.deviceTypeId
            ), fragment)
    }
}
