/*
 * Chart marker that reports the x value of the highlighted entry to a listener whenever that value
 * changes, and centers itself on the highlighted point.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnLocationTimeFrameSelectedListener
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class TimeSelectorMarkerView(context: Context) :
    MarkerView(context, R.layout.ambient_location_history_screen_time_selector) {

    var onLocationTimeFrameSelected: OnLocationTimeFrameSelectedListener? = null
    /**
     * Starts at -1, the same value used for a null entry, so no callback fires until a real entry
     * is highlighted.
     */
    private var prevValueX: Float = -1f

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        val valueX = entry?.x ?: -1f
        if (valueX != prevValueX) {
            prevValueX = valueX
            onLocationTimeFrameSelected?.onTimeFrameSelected(prevValueX)
        }
        super.refreshContent(entry, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker left and up by half its size so its center sits on the point.
        return MPPointF(-(width / 2).toFloat(), -(height / 2).toFloat())
    }
}
