/*
 * Supplies RecyclerView disclaimer rows: it inflates the disclaimer message layout into an
 * AiDisclaimerViewHolder and passes each AiDisclaimerModel to that holder's bind.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AiDisclaimerMessageBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class AiDisclaimerAdapterDelegate: AdapterDelegate<AiDisclaimerModel, AiDisclaimerViewHolder>(AiDisclaimerModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = AiDisclaimerMessageBinding.inflate(layoutInflater, parent, false)
        return AiDisclaimerViewHolder(binding)
    }

    override fun bindViewHolder(model: AiDisclaimerModel, viewHolder: AiDisclaimerViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Rows match when their disclaimer values are equal. The model's data-class equality compares
     * only that field, so the contents check below gives the same answer.
     */
    override fun areItemsTheSame(oldItem: AiDisclaimerModel, newItem: AiDisclaimerModel): Boolean {
        return oldItem.disclaimer == newItem.disclaimer
    }

    override fun areContentsTheSame(oldItem: AiDisclaimerModel, newItem: AiDisclaimerModel): Boolean {
        return oldItem == newItem
    }
}
