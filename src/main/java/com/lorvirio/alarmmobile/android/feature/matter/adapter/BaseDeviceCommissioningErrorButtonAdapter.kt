/*
 * Shows a fixed list of commissioning error button models in a RecyclerView: each row inflates the
 * same button layout, and its view holder applies that row's model.
 */
package com.lorvirio.alarmmobile.android.feature.matter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.MatterDeviceCommissioningErrorButtonBinding
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.ui.holder.BaseDeviceCommissioningErrorButtonViewHolder

class BaseDeviceCommissioningErrorButtonAdapter(
    private val errorButtons: List<DeviceCommissioningErrorButtonModel>
) : RecyclerView.Adapter<BaseDeviceCommissioningErrorButtonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeviceCommissioningErrorButtonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The RecyclerView adds each row view itself, so the binding must not attach it to parent
        // here.
        val binding = MatterDeviceCommissioningErrorButtonBinding.inflate(inflater, parent, false)
        return BaseDeviceCommissioningErrorButtonViewHolder(binding)
    }

    override fun getItemCount(): Int = errorButtons.size

    override fun onBindViewHolder(holder: BaseDeviceCommissioningErrorButtonViewHolder, position: Int) {
        // The RecyclerView only passes positions from 0 until getItemCount, so indexing
        // errorButtons directly stays in range.
        holder.bind(errorButtons[position])
    }
}
