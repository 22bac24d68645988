/*
 * Supplies camera rows to a RecyclerView: ListAdapter diffs each submitted list with
 * SingleCameraGroupCameraItemCallback, and binding a position hands that item to its view holder.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.lorvirio.alarmmobile.android.databinding.SingleCameraGroupItemBinding

internal class SingleCameraGroupCameraItemAdapter :
    ListAdapter<SingleCameraGroupCameraItem, SingleCameraGroupCameraItemViewHolder>(SingleCameraGroupCameraItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleCameraGroupCameraItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each new holder gets its own inflated binding, and attachToParent is false because the
        // RecyclerView adds the row itself.
        return SingleCameraGroupCameraItemViewHolder(SingleCameraGroupItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: SingleCameraGroupCameraItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
