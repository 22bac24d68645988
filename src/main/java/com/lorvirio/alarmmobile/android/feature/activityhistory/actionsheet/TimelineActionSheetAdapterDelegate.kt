/*
 * Chooses one of two row layouts for timeline event items, based on the cancelable status fixed at
 * construction: NOT_CANCELABLE gets the single-event view holder, and every other status gets the
 * cancelable one. Binding dispatches on the holder's type and passes thumbnailUrl only to the
 * single-event holder. The diff callbacks treat items with the same eventId as the same row and
 * compare whole items to detect content changes.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder.TimelineActionSheetCancelableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder.TimelineActionSheetSingleItemViewHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * [AdapterDelegate] for [EventHistoryItemPresentable] objects.
 *
 * @param cancelableStatus The status for if the contract is cancelable
 * @param thumbnailUrl The thumbnail image URL for non-cancelable items
 * @constructor Creates an adapter delegate for the supplied class of adapted data model objects.
 */
class TimelineActionSheetAdapterDelegate(
    private val cancelableStatus: CancelableCommandStatusEnum,
    private val thumbnailUrl: ImageUrl?,
) : AdapterDelegate<EventHistoryItemPresentable, RecyclerView.ViewHolder>(
    EventHistoryItemPresentable::class.java,
) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Because the status is a constructor field, every holder created by one delegate instance
        // has the same type.
        if (cancelableStatus == CancelableCommandStatusEnum.NOT_CANCELABLE) {
            return TimelineActionSheetSingleItemViewHolder(
                TimelineSingleEventContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        } else {
            return TimelineActionSheetCancelableItemViewHolder(
                TimelineCancelableEventContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        }
    }

    override fun bindViewHolder(model: EventHistoryItemPresentable, viewHolder: RecyclerView.ViewHolder) {
        // Holders of any other type are left unbound.
        when (viewHolder) {
            is TimelineActionSheetSingleItemViewHolder -> viewHolder.bind(model, thumbnailUrl)
            is TimelineActionSheetCancelableItemViewHolder -> viewHolder.bind(model)
        }
    }

    /**
     * Matching on eventId lets an edited event update in place instead of being removed and
     * reinserted.
     */
    override fun areItemsTheSame(
        oldItem: EventHistoryItemPresentable,
        newItem: EventHistoryItemPresentable,
    ) = oldItem.eventId == newItem.eventId

    /**
     * Relies on the presentable's equals; any difference it reports causes a rebind of the row.
     */
    override fun areContentsTheSame(
        oldItem: EventHistoryItemPresentable,
        newItem: EventHistoryItemPresentable,
    ) = oldItem == newItem
}
