package com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonCheckInRequestInfoItemBinding

/**
 * Holds one check-in request row; CheckInRequestInfoItemAdapterDelegate fills its views.
 */
class CheckInRequestInfoItemViewHolder(
    val binding: SafetyButtonCheckInRequestInfoItemBinding
) : RecyclerView.ViewHolder(binding.root)
