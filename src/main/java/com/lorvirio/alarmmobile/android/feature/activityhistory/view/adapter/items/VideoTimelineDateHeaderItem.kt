/*
 * Builds the date header row of a video timeline list in a FlexibleAdapter. On bind, the item
 * passes its date, presenter, first-header flag, filter icon and unit time zone to the holder. The
 * holder writes the date text from generateTextForTimeline in that zone and sets up the filter
 * button. The item also exposes its date through ITimelineDateHeader, and two items are equal when
 * their dates are equal.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoTimelineDateHeaderItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.generateTextForTimeline
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Date
import java.util.TimeZone

class VideoTimelineDateHeaderItem(
    private val date: Date, private val timelinePresenter: ActivityHistoryTimelinePresenter?,
    private val isFirstHeader: Boolean, @DrawableRes private val filterIconGlyph: Int,
    private val unitTimeZone: TimeZone
) :
    AbstractFlexibleItem<VideoTimelineDateHeaderItem.VideoDateHeaderViewHolder>(), ITimelineDateHeader {

    override fun getLayoutRes(): Int {
        return R.layout.video_timeline_date_header_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): VideoDateHeaderViewHolder {
        return VideoDateHeaderViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: VideoDateHeaderViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.update(date, timelinePresenter, isFirstHeader, filterIconGlyph, unitTimeZone)
    }

    /**
     * Equality and the hash use only the date. Two headers for the same Date are therefore one
     * item, even if their first-header flag, presenter or icon differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is VideoTimelineDateHeaderItem && date == other.date
    }

    override fun hashCode(): Int {
        return date.hashCode()

    }

    /**
     * This returns the same Date that drives equality, so it identifies which header this row is.
     */
    override fun getHeaderDate(): Date {
        return date
    }

    class VideoDateHeaderViewHolder(private var view: View, adapter: FlexibleAdapter<IFlexible<*>>?) :
        FlexibleViewHolder(view, adapter) {
        private var viewBinding: VideoTimelineDateHeaderItemBinding = VideoTimelineDateHeaderItemBinding.bind(view)

        fun update(
            date: Date,
            presenter: ActivityHistoryTimelinePresenter?,
            isFirstHeader: Boolean,
            filterIconGlyph: Int,
            timeZone: TimeZone
        ) {
            viewBinding.timelineDateHeaderText.text = view.context.generateTextForTimeline(date, timeZone)
            viewBinding.timelineFilterButton.let {
                // The filter button is shown and clickable only on the first header, and only when
                // a presenter is present. INVISIBLE keeps the button's space in the layout, unlike
                // GONE.
                if (isFirstHeader && presenter != null) {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener {
                        presenter.onFilterButtonClicked()
                    }
                } else {
                    it.visibility = View.INVISIBLE
                }
                // The icon is set in both branches, so a hidden button still carries the current
                // glyph.
                it.setImageResource(filterIconGlyph)
            }
        }
    }
}
