/*
 * Renders SetCameraNameItem rows by inflating the camera-name layout into a
 * SetCameraNameItemViewHolder and passing the item to its bind method.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSetCameraNameItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class SetCameraNameItemAdapterDelegate :
    AdapterDelegate<SetCameraNameItem, SetCameraNameItemViewHolder>(
        SetCameraNameItem::class.java) {

    /**
     * Both comparisons return true for any pair, so a new SetCameraNameItem always counts as the
     * same, unchanged row, even when its callbacks or initial name differ.
     */
    override fun areItemsTheSame(oldItem: SetCameraNameItem, newItem: SetCameraNameItem) = true

    override fun areContentsTheSame(oldItem: SetCameraNameItem, newItem: SetCameraNameItem) = true

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SetCameraNameItemViewHolder(
            VideoSettingsSetCameraNameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bindViewHolder(model: SetCameraNameItem, viewHolder: SetCameraNameItemViewHolder) {
        viewHolder.bind(model)
    }
}
