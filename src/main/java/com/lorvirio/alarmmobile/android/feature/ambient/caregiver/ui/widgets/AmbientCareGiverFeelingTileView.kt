/*
 * Shows the caregiver's feeling tile: a header titled from a string resource and one feeling
 * status view. The status view is filled either from an AmbientFeelingTileModel or with a fixed
 * no-report state. In update, the text, the recency flag and the spoken description all come from
 * AmbientFeelingTileHelper. Taps on the header go to an AmbientTileCallback.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientFeelingTileHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientFeelingTileModel

class AmbientCareGiverFeelingTileView(
    context: Context,
) : ConstraintLayout(context) {

    private lateinit var ambientCareGiverFeelingTileViewBinding: AmbientCareGiverFeelingTileViewBinding

    init {
        init(context)
    }

    private fun init(context: Context) {
        ambientCareGiverFeelingTileViewBinding = AmbientCareGiverFeelingTileViewBinding.inflate(LayoutInflater.from(context), this, true)
        ambientCareGiverFeelingTileViewBinding.tileHeader.tileHeaderTitle.setText(R.string.ambient_feeling)
    }

    fun update(feelingTileModel: AmbientFeelingTileModel) {
        // Passes the status, the helper's display text and the helper's recency result for the
        // event timestamp.
        ambientCareGiverFeelingTileViewBinding.feelingStatusView.update(
            feelingTileModel.feelingEvent.feelingStatus,
            AmbientFeelingTileHelper.getFeelingText(context, feelingTileModel),
            AmbientFeelingTileHelper.wasReportedInTheLast24H(feelingTileModel.feelingEvent.feelingTimestamp))

        // Marked important so that accessibility services read the description set on the next
        // line.
        ambientCareGiverFeelingTileViewBinding.feelingStatusView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        ambientCareGiverFeelingTileViewBinding.feelingStatusView.contentDescription = AmbientFeelingTileHelper.getFeelingAccessibilityText(context, feelingTileModel)
    }

    fun showNoRecentReportState() {
        // Passes status 0 and true in the slot that update fills with the recency flag. The same
        // no-report string serves as both the text and the description.
        ambientCareGiverFeelingTileViewBinding.feelingStatusView.update(0, ambientCareGiverFeelingTileViewBinding.feelingStatusView.context.resources.getString(R.string.ambient_no_report), true)
        ambientCareGiverFeelingTileViewBinding.feelingStatusView.contentDescription = ambientCareGiverFeelingTileViewBinding.feelingStatusView.context.resources.getString(R.string.ambient_no_report)
    }

    /**
     * Takes a non-null callback and always installs a listener; this tile never clears it and
     * changes no arrow.
     */
    fun setOnHeaderClickListener(clickListener: AmbientTileCallback) {
        ambientCareGiverFeelingTileViewBinding.tileHeader.root.setOnClickListener {
            clickListener.onFeelingTileHeaderClicked()
        }
    }
}
