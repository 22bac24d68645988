/*
 * Renders ActionSheetSingleTextModel rows as one text view from the inflated item binding. Rows
 * are the same item when their names match, and their contents match only when the whole models
 * are equal, so a change to another field rebinds the row in place.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.databinding.ActionSheetSingleTextItemBinding
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class ActionSheetSingleTextAdapterDelegate : AdapterDelegate<ActionSheetSingleTextModel, ActionSheetSingleTextAdapterDelegate.TextViewHolder>(ActionSheetSingleTextModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ActionSheetSingleTextItemBinding.inflate(inflater, parent, false)
        return TextViewHolder(binding)
    }

    override fun bindViewHolder(model: ActionSheetSingleTextModel, viewHolder: TextViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Two rows with the same name count as one item to the diff, even if other fields differ.
     */
    override fun areItemsTheSame(oldItem: ActionSheetSingleTextModel, newItem: ActionSheetSingleTextModel): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: ActionSheetSingleTextModel, newItem: ActionSheetSingleTextModel): Boolean {
        return oldItem == newItem
    }

    inner class TextViewHolder(private val binding: ActionSheetSingleTextItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ActionSheetSingleTextModel) {
            // Binding sets only the name, so other model fields never reach the view.
            binding.actionSheetText.setText(item.name)
        }
    }
}
