/*
 * Holds one inflated disclaimer row. On bind, it resolves the model's UiText against the row's
 * context and shows the result in the message view.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AiDisclaimerMessageBinding
import com.lorvirio.alarmmobile.commonui.util.getString

class AiDisclaimerViewHolder(private val binding: AiDisclaimerMessageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: AiDisclaimerModel) {
        binding.aiDisclaimerMessage.text = model.disclaimer.getString(itemView.context)
    }
}
