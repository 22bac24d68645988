/*
 * One row of a feeling report list, showing an event's status icon and its time. The time follows
 * the device's 12- or 24-hour setting, and the icon gets a spoken status description. Both
 * constructors run the same init, so the row can be built in code or inflated from XML.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.databinding.AmbientFeelingReportItemViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientFeelingViewUtil

class AmbientFeelingStatusItemView : ConstraintLayout {

    /**
     * Each row has its own instance, used only to format the event time.
     */
    private val ambientEventsUtil = AmbientEventsUtil()

    private lateinit var ambientFeelingReportItemViewBinding: AmbientFeelingReportItemViewBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    private fun init(context: Context) {
        ambientFeelingReportItemViewBinding = AmbientFeelingReportItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun update(feelingEvent: FeelingEvent) {
        ambientFeelingReportItemViewBinding.feelingStatusIcon.update(feelingEvent.feelingStatus)
        // The clock setting is read on every update, so a change to it shows up at the next
        // update.
        ambientFeelingReportItemViewBinding.feelingStatusTime.text = ambientEventsUtil.getEventTimeFormatted(feelingEvent.feelingTimestamp, DateFormat.is24HourFormat(context))
        ambientFeelingReportItemViewBinding.feelingStatusIcon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        ambientFeelingReportItemViewBinding.feelingStatusIcon.contentDescription = AmbientFeelingViewUtil.getFeelingAccessibilityStatus(context, feelingEvent.feelingStatus)
    }
}
