/*
 * Displays one time zone row with its short name and GMT offset, both computed for the current
 * moment, and a check icon when the row is selected. A tap flips isSelected on the bound
 * presentable itself, refreshes the accessibility label, reports the item through the callback,
 * then asks the owning adapter to rebind the row. updateSelection changes only the view's selected
 * state and icon, never the presentable.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

import android.icu.util.TimeZone
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimezoneBinding
import com.lorvirio.alarmmobile.android.util.StringResourcesProvider
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.util.removeClickTalkBackDescription
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription

import java.util.Date

class ActivityTimezoneViewHolder(
    private val activityHistoryTimezoneBinding: ActivityHistoryTimezoneBinding,
    private val addRemoveItemCallback: (ActivityTimezonePresentable) -> Unit,
    private val stringResourcesProvider: StringResourcesProvider?,
): RecyclerView.ViewHolder(activityHistoryTimezoneBinding.root),
    SelectableItemViewHolder {

    fun bind(timezone: ActivityTimezonePresentable) {
        with (activityHistoryTimezoneBinding) {
            val tz = TimeZone.getTimeZone(timezone.timeZoneId)
            // Daylight time is checked for the current instant, so the same zone can show
            // different names and offsets depending on the season.
            val daylight: Boolean = tz.inDaylightTime(Date())
            val shortName = tz.getDisplayName(daylight, TimeZone.SHORT)
            val gmtOffsetName = tz.getDisplayName(daylight, TimeZone.SHORT_GMT)

            textLabel.text = shortName
            textSecondaryLabel.text = gmtOffsetName
            timezoneCheckIcon.visibility = if (timezone.isSelected) View.VISIBLE else View.GONE
            setTalkBackAction(timezone, root)

            // The view holder toggles the selection itself and reports it through the callback
            root.setOnClickListener {
                timezone.isSelected = !timezone.isSelected
                setTalkBackAction(timezone, root)
                addRemoveItemCallback(timezone)
                // If the holder is no longer attached to an adapter, bindingAdapter is null and no
                // rebind happens.
                bindingAdapter?.notifyItemChanged(absoluteAdapterPosition)
            }
        }
    }

    private fun setTalkBackAction(
        presentable: ActivityTimezonePresentable,
        layout: ConstraintLayout,
    ) {
        // Selected rows have their click description removed. Unselected rows get the select
        // label, but only when the provider exists and returns a string.
        if (presentable.isSelected) {
            layout.removeClickTalkBackDescription()
        } else {
            stringResourcesProvider?.getString(R.string.accessibility_select)
                ?.let { label ->
                    layout.setTalkBackActionDescription(label)
                }
        }
    }

    fun onItemSelected() {
        updateSelection(true)
    }

    fun onItemClear() {
        updateSelection(false)
    }

    override fun updateSelection(isSelectedItem: Boolean) {
        with(activityHistoryTimezoneBinding) {
            // This only changes views; isSelected and the accessibility label stay as they were.
            root.isSelected = isSelectedItem
            timezoneCheckIcon.visibility =
            if (isSelectedItem) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun setOnItemSelectedListener(listener: () -> Unit) {
        // This replaces the click listener that bind installs on the same root, so whichever is
        // set last handles taps.
        activityHistoryTimezoneBinding.root.setOnClickListener { listener() }
    }
}
