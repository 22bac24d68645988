/*
 * Binds a water device row: the icon tinted with the primary status color, the device name, and
 * the status text styled by whether the status is marked important.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view.holder

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class WaterV2DeviceViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
    private var deviceGlyph: ImageView = itemView.findViewById(R.id.sensor_glyph)
    private var deviceName: AlarmTextView = itemView.findViewById(R.id.sensor_name)
    private var deviceStatus: AlarmTextView = itemView.findViewById(R.id.sensor_status_primary)
    /**
     * Captured once at construction, before update has recolored anything, so a recycled holder
     * can restore the layout's original colors and typeface.
     */
    private val defaultNameColors = deviceName.textColors
    private val defaultStatusColors = deviceStatus.textColors
    private val defaultStatusTypeface = deviceStatus.typeface

    fun update(item: WaterDeviceListAdapterItem) {
        deviceGlyph.setImageResource(item.icon)
        BaseBrandingUtils.setImageViewTint(deviceGlyph, item.primaryStatusColor)
        deviceName.text = item.deviceName

        deviceStatus.visibility = View.VISIBLE
        deviceStatus.text = item.primaryStatusDescription
        // Both branches set the typeface and both text colors because holders are recycled;
        // skipping either one would carry the previous item's styling over. Important statuses are
        // bold with the default colors, while others use the unimportant color for both name and
        // status.
        if(item.isPrimaryStatusImportant) {
            deviceStatus.setTypeface(null, Typeface.BOLD)
            deviceName.setTextColor(defaultNameColors)
            deviceStatus.setTextColor(defaultStatusColors)
        } else {
            deviceStatus.typeface = defaultStatusTypeface
            with(ContextCompat.getColor(itemView.context, R.color.water_device_list_unimportant)) {
                deviceName.setTextColor(this)
                deviceStatus.setTextColor(this)
            }
        }
    }
}
