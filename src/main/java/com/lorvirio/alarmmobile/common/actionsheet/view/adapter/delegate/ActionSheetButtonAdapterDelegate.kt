package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetButtonBinding
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Renders each ActionSheetButtonModel as a button, whose view is the root of the inflated button
 * binding. Binding copies text, text colour, tint and enabled state from the model and wires the
 * click to the model's listener. For list diffing, two buttons are the same item only when the
 * models are fully equal, and their contents match when the text matches.
 */
class ActionSheetButtonAdapterDelegate : AdapterDelegate<ActionSheetButtonModel, ActionSheetButtonAdapterDelegate.ActionSheetButtonViewHolder>(ActionSheetButtonModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BaseActionSheetButtonBinding.inflate(inflater, parent, false)
        return ActionSheetButtonViewHolder(binding)
    }

    override fun bindViewHolder(model: ActionSheetButtonModel, viewHolder: ActionSheetButtonViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Every field takes part in identity here, so a change to any field makes the diff treat the
     * button as a different item.
     */
    override fun areItemsTheSame(oldItem: ActionSheetButtonModel, newItem: ActionSheetButtonModel): Boolean = oldItem == newItem


    override fun areContentsTheSame(oldItem: ActionSheetButtonModel, newItem: ActionSheetButtonModel): Boolean = oldItem.text == newItem.text

    inner class ActionSheetButtonViewHolder(private val baseActionSheetButtonBinding: BaseActionSheetButtonBinding) : RecyclerView.ViewHolder(baseActionSheetButtonBinding.root) {

        fun bind(item: ActionSheetButtonModel) {
            baseActionSheetButtonBinding.root.apply {
                text = item.text
                setTextColor(item.textColor)
                backgroundTintList = item.backgroundTint
                // The tint is resolved for the enabled state, falling back to white when no state
                // matches. If that colour equals the transparent resource, the background is also
                // set to a plain transparent colour.
                if (item.backgroundTint.getColorForState(intArrayOf(android.R.attr.state_enabled), Color.WHITE) ==
                    context.getColor(R.color.transparent)
                ) setBackgroundColor(context.getColor(R.color.transparent))
                // A click first gives key-press haptic feedback and then hands the clicked view to
                // the model's listener.
                setOnClickListener {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    item.listener.invoke(it)
                }
                // The enabled flag is applied on every bind, so a recycled button never keeps the
                // state of the model it showed before.
                isEnabled = item.isEnabled
            }
        }
    }
}
