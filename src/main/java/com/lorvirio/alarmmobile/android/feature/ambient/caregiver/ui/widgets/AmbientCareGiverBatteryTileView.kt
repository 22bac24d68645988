/*
 * Shows a battery tile on the caregiver screen in one of four states: a plain level, charging,
 * pending update or no data. Each of the first three builds a model with AmbientBatteryTileHelper,
 * pushes it into the embedded progress bar and rewrites the tile content's spoken description.
 * Those three end in showValidState, which brings the bar back and hides the no-data views. The
 * header arrow follows whether a click listener is set, so setOnHeaderClickListener and
 * showValidState both keep it in step.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverBatteryTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientBatteryTileHelper

class AmbientCareGiverBatteryTileView(context: Context) : ConstraintLayout(context) {

    /**
     * Assigned in init, which runs from the constructor, so every public method can use it.
     */
    private lateinit var viewBinding: AmbientCareGiverBatteryTileViewBinding

    init {
        init(context)
    }

    private fun init(context: Context) {
        // attachToRoot is true, so the inflated views become direct children of this
        // ConstraintLayout.
        viewBinding = AmbientCareGiverBatteryTileViewBinding.inflate(LayoutInflater.from(context), this, true)

        viewBinding.tileHeader.tileHeaderTitle.setText(R.string.ambient_battery)
    }

    fun update(batteryLevel: Int) {
        val resources = context.resources
        val batteryProgressModel = AmbientBatteryTileHelper.getProgressBarModel(batteryLevel, resources)
        viewBinding.batteryProgressBar.update(batteryProgressModel)
        // The description is only the formatted level, because this state shows no status text.
        viewBinding.tileContent.contentDescription = batteryProgressModel.formattedValue
        // Uses the default false, so any charging or pending text is hidden as INVISIBLE, keeping
        // its space, rather than cleared.
        showValidState()
    }

    fun showChargingState(level: Int) {
        val resources = context.resources
        val progressBarModel = AmbientBatteryTileHelper.getProgressBarModelChargingState(level, resources)
        val chargingText = resources.getString(R.string.ambient_charging)

        viewBinding.batteryProgressBar.update(progressBarModel)
        viewBinding.batteryStatus.text = chargingText
        viewBinding.batteryStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ambient_icn_lightning, 0, 0, 0)
        // The first entry of compoundDrawables is the start drawable set just above; the safe call
        // skips tinting when it is null.
        viewBinding.batteryStatus.compoundDrawables.firstOrNull()?.setTint(ContextCompat.getColor(viewBinding.batteryStatus.context, R.color.adc_accent_blue))
        showValidState(showStatusText = true)
        // Merges the formatted level and the charging text into one description through a format
        // string.
        viewBinding.tileContent.contentDescription = resources.getString(R.string.ambient_tile_content_description,
                progressBarModel.formattedValue, chargingText)
    }

    fun showPendingState() {
        viewBinding.batteryProgressBar.update(AmbientBatteryTileHelper.getProgressBarModelPendingState(resources))
        viewBinding.batteryStatus.text = resources.getString(R.string.ambient_pending_update)
        // Removes any lightning icon left over from the charging state.
        viewBinding.batteryStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        showValidState(showStatusText = true)
        viewBinding.tileContent.contentDescription = resources.getString(R.string.ambient_pending_update)
    }

    fun showErrorState() {
        // This state does not call showValidState, so the header arrow keeps whatever visibility
        // it already had.
        viewBinding.batteryProgressBar.visibility = View.GONE
        viewBinding.batteryStatus.visibility = View.INVISIBLE
        viewBinding.noBatteryInfo.visibility = View.VISIBLE
        viewBinding.noBatteryDataIcon.visibility = View.VISIBLE
        viewBinding.tileContent.contentDescription = resources.getString(R.string.ambient_no_battery_info)
    }

    fun setOnHeaderClickListener(callback: AmbientTileCallback?) {
        // Passing null also removes the click listener, so a later showValidState sees no listener
        // and keeps the arrow hidden.
        viewBinding.tileHeader.tileHeaderNavigationArrow.visibility = if (callback == null) View.GONE else View.VISIBLE
        viewBinding.tileHeader.root.apply {
            if (callback == null) {
                this.setOnClickListener(null)
            } else {
                this.setOnClickListener {
                    callback.onBatteryTileHeaderClicked()
                }
            }
        }
    }

    /**
     * Recomputes the arrow from hasOnClickListeners, so it matches the last
     * setOnHeaderClickListener call even after a state change.
     */
    private fun showValidState(showStatusText: Boolean = false) {
        viewBinding.batteryProgressBar.visibility = View.VISIBLE
        viewBinding.batteryStatus.visibility = if (showStatusText) View.VISIBLE else View.INVISIBLE
        viewBinding.noBatteryInfo.visibility = View.GONE
        viewBinding.noBatteryDataIcon.visibility = View.GONE
        viewBinding.tileHeader.tileHeaderNavigationArrow.visibility = if (viewBinding.tileHeader.root.hasOnClickListeners()) View.VISIBLE else View.GONE
    }
}
