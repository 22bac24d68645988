/*
 * Builds and binds the rows of an enterprise event timeline action sheet, choosing one layout for
 * every row from a cancelable status fixed at construction. When the status is NOT_CANCELABLE,
 * rows use the single-event layout and also get the shared thumbnail URL. Any other status uses
 * the cancelable layout, which gets no thumbnail. For list diffing, rows with the same eventId
 * count as the same item, and full equality decides whether a row must be rebound.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.util.images.ImageUrl

class EnterpriseTimelineActionSheetAdapterDelegate(
    private val cancelableStatus: CancelableCommandStatusEnum,
    private val thumbnailUrl: ImageUrl?
): AdapterDelegate<SystemGroupEventHistoryItemPresentable, RecyclerView.ViewHolder>(SystemGroupEventHistoryItemPresentable::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The status is a constructor value, so one delegate inflates the same layout for all its
        // rows. Switching between layouts requires a new delegate instance.
        return if (cancelableStatus == CancelableCommandStatusEnum.NOT_CANCELABLE) {
            val binding = TimelineSingleEventContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EnterpriseTimelineActionSheetSingleItemViewHolder(binding)
        } else {
            val binding = TimelineCancelableEventContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EnterpriseTimelineActionSheetCancelableItemViewHolder(binding)
        }
    }

    override fun bindViewHolder(model: SystemGroupEventHistoryItemPresentable, viewHolder: RecyclerView.ViewHolder) {
        // Dispatches on the holder's runtime type, which createViewHolder decided. A holder of any
        // other type falls through and stays unbound.
        when (viewHolder) {
            is EnterpriseTimelineActionSheetSingleItemViewHolder -> {
                viewHolder.bind(model, thumbnailUrl)
            }
            is EnterpriseTimelineActionSheetCancelableItemViewHolder -> {
                viewHolder.bind(model)
            }
        }
    }

    override fun areItemsTheSame(oldItem: SystemGroupEventHistoryItemPresentable, newItem: SystemGroupEventHistoryItemPresentable): Boolean {
        // Matching on eventId alone lets an event whose details changed be updated in place rather
        // than removed and reinserted.
        return oldItem.eventId == newItem.eventId
    }

    override fun areContentsTheSame(oldItem: SystemGroupEventHistoryItemPresentable, newItem: SystemGroupEventHistoryItemPresentable): Boolean {
        // Uses the model's equals, so a change in any field that equals compares causes a rebind.
        return oldItem == newItem
    }

}
