package com.lorvirio.alarmmobile.android.adapter

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.MvtuReorderCamerasFooterBinding

/**
 * Holds the binding of the "reorder cameras" footer.
 */
class ReorderCamerasFooterViewHolder(val binding: MvtuReorderCamerasFooterBinding) : RecyclerView.ViewHolder(binding.root)
