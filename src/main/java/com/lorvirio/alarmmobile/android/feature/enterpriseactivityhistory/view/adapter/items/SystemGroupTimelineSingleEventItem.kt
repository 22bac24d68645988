/*
 * Shows a single system group event as a timeline row. It passes the event's presentable, optional
 * thumbnail and view parameters to the shared updateSingleEventView, then shows or hides the
 * secondary date. The holder keeps the bound item only so that unbinding can stop an inline clip
 * through that item's view parameters.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable
import com.lorvirio.alarmmobile.util.images.ImageUrl
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SystemGroupTimelineSingleEventItem(
    val systemGroupEventHistoryItemPresentable: SystemGroupEventHistoryItemPresentable,
    val thumbnailUrl: ImageUrl?,
    val viewParams: TimelineEventViewParams
) : AbstractFlexibleItem<SystemGroupTimelineSingleEventItem.SystemGroupSingleEventViewHolder>() {
    override fun getLayoutRes(): Int = R.layout.timeline_single_event_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemGroupSingleEventViewHolder = SystemGroupSingleEventViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemGroupSingleEventViewHolder?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind redraws the whole row.
        holder?.update(this)
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemGroupSingleEventViewHolder?,
        position: Int
    ) {
        super.unbindViewHolder(adapter, holder, position)
        // The holder's unbind needs the item it still holds, so it runs before that reference is
        // cleared inside it.
        holder?.unbind()
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash use only the event id, so two items for the same event match even when
        // their thumbnail or view parameters differ.
        return other is SystemGroupTimelineSingleEventItem &&
            systemGroupEventHistoryItemPresentable.eventId == other.systemGroupEventHistoryItemPresentable.eventId
    }

    override fun hashCode(): Int {
        return systemGroupEventHistoryItemPresentable.eventId.hashCode()
    }

    class SystemGroupSingleEventViewHolder(private val view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
        FlexibleViewHolder(view, adapter) {

        private var item: SystemGroupTimelineSingleEventItem? = null
        private val viewBinding = TimelineSingleEventItemBinding.bind(view)

        /** Updates the view using the given item. */
        fun update(adapterItem: SystemGroupTimelineSingleEventItem) {
            item = adapterItem

            // The holder's current adapter position becomes the playback resume offset, and the
            // parsed primary date is the displayed time.
            viewBinding.updateSingleEventView(
                item = adapterItem.systemGroupEventHistoryItemPresentable,
                thumbnailUrl = adapterItem.thumbnailUrl,
                viewParams = adapterItem.viewParams,
                videoFeedPlaybackResumeOffset = absoluteAdapterPosition,
                formattedTime = adapterItem.systemGroupEventHistoryItemPresentable.primaryDateParsed
            )

            val secondaryDateTextView = viewBinding.timelineSingleEventContent.timelineSingleEventSecondaryTime
            secondaryDateTextView.displayTextOrHide(adapterItem.systemGroupEventHistoryItemPresentable.secondaryDateParsed)
        }

        fun unbind() {
            item?.apply {
                // When the clip helper is null nothing is stopped. Otherwise the stop uses this
                // row's content section and the holder's current adapter position.
                viewParams.inlineVideoClipHelper?.stopPlayingInlineVideoClip(
                    viewBinding.timelineSingleEventContent,
                    inlineVideoClipAdapterItemPosition = absoluteAdapterPosition
                )
            }
            // The item is cleared after stopping, so a second unbind without a new bind does
            // nothing.
            item = null
        }
    }
}
