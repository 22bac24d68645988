/*
 * View holder for a feeling history card that has events, keeping the card layout, the status item
 * view and the date label from its binding. Because it extends the shared card holder, it can sit
 * in the same list as the no-report card.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingHistoryCardWithEventsBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientFeelingStatusItemView
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class AmbientFeelingHistoryCardWithEventsViewHolder(viewBinding: AmbientCareGiverFeelingHistoryCardWithEventsBinding) :
    AmbientFeelingHistoryCardViewHolder(viewBinding.root) {

    val feelingReportCard: LinearLayout = viewBinding.feelingReportCard
    val feelingStatusItem: AmbientFeelingStatusItemView = viewBinding.feelingStatusItem
    val feelingStatusDate: AlarmTextView = viewBinding.feelingStatusDate
}
