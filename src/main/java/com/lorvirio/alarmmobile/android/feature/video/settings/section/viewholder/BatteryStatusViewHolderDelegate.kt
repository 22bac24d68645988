/*
 * Binds a battery status model onto a trouble-condition icon and a percentage text view for a view
 * holder. The icon shows only for a Content model whose last update has a trouble condition other
 * than NONE, and it then takes that condition's image and color as its tint. NotSupported hides
 * the icon. The percentage text is visible only for Content, but its string is set from the
 * battery level on every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResources
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

class BatteryStatusViewHolderDelegate {

    /**
     * Content goes through the trouble-icon logic, and NotSupported only hides the icon.
     */
    fun bindIcon(iconView: TintableImageView, model:BatteryStatusUiModel) {
        when (model) {
            is BatteryStatusUiModel.Content -> bindTroubleIcon(iconView, model)
            BatteryStatusUiModel.NotSupported -> iconView.visibility = View.GONE
        }
    }

    /**
     * Takes the general model type and reads lastUpdate through it. Hiding first means that
     * rebinding a recycled view clears an icon that an earlier item made visible.
     */
    private fun bindTroubleIcon(view: TintableImageView, model: BatteryStatusUiModel) {
        // A null update, a null condition or NONE hides the icon and leaves its image and tint as
        // they are.
        view.visibility = View.GONE
        model.lastUpdate?.troubleCondition?.let { troubleCondition ->
            if (troubleCondition != VideoDeviceTroubleConditionResources.NONE) {
                view.visibility = View.VISIBLE
                view.setImageResource(troubleCondition.icon)
                // The condition's color is a resource id, so it is turned into a color int through
                // the view's context before tinting.
                view.setImageTintColor(ContextCompat.getColor(view.context, troubleCondition.color))
            }
        }
    }

    fun bindPercentage(percentageText: TextView, model: BatteryStatusUiModel) {
        // The text is set even when the view is hidden. A null lastUpdate or battery level is
        // passed through as the format argument.
        percentageText.visibility = if(model is BatteryStatusUiModel.Content) View.VISIBLE else View.GONE
        percentageText.text = percentageText.context.getString(
            R.string.video_settings_battery_status_percentage, model.lastUpdate?.batteryLevel)
    }

}
