/*
 * Contract for view holders that show selection and take a callback for when they are selected.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.holder

interface SelectableItemViewHolder {
    fun updateSelection(selected: Boolean)

    fun setOnItemSelectedListener(onItemSelected: () -> Unit)
}
