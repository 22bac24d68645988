/*
 * Styles the on-video date label and formats its timestamp, sizing the label relative to the
 * height of the view it sits over.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

object OpenEyeStreamViewHelpers {

    /**
     * Height is 6.5% of the parent height with an 18px floor, margins 2.2%, and text size a
     * quarter of the height in sp; e.g. parent 1000 gives height 65, margin 22 and text 16.25.
     * Parents below 277px all get the 18px minimum.
     */
    @JvmStatic
    fun styleStreamDateTextView(view: TextView, heightOfParent: Int) {
        val imageHeight = heightOfParent.toDouble()
        val height = max((imageHeight * 0.065).toInt(), 18)
        val margin = (imageHeight * 0.022).toInt()

        val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayoutParams.setMargins(margin, margin, 0, 0)

        view.layoutParams = linearLayoutParams
        with(view) {
            gravity = Gravity.CENTER
            setHeight(height)
            textSize = (height * 0.25).toFloat()
            letterSpacing = 0.1f
            setTextColor(Color.WHITE)
            setBackgroundResource(R.color.live_video_on_screen_display_background_color)
            setPadding(5, 0, 5, 0)
        }
    }

    /**
     * Formats epoch milliseconds with a new SimpleDateFormat on each call, set to the time zone
     * from AlarmDateUtils, so no formatter is shared between calls.
     */
    @JvmStatic
    fun getOnScreenDateTime(time: Long, locale: Locale, dateFormat: String = "yyyy-MM-dd HH:mm:ss"): String {
        val simpleDateFormat = SimpleDateFormat(dateFormat, locale)
        simpleDateFormat.timeZone = AlarmDateUtils.getTimeZone()
        return simpleDateFormat.format(time)
    }
}
