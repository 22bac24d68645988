/*
 * Renders event history items in the recap sheet with the single-event timeline layout. Each bind
 * builds the item's thumbnail URL from the currently selected customer and passes the presenter to
 * the view holder along with the item.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.buildThumbnailUrl
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class AlarmRecapActivityAdapterDelegate(
    private val mAlarmApplication: AlarmApplication,
    private val mMsaManager: IMultiSystemAccessManager,
    private val presenter: AlarmRecapActionSheetPresenter,
) : AdapterDelegate<EventHistoryItem, AlarmRecapActivityViewHolder>(EventHistoryItem::class.java) {
    /**
     * Inflated without attaching to the parent, as a RecyclerView item view must be.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        AlarmRecapActivityViewHolder(
            TimelineSingleEventContentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    /**
     * The customer id is read and a new UrlBuilderImpl created on every bind, so a customer switch
     * affects the next bind.
     */
    override fun bindViewHolder(model: EventHistoryItem, viewHolder: AlarmRecapActivityViewHolder) {
        viewHolder.bind(
            item = model,
            headerImageUrl = model.buildThumbnailUrl(
                customerId = mAlarmApplication.selectedCustomerId,
                manager = mMsaManager,
                urlBuilder = UrlBuilderImpl(),
            ),
            presenter = presenter,
        )
    }

    /**
     * Items match by event id while content uses full equality, so an event that changes but keeps
     * its id counts as the same item with new content.
     */
    override fun areItemsTheSame(oldItem: EventHistoryItem, newItem: EventHistoryItem) = oldItem.eventId == newItem.eventId

    override fun areContentsTheSame(oldItem: EventHistoryItem, newItem: EventHistoryItem) = oldItem == newItem
}
