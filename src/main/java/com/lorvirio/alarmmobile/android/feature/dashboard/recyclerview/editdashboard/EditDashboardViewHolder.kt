/*
 * Applies a button model to the inflated edit button: write permission drives its enabled state
 * and appearance, and the model's listener replaces any previous click listener.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.editdashboard

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.EditButtonFragmentBinding
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha

class EditDashboardViewHolder(private val binding: EditButtonFragmentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: EditDashboardButtonModel) {
        binding.editDashboardButton.setEnabledAndAlpha(item.hasWritePermission)
        binding.editDashboardButton.setOnClickListener(item.clickListener)
    }
}
