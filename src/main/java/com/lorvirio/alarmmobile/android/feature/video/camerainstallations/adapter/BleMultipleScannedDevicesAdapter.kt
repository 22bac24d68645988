/*
 * Lists scanned BLE cameras, highlights one selected row and reports the chosen device to a
 * ScannedBleDeviceClickListener. The selection is kept as a row position in selectedPosition. A
 * click stores that position, redraws every row and then reports the item. When the list holds
 * exactly one entry, that row is drawn selected and reported on each bind. Each row shows the
 * name, MAC, a signal icon tinted by RSSI and the same image loaded from imageUrl.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BleMultipleDeviceListItemBinding
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult
import com.lorvirio.alarmmobile.commonui.R.color
import com.bumptech.glide.Glide

/**
 * The adapter for multiple BLE ScannedBleDevices
 */
class BleMultipleScannedDevicesAdapter(
    private val context: Context,
    private val imageUrl: String,
    private val clickListener: ScannedBleDeviceClickListener
) :
    ListAdapter<CameraScanResult, BleMultipleScannedDevicesAdapter.BleMultipleScannedDevicesViewHolder>(
        BleMultipleDeviceItemDiffUtilsCallback()
    ) {

    /**
     * -1 means nothing is selected; this is a position, not a device, so after a new list is
     * submitted it refers to whatever item now sits at that index.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BleMultipleScannedDevicesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BleMultipleScannedDevicesViewHolder(BleMultipleDeviceListItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BleMultipleScannedDevicesViewHolder, position: Int) {
        val currentScannedBleDevice = getItem(position)
        // A row is drawn selected when it is the only row or when its position equals
        // selectedPosition.
        holder.bind(currentScannedBleDevice, itemCount == 1 || selectedPosition == position)

        // if only one device was found, select it by default
        currentList.singleOrNull()?.run {
            // This runs on every bind, so with one device the listener is called each time that
            // row is bound, not only once.
            onItemSelected(this)
        }

        holder.row.setOnClickListener {
            // The position is read when the click happens because a diff can move the row without
            // rebinding it; a NO_POSITION click is ignored.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                // The selection is stored before the listener runs.
                selectPosition(clickedPosition)
                onItemSelected(getItem(clickedPosition))
            }
        }
    }

    private fun selectPosition(newSelectedPosition: Int) {
        selectedPosition = newSelectedPosition
        // Rebinding all rows clears the old highlight and draws the new one, and for a one-item
        // list it also reports that item again.
        notifyDataSetChanged()
    }

    private fun onItemSelected(scannedBleDevice: CameraScanResult) {
        clickListener.onScannedBleDeviceClickListener(scannedBleDevice)
    }

    inner class BleMultipleScannedDevicesViewHolder(private val binding: BleMultipleDeviceListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private lateinit var bleDeviceName: TextView
        private lateinit var bleDeviceIdentifier: TextView
        private lateinit var bleDeviceImage: ImageView
        private lateinit var signalStrengthOverlay: ImageView
        lateinit var row: ConstraintLayout

        /**
         * The lateinit fields are set here on every bind, so `row` can be used only after bind,
         * which is why onBindViewHolder binds before attaching the click listener.
         */
        fun bind(currentScannedBleDevice: CameraScanResult, selected: Boolean) {
            row = binding.scannedBleDevice
            bleDeviceName = binding.deviceName
            bleDeviceIdentifier = binding.deviceIdentifier
            bleDeviceImage = binding.deviceImage
            signalStrengthOverlay = binding.icnSignalStrength

            if (selected) {
                row.setBackgroundResource(R.drawable.ble_multiple_device_list_selected_item_background)
            } else {
                row.setBackgroundResource(R.drawable.ble_multiple_device_list_item_background)
            }

            // The pair is an icon drawable and a color resource, and the color is resolved through
            // the view's context and applied as a tint.
            getSignalStrengthStyle(currentScannedBleDevice.rssi).let { (iconResId, colorId) ->
                signalStrengthOverlay.setImageResource(iconResId)
                signalStrengthOverlay.setColorFilter(
                    ContextCompat.getColor(
                        signalStrengthOverlay.context,
                        colorId
                    )
                )
            }

            bleDeviceName.text = currentScannedBleDevice.cameraName
            bleDeviceIdentifier.text = currentScannedBleDevice.cameraMac
            // Every row loads the same imageUrl whatever the device, and the load is tied to the
            // adapter's context.
            Glide.with(context).load(imageUrl).into(bleDeviceImage)
        }
    }

    /**
     * RSSI -65..-50 gives good/green and -49..0 gives strong/green, while anything below -65 or at
     * 1 and above gives weak/red; for example -70 gives weak, -65 gives good and -49 gives strong.
     */
    private fun getSignalStrengthStyle(rssi: Int) = when (rssi) {
        in MEDIUM_RSSI until GOOD_RSSI -> Pair(
            R.drawable.icn_bluetooth_strength_good,
            color.adc_accent_green
        )

        in GOOD_RSSI until MAXIMUM_RSSI -> Pair(
            R.drawable.icn_bluetooth_strength_strong,
            color.adc_accent_green
        )

        else -> Pair(R.drawable.icn_bluetooth_strength_weak, color.adc_accent_red)
    }

    /**
     * Called on a row click and, for a lone device, on each bind of its row.
     */
    interface ScannedBleDeviceClickListener {
        fun onScannedBleDeviceClickListener(bleDevice: CameraScanResult)
    }

    companion object {
        private const val MEDIUM_RSSI = -65
        private const val GOOD_RSSI = -49
        /**
         * This is an exclusive upper bound, so 0 is the highest RSSI shown as strong.
         */
        private const val MAXIMUM_RSSI = 1
    }
}
