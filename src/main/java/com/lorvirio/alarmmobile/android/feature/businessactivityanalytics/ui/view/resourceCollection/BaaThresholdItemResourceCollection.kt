/*
 * Base for threshold tile resources. On top of the parent's not-reporting entry at key -1, it
 * registers key 0 for below threshold, colored by the subclass, and key 2 for above threshold in
 * accent red, both built with the default tile tuple.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

abstract class BaaThresholdItemResourceCollection(context: Context,
                                                  count: Int = 3
) : BaaItemResourceCollection(context, count) {

    companion object {}

    /**
     * Read as a color resource id inside init during construction, so overrides must compute it in
     * a getter rather than store it.
     */
    protected abstract val belowThresholdColor: Int

    init {
        putResTuple(
            0,
            getDefaultResTuple(
                ContextCompat.getColor(context, belowThresholdColor),
                context.getString(R.string.business_activity_analytics_below_threshold)
            )
        )
        putResTuple(
            2,
            getDefaultResTuple(
                ContextCompat.getColor(context, CommonUiR.color.adc_accent_red),
                context.getString(R.string.business_activity_analytics_above_threshold)
            )
        )
    }
}
