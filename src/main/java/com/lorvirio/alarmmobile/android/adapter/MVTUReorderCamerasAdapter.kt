/*
 * ListAdapter of Int items that shows the reorder-cameras footer. Its diffing compares the items
 * by value.
 */
package com.lorvirio.alarmmobile.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.lorvirio.alarmmobile.android.databinding.MvtuReorderCamerasFooterBinding

class MVTUReorderCamerasAdapter(private val listener: (() -> Unit)?) :
    ListAdapter<Int, ReorderCamerasFooterViewHolder>(ReorderCamerasFooterDiffCall()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReorderCamerasFooterViewHolder {
        val binding = MvtuReorderCamerasFooterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ReorderCamerasFooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReorderCamerasFooterViewHolder, position: Int) {
        // The whole footer root is the click target. The listener is read when the click happens,
        // so a null listener makes the click do nothing.
        holder.binding.root.setOnClickListener {
            this.listener?.invoke()
        }
    }
}
