/*
 * Shows a car's engine state as a label, a tinted icon and a date line, and builds a spoken
 * description for screen readers. setEngineState is the single public entry point. It fills the
 * label first because the description step reads that label back from the binding. The description
 * formats a string resource with a literal token, then replaces the token with a spannable
 * date-and-time phrase, so spans from getCarTripTimeTalkBack are kept in the content description.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarEngineLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEngineDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeTalkBack
import com.lorvirio.alarmmobile.android.util.appendWithSpace
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

class CarEngineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val carEngineLayoutBinding: CarEngineLayoutBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        carEngineLayoutBinding = CarEngineLayoutBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Order matters: setAccessibilityInfo formats carDetailText, so setEngineOn must run first or
     * the description would speak the previous state.
     */
    fun setEngineState(isOn: Boolean, engineDate: Date) {
        setEngineOn(isOn)
        setEngineDate(engineDate)
        setAccessibilityInfo(engineDate)
    }

    private fun setEngineOn(isOn: Boolean) {
        with(carEngineLayoutBinding) {
            carDetailText.text = context.getString(if (isOn) R.string.car_detail_engine_on else R.string.car_detail_engine_off)
            BaseBrandingUtils.setImageViewTint(carDetailImage, ContextCompat.getColor(context, if (isOn) R.color.car_engine_on else R.color.car_engine_off))
        }
    }

    private fun setEngineDate(date: Date) {
        val engineDateText = getCarEngineDateFormatted(context, date.time)
        carEngineLayoutBinding.carMoreDetailText.text = engineDateText
    }

    private fun setAccessibilityInfo(date: Date) {
        // The resource is formatted with the engine label and the placeholder token as its
        // arguments.
        val textStringResource =
            context.getString(if (DateUtils.isToday(date.time)) R.string.car_accessibility_recorded_today else R.string.car_accessibility_recorded_on)
        val contentDescription = String.format(
            textStringResource,
            carEngineLayoutBinding.carDetailText.text,
            CAR_DATE_PLACEHOLDER,
        )
        // Swap the placeholder for the spoken date and time
        val placeholderIndex = contentDescription.indexOf(CAR_DATE_PLACEHOLDER)
        // If the formatted resource does not contain the token, the container's content
        // description is left as it was.
        if (placeholderIndex != -1) {
            // Only the token's characters are replaced, e.g. a token found at index 20 replaces
            // indices 20 until 28 for the 8-character "dateTime".
            carEngineLayoutBinding.carDetailContainer.contentDescription =
                SpannableStringBuilder(contentDescription).replace(
                    placeholderIndex,
                    placeholderIndex + CAR_DATE_PLACEHOLDER.length,
                    getEngineDateTalkBack(date),
                )
        }
    }

    /**
     * For a past date the result is the talkback date followed by the time phrase; for today the
     * date part is an empty string.
     */
    private fun getEngineDateTalkBack(date: Date): SpannableStringBuilder {
        // No date for today; car_accessibility_recorded_today is used instead
        val dateString = when (DateUtils.isToday(date.time)) {
            true -> ""
            false -> getCarTripDateFormatted(context, date.time, true)
        }
        val timeFormatted = AlarmDateUtils.getTimeFormatted(date.time, false, BaseDateUtils.is24HourFormat(context))
        val timeString: SpannableString = getCarTripTimeTalkBack(context, date, timeFormatted)
        return SpannableStringBuilder().also {
            it.appendWithSpace(dateString)
            it.append(timeString)
        }
    }

    companion object {
        /**
         * Shared with CarEngineViewV2; indexOf replaces only its first occurrence in the formatted
         * text.
         */
        internal const val CAR_DATE_PLACEHOLDER = "dateTime"
    }
}
