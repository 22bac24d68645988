package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsRowItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientCareGiverViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem

/**
 * RecyclerView adapter for showing a list of care givers associated to an ambient user profile
 */
class AmbientCareGiverRecyclerAdapter(
    private var items: List<AmbientCareGiverItem>
) :
    RecyclerView.Adapter<AmbientCareGiverViewHolder>() {

    /**
     * Inflated against the list without attaching, so the row's root takes the list's width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmbientCareGiverViewHolder {
        return AmbientCareGiverViewHolder(
            AmbientSettingsRowItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Only loginName is shown. Other fields of the caregiver item are not bound.
     */
    override fun onBindViewHolder(holder: AmbientCareGiverViewHolder, position: Int) {
        holder.viewBinding.rowItem.setMainText(items[position].loginName)
    }

    override fun getItemCount(): Int =
        items.size
}
