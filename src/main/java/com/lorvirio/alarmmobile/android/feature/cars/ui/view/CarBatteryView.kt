/*
 * Shows a battery icon and an optional status text, both coloured red when the battery is low and
 * gray otherwise. The status text starts hidden and is revealed by showBatteryStatusText. Each
 * setCarBatteryValue call rebuilds the container's accessibility description from the text it has
 * just set.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarBatteryLayoutBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import java.util.Locale

class CarBatteryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)  :
    RelativeLayout(context, attrs, defStyle) {

    private val carBatteryLayoutBinding: CarBatteryLayoutBinding =
            CarBatteryLayoutBinding.inflate( LayoutInflater.from(context), this, true)

    init {
        showBatteryStatusText(false)
    }

    fun setCarBatteryValue(batteryIsLow: Boolean) {
        val color =
                if (batteryIsLow) ContextCompat.getColor(context, R.color.car_battery_red)
                else ContextCompat.getColor(context, R.color.car_battery_gray)
        // The icon and the text share one colour, so both always match.
        BaseBrandingUtils.setImageViewTint(carBatteryLayoutBinding.carBatteryIcon, color)
        carBatteryLayoutBinding.carMoreDetailText.setTextColor(color)
        carBatteryLayoutBinding.carMoreDetailText.text =
                if (batteryIsLow) context.getString(R.string.car_battery_low)
                else context.getString(R.string.car_battery_ok)
        // Must run after the text is set, because the description is built by reading that text
        // back.
        setAccessibilityInfo()
    }

    private fun setAccessibilityInfo() {
        // In "%1s %2s", 1 and 2 are minimum widths, not argument positions. Longer strings pass
        // through unchanged, giving the label, a space, then the status, e.g. "Battery" and "Low"
        // give "Battery Low".
        carBatteryLayoutBinding.carBatteryContainer.contentDescription =
            String.format(Locale.getDefault(), "%1s %2s",
                context.getString(R.string.car_detail_battery),
                carBatteryLayoutBinding.carMoreDetailText.text.toString())
    }

    /**
     * Set visibility of the battery status text
     */
    fun showBatteryStatusText(visibility: Boolean) {
        // Only changes visibility; the accessibility description still includes the status text
        // while it is hidden.
        carBatteryLayoutBinding.carMoreDetailText.visibility = if (visibility) View.VISIBLE else View.GONE
    }
}
