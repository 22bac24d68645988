/*
 * Shows a RecyclerView list that mixes check-in request rows with section header rows. Items
 * arrive through ListAdapter, and the diff callback matches old and new items by id and then by
 * equality. getItemViewType chooses the row type for each position, and onCreateViewHolder
 * inflates the matching binding for that type. onBindViewHolder then passes the item to its
 * holder. Request rows take their date text and colours from a config picked by status and date,
 * and they report clicks to the constructor's callback. Header rows show either a month or the
 * upcoming label.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.formatCheckInDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInHeaderListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInHeaderBinding
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInItemBinding
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.TimeZone

/**
 * The callback runs with the tapped request item each time a request row is clicked.
 */
class CheckInRequestsAdapter(
    val onItemClickListener: (CheckInRequestListItem) -> Unit,
) : ListAdapter<CheckInListItem, RecyclerView.ViewHolder>(CheckInRequestsDiffCallback()) {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    // Any view type other than VIEW_TYPE_ITEM gets a header holder, so the two constants must stay
    // in step with getItemViewType.
    return if (viewType == VIEW_TYPE_ITEM) {
      val binding = SafetyButtonCheckInItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      CheckInRequestViewHolder(binding)
    } else {
      val binding = SafetyButtonCheckInHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      CheckInHeaderViewHolder(binding)
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    val item = getItem(position)
    // The holder kind and item kind match because getItemViewType chose the holder from the same
    // item. If they ever disagreed, the cast would throw a ClassCastException.
    when (holder) {
      is CheckInRequestViewHolder -> holder.bind(item as CheckInRequestListItem)
      is CheckInHeaderViewHolder -> holder.bind(item as CheckInHeaderListItem)
    }
  }

  override fun getItemViewType(position: Int): Int {
    // Any item that is not a request is treated as a header and later cast to
    // CheckInHeaderListItem, so the list may hold only these two kinds.
    return if (getItem(position) is CheckInRequestListItem) VIEW_TYPE_ITEM else VIEW_TYPE_HEADER
  }

  companion object {
    private const val VIEW_TYPE_HEADER = 0
    private const val VIEW_TYPE_ITEM = 1
  }

  /**
   * The class is inner so it can reach the adapter's onItemClickListener.
   */
  inner class CheckInRequestViewHolder(private val viewBinding: SafetyButtonCheckInItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(checkIn: CheckInRequestListItem) {
      viewBinding.apply {
        // Each getConfig call builds a new config from the same item, so the date text, text
        // colour and stroke colour always agree.
        checkInItemDate.text = getConfig(checkIn, root.context).dateText
        checkInItemDate.setTextColor(getConfig(checkIn, root.context).dateTextColor)

        // A blank description hides the view, but its text is still replaced, so a recycled row
        // never keeps stale text.
        checkInItemDescription.isVisible = checkIn.description.isNotBlank()
        checkInItemDescription.text = checkIn.description

        // The listener is set again on every bind, so a recycled row reports its current item
        // rather than an earlier one.
        root.setOnClickListener { onItemClickListener(checkIn) }

        // The stroke is applied only when the root background is a GradientDrawable; otherwise
        // this step does nothing.
        val background = root.background
        (background as? GradientDrawable)?.setStroke(
          root.context.resources
            .getDimensionPixelSize(R.dimen.safety_button_check_in_item_bg_stroke_width),
          getConfig(checkIn, root.context).strokeColor,
        )
      }
    }

    private fun getConfig(
      item: CheckInRequestListItem,
      context: Context,
    ): CheckInItemConfig {
      // Order matters here: the status check comes first, so a snoozed item dated today shows
      // orange, not blue.
      return when {
        // Status 3: snoozed
        item.status == 3 ->
          CheckInItemConfig(
            context.getString(
              R.string.safety_button_check_in_requests_date_time_snoozed_today,
              with(CheckInDateTimeUtils) { item.date.formatTime() },
            ),
            dateTextColor = ContextCompat.getColor(context, color.alert_orange),
            strokeColor = ContextCompat.getColor(context, color.alert_orange),
          )

        // Today is judged in the device's default time zone, so the same item can change branch if
        // the zone changes.
        AlarmDateUtils.isToday(item.date.time, TimeZone.getDefault()) ->
          CheckInItemConfig(
            context.getString(
              R.string.safety_button_check_in_requests_date_time_today,
              with(CheckInDateTimeUtils) { item.date.formatTime() },
            ),
            dateTextColor = ContextCompat.getColor(context, color.adc_accent_blue),
            strokeColor = ContextCompat.getColor(context, color.adc_accent_blue),
          )

        else ->
          CheckInItemConfig(
            context.formatCheckInDate(item.date),
            dateTextColor = ContextCompat.getColor(context, color.gray_80),
            strokeColor = ContextCompat.getColor(context, color.gray_10),
          )
      }
    }
  }

  /**
   * The config carries the three values that bind applies to a request row.
   */
  data class CheckInItemConfig(
    val dateText: String,
    @ColorInt val dateTextColor: Int,
    @ColorInt val strokeColor: Int,
  )

  class CheckInHeaderViewHolder(private val viewBinding: SafetyButtonCheckInHeaderBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(header: CheckInHeaderListItem) {
      viewBinding.apply {
        // An empty month marks the upcoming section, which shows a fixed all-caps label. Month
        // text is shown exactly as given.
        if (header.month.isNotEmpty()) {
          checkInsHeader.text = header.month
          checkInsHeader.isAllCaps = false
        } else {
          checkInsHeader.text = root.context.getString(R.string.safety_button_check_in_requests_upcoming_label)
          checkInsHeader.isAllCaps = true
        }
      }
    }
  }

  private class CheckInRequestsDiffCallback : DiffUtil.ItemCallback<CheckInListItem>() {
    override fun areItemsTheSame(
      oldItem: CheckInListItem,
      newItem: CheckInListItem,
    ): Boolean {
      // Identity uses only the id, so a header and a request with equal ids would be treated as
      // the same item.
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
      oldItem: CheckInListItem,
      newItem: CheckInListItem,
    ): Boolean {
      // Contents are compared with equals, so any change to a compared field rebinds the row.
      return oldItem == newItem
    }
  }
}
