/*
 * Shows one switch row by setting its image from the model's drawable id and its label from the
 * model's string resource id.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityCreateQuickFilterSwitchItemBinding

class CreateQuickFilterSwitchViewHolder(private val viewBinding: ActivityCreateQuickFilterSwitchItemBinding)
    : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(model: CreateQuickFilterSwitchModel) {
        viewBinding.icon.setImageResource(model.icon)
        viewBinding.title.setText(model.title)
    }

}
