/*
 * Adapts an array of rule items for a spinner, with one layout for the closed selection and
 * another for drop-down rows. Both views show the rule name. Drop-down rows also mark the row
 * whose position matches the tracked selected index. That index starts from the constructor and
 * changes only through onSelectionUpdate.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BaaRuleSpinnerItemBinding
import com.lorvirio.alarmmobile.android.databinding.BaaSpinnerSelectedViewBinding
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaRuleSpinnerItem

class BaaRuleAdapter(
    context: Context,
    private val items: Array<BaaRuleSpinnerItem>,
    private var selectedItemIndex: Int?
) : ArrayAdapter<BaaRuleSpinnerItem>(
    context,
    R.layout.baa_rule_spinner_item,
    items
) {
    /**
     * Reuses the recycled view by binding to it, and inflates a new selected-view layout only when
     * there is none to recycle.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: BaaSpinnerSelectedViewBinding = if (convertView != null) {
            BaaSpinnerSelectedViewBinding.bind(convertView)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            BaaSpinnerSelectedViewBinding.inflate(inflater)
        }

        val item = items[position]

        binding.ruleName.text = item.name

        return binding.root
    }

    /**
     * Works like getView but uses the drop-down row layout, which also has a selection icon.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: BaaRuleSpinnerItemBinding = if (convertView != null) {
            BaaRuleSpinnerItemBinding.bind(convertView)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            BaaRuleSpinnerItemBinding.inflate(inflater)
        }

        val item = items[position]

        binding.ruleName.text = item.name

        // The icon shows only on the row at selectedItemIndex; for example, index 2 marks only the
        // third row, and a null index hides it on every row.
        binding.selectedIcon.visibility = position.takeIf { it == selectedItemIndex }
            ?.let { View.VISIBLE }
            ?: run { View.GONE }

        return binding.root
    }

    /**
     * Only stores the index, so the mark moves the next time drop-down rows are bound.
     */
    fun onSelectionUpdate(index: Int) {
        selectedItemIndex = index
    }
}
