/*
 * Lets a RecyclerView adapter render DronePresentable items as dialog-styled SimpleDeviceView
 * rows, binding each presentable through SimpleDeviceViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SimpleDeviceViewHolder
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

internal class DronePresentableAdapterDelegate : AdapterDelegate<DronePresentable, SimpleDeviceViewHolder>(DronePresentable::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = SimpleDeviceView(parent.context, SimpleDeviceView.ViewStyle.DIALOG)
        return SimpleDeviceViewHolder(view)
    }

    override fun bindViewHolder(model: DronePresentable, viewHolder: SimpleDeviceViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: DronePresentable, newItem: DronePresentable) = oldItem.id == newItem.id

    /**
     * Always true, so once areItemsTheSame matches two items by id, their content is never
     * reported as changed, even if the status or name differ.
     */
    override fun areContentsTheSame(oldItem: DronePresentable, newItem: DronePresentable) = true
}
