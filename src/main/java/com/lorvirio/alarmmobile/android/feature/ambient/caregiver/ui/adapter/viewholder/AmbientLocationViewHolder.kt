/*
 * Wraps a location row layout binding in a RecyclerView view holder, using the binding's root as
 * the row view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AmbientLocationRowItemBinding

class AmbientLocationViewHolder(
    val viewBinding: AmbientLocationRowItemBinding
) : RecyclerView.ViewHolder(viewBinding.root)
