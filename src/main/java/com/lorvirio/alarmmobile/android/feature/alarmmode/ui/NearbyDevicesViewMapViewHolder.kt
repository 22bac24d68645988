package com.lorvirio.alarmmobile.android.feature.alarmmode.ui

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.NearbyDevicesViewMapBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.NearbyDevicesViewMapAdapterItem
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationHelper

/**
 * Top row of the nearby devices sheet: the devices-at-home summary, as the assessment card shows
 * it, and the still-searching note while any device is being located.
 */
class NearbyDevicesViewMapViewHolder(private val binding: NearbyDevicesViewMapBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NearbyDevicesViewMapAdapterItem) {
        with(binding) {
            mapIconView.visibility = View.VISIBLE
            loadingSpinner.visibility = View.GONE
            nearbyDevicesInfo.text = Html.fromHtml(
                AlarmModeDeviceLocationHelper.getDeviceSummaryStatus(item.summary, root.context),
                Html.FROM_HTML_MODE_LEGACY
            )
            nearbyDevicesStillSearching.visibility = if (item.isStillSearching) View.VISIBLE else View.GONE
        }
    }
}
