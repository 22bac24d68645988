package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.SafetyButtonWidgetCustomerItemBinding

/**
 * View holder class for the Customer Item views in [SafetyButtonCustomersRecyclerAdapter]
 */
class SafetyButtonCustomerViewHolder(val viewBinding: SafetyButtonWidgetCustomerItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
