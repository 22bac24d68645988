package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject

import android.view.View
import com.lorvirio.alarmmobile.android.R

/**
 * This is a helper data class for the activity tile's summary display
 */
data class AmbientActivityTileModel(
        var stepsSummaryTextResId: Int = R.string.ambient_no_activity,
        var stepsSummaryIconRotation: Float = 0f,
        var stepsSummaryIconColorResId: Int = com.lorvirio.alarmmobile.commonui.R.color.black_60,
        var stepsSummaryIconVisibility: Int = View.VISIBLE,
        var progressBarModelCurrentValue: Int = 0,
        var progressBarModelIconColorResId: Int = com.lorvirio.alarmmobile.commonui.R.color.gray_40)
