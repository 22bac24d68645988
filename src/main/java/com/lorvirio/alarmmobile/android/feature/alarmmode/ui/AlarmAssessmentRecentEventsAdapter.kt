/*
 * Shows a list of recent event history items, each rendered by a RecentEventViewHolder with a
 * thumbnail URL and the shared view params. Callers hand whole lists to submitList.
 * AsyncListDiffer compares each list with the one before it and sends only the changed rows to the
 * RecyclerView. getItem and getItemCount both read the differ's current list, so they always agree
 * with what the RecyclerView was last told.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.RecentEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.buildThumbnailUrl
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Adapter for the recent events list in the alarm assessment view.
 *
 * @property viewParams Parameters for styling timeline events
 * @property mAlarmApplication Application instance for customer ID
 * @property mMsaManager Multi-system access manager for URL building
 */
class AlarmAssessmentRecentEventsAdapter(
    private val viewParams: TimelineEventViewParams,
    private val mAlarmApplication: AlarmApplication,
    private val mMsaManager: IMultiSystemAccessManager,
) : RecyclerView.Adapter<RecentEventViewHolder>() {
    
    /**
     * Created lazily on the first bind and then reused for every row's thumbnail URL.
     */
    private val urlBuilder by lazy { UrlBuilderImpl() }

    private val diffCallback = object : DiffUtil.ItemCallback<EventHistoryItem>() {
        override fun areItemsTheSame(oldItem: EventHistoryItem, newItem: EventHistoryItem): Boolean {
            // Rows with the same eventId are treated as the same row, so an updated event is
            // rebound in place and not removed and reinserted.
            return oldItem.eventId == newItem.eventId
        }

        override fun areContentsTheSame(oldItem: EventHistoryItem, newItem: EventHistoryItem): Boolean {
            // Relies on EventHistoryItem's equals, so the row is rebound only when that reports a
            // difference.
            return oldItem == newItem
        }
    }

    private var differ = AsyncListDiffer(this, diffCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentEventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RecentEventItemBinding.inflate(inflater, parent, false)

        return RecentEventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecentEventViewHolder, position: Int) {
        val item = getItem(position)
        // The URL is rebuilt from the currently selected customer ID on every bind, so a customer
        // change shows only on rows that bind again.
        val url = item.buildThumbnailUrl(mAlarmApplication.selectedCustomerId, mMsaManager, urlBuilder)
        holder.bind(item, url, viewParams)
    }

    fun getItem(position: Int): EventHistoryItem {
        return differ.currentList[position]
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * AsyncListDiffer ignores a list that is the same instance as its current one, so changes made
     * to an already submitted list in place are never shown.
     */
    fun submitList(items: List<EventHistoryItem>) {
        differ.submitList(items)
    }
}
