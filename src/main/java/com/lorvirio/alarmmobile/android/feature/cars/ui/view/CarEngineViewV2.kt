/*
 * Shows the same engine state as CarEngineView in a different layout: status text, a tinted status
 * icon, a date line and a spoken content description on carArmingEngineStatusContent.
 * setEngineState runs the three steps in order, and the description step reads
 * carEngineStatusText, so the label must be set first. The binding is nullable and every access
 * uses safe calls, so each setter does nothing if the binding is absent. init assigns the binding
 * during construction.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarEngineLayoutV2Binding
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarEngineView.Companion.CAR_DATE_PLACEHOLDER
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEngineDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeTalkBack
import com.lorvirio.alarmmobile.android.util.appendWithSpace
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

/**
 * Only the two-argument constructor exists, so this view is always built with an AttributeSet
 * argument, as XML inflation supplies.
 */
class CarEngineViewV2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var viewBinding: CarEngineLayoutV2Binding? = null

    init {
        init(context)
    }

    /**
     * attachToRoot is true, so the inflated views become children of this LinearLayout.
     */
    private fun init(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        viewBinding = CarEngineLayoutV2Binding.inflate(layoutInflater, this, true)
    }

    fun setEngineState(isOn: Boolean, engineDate: Date) {
        setEngineOn(isOn)
        setEngineDate(engineDate)
        setAccessibilityInfo(engineDate)
    }

    private fun setEngineOn(isOn: Boolean) {
        viewBinding?.carEngineStatusText?.text =
            if (isOn) context.getString(R.string.car_detail_engine_on) else context.getString(R.string.car_detail_engine_off)
        val imageTint = if (isOn) {
            ContextCompat.getColor(context, R.color.car_engine_on)
        } else {
            ContextCompat.getColor(context, R.color.car_engine_off)
        }
        BaseBrandingUtils.setImageViewTint(viewBinding?.carEngineStatusIcon, imageTint)
    }

    private fun setEngineDate(date: Date) {
        val tripDateString = getCarEngineDateFormatted(context, date.time)
        viewBinding?.carEngineStatusDateText?.text = tripDateString
    }

    private fun setAccessibilityInfo(date: Date) {
        // A date from today selects car_accessibility_recorded_today. This matches the empty date
        // part that getEngineDateTalkBack builds for today.
        val textStringResource = if (DateUtils.isToday(date.time)) {
            context.getString(R.string.car_accessibility_recorded_today)
        } else {
            context.getString(R.string.car_accessibility_recorded_on)
        }
        // The status label is converted to a String before formatting, and CAR_DATE_PLACEHOLDER
        // marks where the spoken date and time go.
        val contentDescription =
            String.format(textStringResource, viewBinding?.carEngineStatusText?.text.toString(), CAR_DATE_PLACEHOLDER)
        // Swap the placeholder for the spoken date and time
        val placeHolderStart = contentDescription.indexOf(CAR_DATE_PLACEHOLDER)
        // The time is formatted here, with the clock format from BaseDateUtils.is24HourFormat, and
        // passed into getEngineDateTalkBack instead of being computed inside it.
        val timeString = AlarmDateUtils.getTimeFormatted(date.time, false, BaseDateUtils.is24HourFormat(context))
        // replace swaps only the token's characters, so resource text around it is kept and the
        // spans from getCarTripTimeTalkBack remain in the result.
        val carDateTimeTalkBackString = SpannableStringBuilder(contentDescription)
            .replace(placeHolderStart, placeHolderStart + CAR_DATE_PLACEHOLDER.length, getEngineDateTalkBack(date, timeString))
        viewBinding?.carArmingEngineStatusContent?.contentDescription = carDateTimeTalkBackString
    }

    /**
     * Returns the talkback date, then the time phrase; for today the date part is the empty
     * string.
     */
    private fun getEngineDateTalkBack(date: Date, timeString: String): SpannableStringBuilder {
        // No date for today; car_accessibility_recorded_today is used instead
        val dateString = when (DateUtils.isToday(date.time)) {
            true -> ""
            false -> getCarTripDateFormatted(context, date.time, true)
        }
        val dateTimeTalkBack: SpannableString = getCarTripTimeTalkBack(context, date, timeString)
        return SpannableStringBuilder().also {
            it.appendWithSpace(dateString)
            it.append(dateTimeTalkBack)
        }
    }
}
