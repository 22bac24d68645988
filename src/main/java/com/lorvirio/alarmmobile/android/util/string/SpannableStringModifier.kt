/*
 * Builds styled CharSequences for showing values. Temperatures get a smaller fractional part. A
 * value placed into a resource string gets its own color and size. Each method wraps its text in a
 * new SpannableString and places spans by character index.
 */
package com.lorvirio.alarmmobile.android.util.string

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.commonui.R

class SpannableStringModifier {

    /**
     * The span runs from the '.' produced by toString to the end. For 21.5 that is ".5" at indices
     * 2 to 4, drawn at 55% size.
     */
    fun transformTemperatureString(temperature: Double): CharSequence {
        val temperatureString: String = temperature.toString()
        val spannableString = SpannableString(temperatureString)
        spannableString.setSpan(
            RelativeSizeSpan(0.55f),
            temperatureString.indexOf('.'),
            temperatureString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This check finds whole numbers; -3.0 % 1 gives -0.0, which also equals 0.0. For 21.0 the
        // ".0" becomes transparent, so it keeps its width but is not seen.
        if (temperature % 1 == 0.0) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.TRANSPARENT),
                temperatureString.indexOf('.'),
                temperatureString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    fun transformAmbientTemperatureString(ambientTemperature: CharSequence): CharSequence {
        // Turning -1 into null lets the elvis operator fall back to searching for a comma, so '.'
        // is preferred over ','.
        var position: Int? = ambientTemperature.indexOf('.')
        if (position == -1) {
            position = null
        }
        val index = position ?: ambientTemperature.indexOf(',')
        val spannableString = SpannableString(ambientTemperature)

        // The span covers the separator and one character after it. For "21,5°" that is ",5" at
        // indices 2 to 4. With no separator the text is returned unstyled.
        if (index != -1) {
            spannableString.setSpan(
                RelativeSizeSpan(0.55f),
                index,
                index + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * The resource is formatted with value as its argument. Both spans cover only the first
     * value.length characters. For value "72" and a result "72 °F", only "72" is colored and
     * resized, so the resource must put the value first.
     */
    fun buildSpannableWithValueAndUnit(
        context: Context,
        value: String,
        @ColorRes valueTextColor: Int,
        @StringRes spannableTextResId: Int
    ): SpannableString {
        val text = context.getString(spannableTextResId, value)
        val spannableString = SpannableString(text)

        spannableString.setSpan(
            ForegroundColorSpan(context.getColor(valueTextColor)),
            0,
            value.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // AbsoluteSizeSpan takes pixels here. getDimension returns pixels as a float, and toInt
        // truncates it.
        spannableString.setSpan(
            AbsoluteSizeSpan(
                context.resources.getDimension(R.dimen.text_size_extra_extra_large).toInt()
            ),
            0,
            value.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }
}
