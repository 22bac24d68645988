/*
 * Renders each SpinnerTripItem as a trip header row for a spinner, reusing convertView through its
 * binding when one is given. Items carry tripIndex and totalTripsForDay. The row shows the date
 * only on the day's last index and a baseline only on index 0, with a trip number counted down
 * from the day's total. A spoken description of date, trip number and time replaces the visible
 * text for accessibility.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarTripDetailsHeaderTextLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.SpinnerTripItem
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeTalkBack
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.appendWithSpace
import java.util.Date

/**
 * Only getView is overridden, so dropdown rows come from ArrayAdapter's own getDropDownView with
 * the layout given here.
 */
class TripItemSpinnerAdapter(context: Context, private val spinnerTripItemList : List<SpinnerTripItem>)
    : ArrayAdapter<SpinnerTripItem>(context, android.R.layout.simple_spinner_dropdown_item, spinnerTripItemList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // bind expects convertView to be a header row inflated here earlier. Inflating without a
        // parent means layout params from the root tag are not applied.
        val binding: CarTripDetailsHeaderTextLayoutBinding =
                convertView?.let { CarTripDetailsHeaderTextLayoutBinding.bind(it)} ?:
                CarTripDetailsHeaderTextLayoutBinding.inflate(LayoutInflater.from(parent.context))

        val item = spinnerTripItemList[position]
        // Example: with 3 trips in a day, only tripIndex 2 shows the date. INVISIBLE keeps the
        // date's space on the other rows, so the columns stay aligned.
        if (item.tripIndex == item.totalTripsForDay-1) {
            // only show the date on one item per day
            val dateFormatted = AlarmDateUtils.getDateFormatted(parent.context,
                    item.tripTime.time,
                    DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
            binding.dateTextView.visibility = View.VISIBLE
            binding.dateTextView.text = dateFormatted
        } else {
            binding.dateTextView.visibility = View.INVISIBLE
        }

        if (item.tripIndex == 0){
            binding.baseLineView.visibility = View.VISIBLE
        } else {
            binding.baseLineView.visibility = View.INVISIBLE
        }

        val timeFormatted = getCarTripTimeFormatted(parent.context, item.tripTime)
        // Numbers count down: with 3 trips, index 0 is trip 3 and index 2 is trip 1.
        val tripNumber = item.totalTripsForDay-item.tripIndex

        binding.tripNumberTimeTextView.text = context.getString(R.string.car_trip_details_trip_number_time,
                tripNumber, timeFormatted)

        // Screen readers announce this built description instead of the row's visible text.
        binding.root.contentDescription = getDropdownViewTalkBack(item.tripTime, tripNumber, timeFormatted)

        return binding.root
    }

    /**
     * Appends the date, trip number and time in that order, each through appendWithSpace, into one
     * builder.
     */
    private fun getDropdownViewTalkBack(date: Date, tripNumber : Int, timeFormatted : String) : SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            appendWithSpace(getCarTripDateFormatted(context, date.time, true))
            appendWithSpace(context.getString(R.string.car_accessibility_trip_number, tripNumber))
            appendWithSpace(getCarTripTimeTalkBack(context, date, timeFormatted))
        }
    }
}
