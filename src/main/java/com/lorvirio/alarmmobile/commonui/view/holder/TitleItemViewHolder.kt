/*
 * RecyclerView holder for a title row. It sets the title text from the model's string resource
 * each time the holder is bound or rebound.
 */
package com.lorvirio.alarmmobile.commonui.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.databinding.TitleItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel

class TitleItemViewHolder(
    private val titleItemBinding: TitleItemBinding
) : RecyclerView.ViewHolder(titleItemBinding.root) {
    fun bind(headingItemModel: TitleItemModel) {
        titleItemBinding.titleText.setText(headingItemModel.titleRes)
    }
}
