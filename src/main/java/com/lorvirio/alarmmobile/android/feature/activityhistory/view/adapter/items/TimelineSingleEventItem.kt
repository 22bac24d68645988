/*
 * Turns one event-history entry into a timeline row of a FlexibleAdapter list. The item holds the
 * entry, an optional thumbnail URL, the shared view parameters and the unit's time zone, and hands
 * them to its holder on bind. The holder remembers the item and fills the layout through
 * updateSingleEventView, with the event time formatted in that zone. On unbind it asks any inline
 * video helper to stop playback at its position, then forgets the item. Items are identified by
 * event id alone.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.util.images.ImageUrl
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.TimeZone

class TimelineSingleEventItem(
    val eventHistoryItem: EventHistoryItemPresentable,
    val thumbnailUrl: ImageUrl?,
    val viewParams: TimelineEventViewParams,
    private val unitTimeZone: TimeZone
) : AbstractFlexibleItem<TimelineSingleEventItem.SingleEventViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.timeline_single_event_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): SingleEventViewHolder {
        return SingleEventViewHolder(view, adapter)
    }

    /**
     * Nothing is bound if the adapter passes a null holder. Payloads are ignored, so every rebind
     * redraws the whole row.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: SingleEventViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.update(this, unitTimeZone)
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: SingleEventViewHolder?,
        position: Int
    ) {
        // The base unbind runs first, then any inline video tied to this holder is stopped.
        super.unbindViewHolder(adapter, holder, position)
        holder?.unbind()
    }

    /**
     * Two items with the same eventId are equal even when their thumbnail or view parameters
     * differ, so the adapter treats them as one row.
     */
    override fun equals(other: Any?): Boolean {
        return other is TimelineSingleEventItem && eventHistoryItem.eventId == other.eventHistoryItem.eventId
    }

    override fun hashCode(): Int {
        return eventHistoryItem.eventId.hashCode()
    }

    class SingleEventViewHolder(
        private var view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) : FlexibleViewHolder(view, adapter) {
        private var viewBinding: TimelineSingleEventItemBinding = TimelineSingleEventItemBinding.bind(view)
        /**
         * This is the item last bound here. It is null before the first update and after unbind,
         * so a second unbind stops nothing.
         */
        private var item: TimelineSingleEventItem? = null

        /**
         * The holder's current adapter position is passed as the playback resume offset. unbind
         * uses the same position when it stops the clip.
         */
        fun update(adapterItem: TimelineSingleEventItem, unitTimeZone: TimeZone) {
            item = adapterItem
            adapterItem?.let {
                viewBinding.updateSingleEventView(
                    item = adapterItem.eventHistoryItem,
                    thumbnailUrl = adapterItem.thumbnailUrl,
                    viewParams = adapterItem.viewParams,
                    videoFeedPlaybackResumeOffset = absoluteAdapterPosition,
                    formattedTime = SavedClipDateUtils.getSavedClipFilterTimeFormatted(
                        view.context, adapterItem.eventHistoryItem.eventDateParsed.time, unitTimeZone
                    )
                )
            }
        }

        fun unbind() {
            item?.let {
                it.viewParams?.inlineVideoClipHelper?.stopPlayingInlineVideoClip(viewBinding.timelineSingleEventContent, absoluteAdapterPosition)
            }
            item = null
        }
    }
}
