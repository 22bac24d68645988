/*
 * View holder for a feeling history card with no report, keeping the no-report text and the date
 * label from its binding. It shares the card base type with the card that has events.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingHistoryCardWithNoReportBinding
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class AmbientFeelingHistoryCardWithNoReportViewHolder(viewBinding: AmbientCareGiverFeelingHistoryCardWithNoReportBinding) :
    AmbientFeelingHistoryCardViewHolder(viewBinding.root) {

    val noReportTextView: AlarmTextView = viewBinding.noReport
    val feelingStatusDate: AlarmTextView = viewBinding.feelingStatusDate
}
