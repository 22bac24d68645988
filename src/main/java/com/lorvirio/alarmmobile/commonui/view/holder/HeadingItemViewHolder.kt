/*
 * RecyclerView holder for a heading row. It wraps an already inflated binding, and bind() puts the
 * model's string resource into its text view.
 */
package com.lorvirio.alarmmobile.commonui.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.databinding.HeadingItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.model.HeadingItemModel

class HeadingItemViewHolder(
    private val headingItemBinding: HeadingItemBinding
) : RecyclerView.ViewHolder(headingItemBinding.root) {
    fun bind(headingItemModel: HeadingItemModel) {
        headingItemBinding.headingTextView.setText(headingItemModel.titleRes)
    }
}
