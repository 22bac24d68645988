/*
 * Plugs the OpenEye filter row into a delegate-based RecyclerView adapter. The delegate claims
 * OpenEyeModel items, inflates the row binding into an OpenEyeViewHolder, and gives each bound
 * holder the listener passed at construction, so checkbox toggles reach the owner.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityFilterOpenEyeItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.OpenEyeViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class OpenEyeAdapterDelegate(private val onCheckedChangedListener: (Boolean) -> Unit) : AdapterDelegate<OpenEyeModel, OpenEyeViewHolder>(OpenEyeModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context);
        // Passing parent lets the row's layout params resolve, while false leaves it to
        // RecyclerView to add the view.
        val binding = ActivityFilterOpenEyeItemBinding.inflate(inflater, parent, false)
        return OpenEyeViewHolder(binding)
    }

    override fun areItemsTheSame(oldItem: OpenEyeModel, newItem: OpenEyeModel): Boolean {
        return oldItem.isChecked == newItem.isChecked
    }

    override fun areContentsTheSame(oldItem: OpenEyeModel, newItem: OpenEyeModel): Boolean {
        return oldItem == newItem
    }

    override fun bindViewHolder(model: OpenEyeModel, viewHolder: OpenEyeViewHolder) {
        viewHolder.bind(model, onCheckedChangedListener)

    }
}
