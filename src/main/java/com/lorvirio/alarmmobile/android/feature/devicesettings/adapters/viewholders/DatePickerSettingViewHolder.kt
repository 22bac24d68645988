/*
 * Shows a date setting with its title, the selected date in numeric form with the year, and an
 * expired state, and asks the presenter to open a date picker when the row is clicked and clicking
 * is permitted. updateContents stores the setting id and current value in fields, and the click
 * listener reads those fields when it runs. hideContents collapses the name, date and warning
 * icon, and the next updateContents makes the name and date visible again.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.text.format.DateUtils
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DatePickerSettingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DatePickerSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils

internal class DatePickerSettingViewHolder(
        presenter: SettingsFrameworkPresenter,
        private val binding: DatePickerSettingLayoutBinding
) : BaseItemViewHolder<DatePickerSettingPresentable>(presenter, binding.root) {

    /**
     * Both fields are overwritten on each updateContents call, so the click listener sends the id
     * and date of the item bound most recently.
     */
    private var settingId: String = "-1"
    private var currentlySelectedDate: String = ""

    override fun updateContents(setting: DatePickerSettingPresentable) {
        settingId = setting.uniqueMobileSettingId
        currentlySelectedDate = setting.currentValue

        // Without permission the listener is removed, so a reused row cannot keep a clickable
        // listener from an earlier item.
        if (setting.hasPermissionToClick()) {
            binding.root.setOnClickListener {
                mPresenter.showDatePicker(currentlySelectedDate, settingId)
            }
        } else {
            binding.root.setOnClickListener(null)
        }

        binding.datePickerSettingName.visibility = View.VISIBLE
        binding.datePickerSettingName.text = getSettingTitle(setting)

        binding.datePickerSelectedDate.visibility = View.VISIBLE
        // There are three cases: a stored ISO date is parsed and shown as a numeric date with the
        // year; no date and no permission shows "--"; no date but clickable leaves the text blank.
        if (!setting.currentValue.isNullOrEmpty()) {
            val date = AlarmDateUtils.getDateFromIsoString(setting.currentValue)
            binding.datePickerSelectedDate.text = AlarmDateUtils.getDateFormatted(binding.datePickerSelectedDate.context, date.time, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
        } else if (!setting.hasPermissionToClick()) {
            binding.datePickerSelectedDate.text = "--"
        } else {
            binding.datePickerSelectedDate.text = ""
        }

        // The date colour is reset in both branches, so an expired colour does not carry over when
        // the holder is rebound.
        if (setting.shouldShowExpiredWarning()) {
            binding.datePickerSelectedDate.setTextColor(binding.datePickerSelectedDate.context.getColor(R.color.expired_item_color))
        } else {
            binding.datePickerSelectedDate.setTextColor(binding.datePickerSelectedDate.context.getColor(R.color.settings_value_text_color))
        }

        binding.datePickerExpiredItemIcon.visibility = if (setting.shouldShowExpiredWarning()) View.VISIBLE else View.GONE
    }

    /**
     * The icon is hidden here as well; updateContents shows it again only when the warning
     * applies.
     */
    override fun hideContents() {
        binding.datePickerSettingName.visibility = View.GONE
        binding.datePickerSelectedDate.visibility = View.GONE
        binding.datePickerExpiredItemIcon.visibility = View.GONE
    }
}
