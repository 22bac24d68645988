/*
 * Full-screen dialog fragment that shows when support is next available. newInstance packs the
 * start and end times into the arguments along with display flags, onCreateDialog stretches the
 * window and wires the toolbar and back button, and getCustomView fills the timestamp text from
 * those arguments. getNextAvailableSlot formats the weekday and the start and end times in the
 * device's default time zone through AlarmDateUtils.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment

import java.util.Date
import java.util.TimeZone

/**
 * Simple Dialog fragment that shows the business hours schedule
 */
internal class BusinessHoursFragment : BaseDialogFragment() {
    override fun getTitleStringResId(): Int = 0

    override fun getContentLayout(parent: ViewGroup): View =
        layoutInflater.inflate(R.layout.salesforce_messaging_business_hours, parent, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Applied after super creates the dialog, so the window fills the screen in both
        // directions instead of wrapping its content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The toolbar colour is taken from the branding manager for the dialog's own context.
        dialog.findViewById<Toolbar>(R.id.action_bar).setBackgroundColor(
            alarmApplication.brandingManager.getToolbarColor(dialog.context),
        )
        // The back button only dismisses the dialog; nothing is passed back to the caller.
        dialog.findViewById<ActionBarItem>(R.id.back_button).setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }

    @SuppressLint("FindViewByIdDetector")
    override fun getCustomView(args: Bundle): View {
        // The double-bang throws NullPointerException if the base class returns no view.
        val view = super.getCustomView(args)!!
        view.findViewById<AlarmTextView>(R.id.nextAvailableTimeStamp).text = getNextAvailableSlot()
        return view
    }

    private fun getNextAvailableSlot(): String {
        // startTime and endTime are null only when arguments is null; a missing key yields 0,
        // which is then formatted like any other time.
        val startTime = arguments?.getLong("next_available_start_time", 0)
        val endTime = arguments?.getLong("next_available_end_time", 0)
        // Fills the format string in order: weekday, start time, end time, and the short display
        // name of the device's default time zone, in which all three are given (its daylight name
        // where daylight time is in force at the start time).
        return String.format(
            getString(R.string.chat_support_next_availability),
            if (startTime != null) AlarmDateUtils.getDateFormatted(context, startTime, DateUtils.FORMAT_SHOW_WEEKDAY, TimeZone.getDefault()) else null,
            getFormattedTime(startTime),
            getFormattedTime(endTime),
            TimeZone.getDefault().let { it.getDisplayName(startTime != null && it.inDaylightTime(Date(startTime)), TimeZone.SHORT) },
        )
    }

    /**
     * Returns null when either the time or the fragment's context is missing, for example after
     * the fragment is detached, leaving that format slot null.
     */
    private fun getFormattedTime(time: Long?): String? {
        if (time != null) {
            val context = context
            if (context != null) {
                return AlarmDateUtils.getHoursTimeFormatted(context, time, false, TimeZone.getDefault())
            }
        }
        return null
    }

    internal companion object {
        /**
         * Each call builds a fresh fragment; with a null businessHours neither time key is
         * written, so both times later read as 0.
         */
        fun newInstance(businessHours: SalesforceMessagingBusinessHours?): BusinessHoursFragment {

            val dialogFragment = BusinessHoursFragment()
            dialogFragment.arguments = Bundle().apply {
                putBoolean("cancelable", true)
                putBoolean("custom_view", true)
                putBoolean("wrap_in_scroll_view", false)
                businessHours?.let {
                    putLong("next_available_start_time", it.nextAvailableStartTime)
                    putLong("next_available_end_time", it.nextAvailableEndTime)
                }
            }
            return dialogFragment
        }
    }
}
