/*
 * Holds the changeable state of one water usage card. By default the card has id -1, no chart
 * data, chart index 0 and no issue. Its default text is the empty-string resource with no
 * arguments.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.commonui.R

import kotlinx.collections.immutable.ImmutableList

data class WaterUsageCardModel(
    val id: Int = -1,
    val deviceDescription: String = "",
    var waterUsageDataPresentables: ImmutableList<WaterUsageDataPresentable>? = null,
    var defaultChartIndex: Int = 0,
    var isIssue: Boolean = false,
    var waterUsageText: WaterText.Usage = WaterText.Usage(
        statusDescriptionStringRes = R.string.empty_string,
        waterUsageStringRes = null,
        waterMeterStatusColorRes = null
    )
)
