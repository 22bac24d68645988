/*
 * Binds an ActionItemModel to a row with a single message text. It sets the text from the model's
 * string resource id and makes a tap on that text run the model's onClicked.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ActionItemModel
import com.lorvirio.alarmmobile.android.databinding.ActionItemLayoutBinding

class ActionItemViewHolder(
    private val addNewItemLayoutBinding: ActionItemLayoutBinding
) : RecyclerView.ViewHolder(addNewItemLayoutBinding.root) {

    fun bind(actionItemModel: ActionItemModel) {
        with(addNewItemLayoutBinding.messageTextView) {
            setOnClickListener {
                actionItemModel.onClicked.invoke()
            }
            text = itemView.context.getString(actionItemModel.itemText)
        }
    }
}
