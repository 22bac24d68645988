/*
 * Flexible adapter item for one timeline event whose command may be cancellable. Binding records
 * the adapter position and has the holder fill the content with the event time in the unit's time
 * zone. It then either wires a click that opens the presenter's action sheet or turns clicks off.
 * Unbinding clears the position, so it is set only while a holder shows the item.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateView
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.TimeZone

class TimelineCancelableEventItem(
    val eventHistoryItem: EventHistoryItemPresentable,
    private val timelinePresenter: ActivityHistoryTimelinePresenter?,
    private val hasContinuousRecordingOrSvr: Boolean,
    private val unitTimeZone: TimeZone
) : AbstractFlexibleItem<TimelineCancelableEventItem.CancelableEventViewHolder>() {

    /**
     * Holds the position from the latest bind and is reset to null on unbind; only this class can
     * change it.
     */
    var position: Int? = null
        private set

    override fun getLayoutRes() = R.layout.timeline_cancelable_event_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) = CancelableEventViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: CancelableEventViewHolder?,
        position: Int,
        payloads: List<Any>?
    ) {
        this.position = position
        holder?.update(this, unitTimeZone)

        // The row is clickable when the command is cancelable or the unit has continuous recording
        // or SVR. For example, a non-cancelable command on such a unit still opens the action
        // sheet.
        if (eventHistoryItem.commandStatus == CancelableCommandStatusEnum.CANCELABLE || hasContinuousRecordingOrSvr) {
            holder?.itemView?.setOnClickListener {
                timelinePresenter?.showActionSheet(eventHistoryItem, null)
            }
        } else {
            // Recycled holders may keep a listener from an earlier item, so it is removed.
            // isClickable has to be cleared after that call, because setOnClickListener marks the
            // view clickable even when given null.
            holder?.itemView?.apply {
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: CancelableEventViewHolder?,
        position: Int
    ) {
        super.unbindViewHolder(adapter, holder, position)
        this.position = null
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses eventId alone, so an item for the same event with a changed status still
        // compares equal.
        return other is TimelineCancelableEventItem && eventHistoryItem.eventId == other.eventHistoryItem.eventId
    }

    override fun hashCode(): Int {
        return eventHistoryItem.hashCode()
    }

    class CancelableEventViewHolder(private val view: View,
                                    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?)
        : FlexibleViewHolder(view, adapter) {

        private val viewBinding = TimelineCancelableEventItemBinding.bind(view)

        fun update(item: TimelineCancelableEventItem,
                   unitTimeZone: TimeZone) {
            // The event time in milliseconds is formatted for the unit's time zone, not the
            // device's.
            viewBinding.timelineCancelableEventContent.updateView(
                item.eventHistoryItem,
                false,
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(
                    view.context,
                    item.eventHistoryItem.eventDateParsed.time,
                    unitTimeZone))
        }
    }
}
