package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.SecurityActionSheetItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Arming option row of the security action sheet: one switch labelled with the option's name,
 * checked as the model says, that reports toggles to the model's listener.
 */
class SecurityAdapterDelegate : AdapterDelegate<SecurityModel, SecurityAdapterDelegate.ViewHolder>(SecurityModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SecurityActionSheetItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(model: SecurityModel, viewHolder: ViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: SecurityModel, newItem: SecurityModel): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: SecurityModel, newItem: SecurityModel): Boolean {
        return oldItem == newItem
    }

    inner class ViewHolder(private val binding: SecurityActionSheetItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SecurityModel) {
            // The old row's listener is detached first, so setting the checked state of a
            // recycled row does not report a toggle.
            binding.toggle.setOnCheckedChangeListener(null)
            binding.toggle.text = item.name
            binding.toggle.isChecked = item.isChecked
            binding.toggle.setOnCheckedChangeListener(item.listener)
        }
    }
}
