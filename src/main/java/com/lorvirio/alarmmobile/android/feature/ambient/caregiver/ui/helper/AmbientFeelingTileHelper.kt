/*
 * Builds the texts for an ambient feeling tile: a visible label joining the reported feeling with
 * its display time, and an accessibility description built from the same two parts. A separate
 * check tells whether a timestamp falls within the last 24 hours. Both text builders use the one
 * shared AmbientDisplayTimeUtil instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientFeelingTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientDisplayTimeUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientFeelingViewUtil
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

object AmbientFeelingTileHelper {

    private val displayTimeUtil = AmbientDisplayTimeUtil()

    /**
     * When no feeling was reported, the no-report string is returned and the display time is not
     * formatted at all.
     */
    fun getFeelingText(context: Context, feelingTileModel: AmbientFeelingTileModel): String {
        // A feeling status of 0 means no feeling was reported
        return  if(feelingTileModel.feelingEvent.feelingStatus != 0) {
            context.getString(R.string.ambient_feeling_selected_template,
                    AmbientFeelingViewUtil.getFeelingStatusText(context, feelingTileModel.feelingEvent.feelingStatus),
                    displayTimeUtil.getTimeFormat(feelingTileModel.displayTimeModel, context.resources))
        } else {
            context.resources.getString(R.string.ambient_no_report)
        }
    }

    fun getFeelingAccessibilityText(context: Context, feelingTileModel: AmbientFeelingTileModel): String {
        // Unlike getFeelingText, a zero status still goes through this template, and getTimeFormat
        // gets an extra true argument.
        return context.getString(R.string.ambient_tile_content_description,
                AmbientFeelingViewUtil.getFeelingAccessibilityStatus(context, feelingTileModel.feelingEvent.feelingStatus),
                displayTimeUtil.getTimeFormat(feelingTileModel.displayTimeModel, context.resources, true))
    }

    fun wasReportedInTheLast24H(timestamp: Long) : Boolean {
        // Elapsed milliseconds from the timestamp to the current UTC time, which BaseDateUtils
        // then turns into hours.
        val diffTimestamp = BaseDateUtils.getCurrentTimeUtc().time - timestamp
        val diffHours = BaseDateUtils.getDiffHoursBetween(diffTimestamp)

        // The comparison is strict, so a difference of exactly 24 hours returns false.
        return diffHours < 24
    }
}
