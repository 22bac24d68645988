/*
 * Shows step activity as a tile with a summary line, a rotatable summary icon, a progress bar and
 * a no-data icon. A caller picks one state method per refresh: either update for real values, or
 * one of the no-activity, no-steps, not-found and not-shared methods. Each of them ends by setting
 * the visibility of all four views through showValidState or showErrorState. That way a later call
 * always replaces the visibility left by an earlier one. Header taps are forwarded to a callback
 * registered through setOnHeaderClickListener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverActivityTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientProgressBarModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientActivityTileHelper
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.setTint

import java.text.NumberFormat

class AmbientCareGiverActivityTileView(context: Context) : ConstraintLayout(context) {
    /**
     * Assigned in init, which runs from the constructor, so it is set before any public method can
     * be called.
     */
    private lateinit var ambientCareGiverActivityTileViewBinding: AmbientCareGiverActivityTileViewBinding
    /**
     * Null until setOnHeaderClickListener is called, so header taps before that do nothing.
     */
    private var headerClickListener: AmbientTileCallback? = null

    companion object {}

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Inflates with attachToParent true, so the layout becomes a child of this
        // ConstraintLayout, and the binding serves all later view lookups.
        ambientCareGiverActivityTileViewBinding = AmbientCareGiverActivityTileViewBinding.inflate(LayoutInflater.from(context), this, true)

        ambientCareGiverActivityTileViewBinding.tileHeader.tileHeaderTitle.setText(R.string.ambient_activity)
        ambientCareGiverActivityTileViewBinding.tileHeader.root.setOnClickListener {
            headerClickListener?.onActivityTileHeaderClicked()
        }
    }

    fun update(currentValue: Int, goalValue: Int) {
        // The helper turns current and goal into summary text, icon rotation, icon tint,
        // progress-bar value and color, and icon visibility. The apply block lets those fields be
        // read directly below.
        AmbientActivityTileHelper.getAmbientProgressBarModel(currentValue, goalValue).apply {
            ambientCareGiverActivityTileViewBinding.stepsSummary.setText(stepsSummaryTextResId)
            ambientCareGiverActivityTileViewBinding.stepsSummaryIcon.rotation = stepsSummaryIconRotation
            ambientCareGiverActivityTileViewBinding.stepsSummaryIcon.setTint(stepsSummaryIconColorResId)

            // The bar gets the helper's current value but the raw goalValue. Its label is
            // formatted with the default locale, so 12345 shows as 12,345 in a US locale.
            ambientCareGiverActivityTileViewBinding.stepsProgressBar.update(
                AmbientProgressBarModel(
                    progressBarModelCurrentValue,
                    goalValue,
                    progressBarModelIconColorResId,
                    formattedValue = NumberFormat.getInstance().format(progressBarModelCurrentValue)
                )
            )
            showValidState(stepsSummaryIconVisibility)
        }
    }

    /**
     * Zeroes the bar in a grey color and hides the summary icon, while the bar and the no-activity
     * text stay visible.
     */
    fun showNoActivityLast24Hours() {
        ambientCareGiverActivityTileViewBinding.stepsSummary.setText(R.string.ambient_no_activity)
        ambientCareGiverActivityTileViewBinding.stepsProgressBar.update(
            AmbientProgressBarModel(
                0,
                0,
                CommonUiR.color.black_40,
                formattedValue = "0"
            )
        )
        showValidState(GONE)
    }

    fun showNoStepsRecorded() {
        ambientCareGiverActivityTileViewBinding.stepsProgressBar.update(
            AmbientProgressBarModel(
                0,
                0,
                CommonUiR.color.black_40,
                formattedValue = "0"
            )
        )
        // The summary text is made INVISIBLE rather than GONE, so it keeps its layout space, and
        // its text is left as the previous call set it.
        showValidState(GONE, View.INVISIBLE)
    }

    fun showNoActivityInfoFound() {
        showErrorState()
        ambientCareGiverActivityTileViewBinding.stepsSummary.setText(R.string.ambient_no_activity_found)
    }

    fun showActivityNotShared() {
        showErrorState()
        ambientCareGiverActivityTileViewBinding.stepsSummary.setText(R.string.ambient_activity_not_shared)
    }

    /**
     * Hides the bar and summary icon and shows the no-data icon; each caller sets the summary text
     * after this call.
     */
    private fun showErrorState() {
        ambientCareGiverActivityTileViewBinding.stepsProgressBar.visibility = GONE
        ambientCareGiverActivityTileViewBinding.stepsSummaryIcon.visibility = GONE
        ambientCareGiverActivityTileViewBinding.stepsSummary.visibility = VISIBLE
        ambientCareGiverActivityTileViewBinding.noActivityDataIcon.visibility = VISIBLE
    }

    /**
     * Sets the visibility of all four views, so nothing from an error state stays on screen: the
     * bar is always shown and the no-data icon always hidden.
     */
    private fun showValidState(state: Int = VISIBLE, summaryTextVisibility: Int = VISIBLE) {
        ambientCareGiverActivityTileViewBinding.stepsSummaryIcon.visibility = state
        ambientCareGiverActivityTileViewBinding.stepsSummary.visibility = summaryTextVisibility
        ambientCareGiverActivityTileViewBinding.stepsProgressBar.visibility = VISIBLE
        ambientCareGiverActivityTileViewBinding.noActivityDataIcon.visibility = GONE
    }

    fun setOnHeaderClickListener(clickListener: AmbientTileCallback) {
        headerClickListener = clickListener
    }
}
