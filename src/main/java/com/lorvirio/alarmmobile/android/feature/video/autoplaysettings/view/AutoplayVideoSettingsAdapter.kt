/*
 * Shows a list of autoplay video settings as single-choice radio rows and reports row taps to a
 * callback supplied by the caller. ListAdapter diffs each submitted list using the nested item
 * callback. onBindViewHolder copies each item's checked state and title string into its row. The
 * click listener is attached once per holder, when the holder is created, rather than on every
 * bind.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.BasicSingleRadioItemBinding
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem

class AutoplayVideoSettingsAdapter(private val itemClickListener: (item: AutoplayVideoSettingsItem) -> Unit) : ListAdapter<AutoplayVideoSettingsItem, AutoplayVideoSettingsAdapter.AutoplayVideoSettingsViewHolder>(AutoplayVideoSettingsItemDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoplayVideoSettingsViewHolder {
        val binding = BasicSingleRadioItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return AutoplayVideoSettingsViewHolder(binding).apply {
            setClickListener(this)
        }
    }

    /**
     * The item is looked up at click time through bindingAdapterPosition, so a recycled row
     * reports the item it currently shows rather than the one it showed when created.
     */
    private fun setClickListener(holder: AutoplayVideoSettingsViewHolder) {
        holder.itemView
                .setOnClickListener {
                    itemClickListener(getItem(holder.bindingAdapterPosition))
                }
    }

    override fun onBindViewHolder(holder: AutoplayVideoSettingsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class AutoplayVideoSettingsViewHolder(private val binding: BasicSingleRadioItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AutoplayVideoSettingsItem) {
            with(binding) {
                radioButton.isChecked = item.selected
                // title holds a string resource id, which is resolved against the row's own
                // context.
                text.text = text.context?.getString(item.title)
            }
        }
    }


    /**
     * Rows keep their identity by id, and a row is redrawn only when its title or selected flag
     * changes, so moving the selection rebinds just the rows whose flag flipped.
     */
    class AutoplayVideoSettingsItemDiffUtil : DiffUtil.ItemCallback<AutoplayVideoSettingsItem>() {
        override fun areItemsTheSame(oldItem: AutoplayVideoSettingsItem, newItem: AutoplayVideoSettingsItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AutoplayVideoSettingsItem, newItem: AutoplayVideoSettingsItem): Boolean {
            return oldItem.title == newItem.title && oldItem.selected == newItem.selected
        }
    }
}
