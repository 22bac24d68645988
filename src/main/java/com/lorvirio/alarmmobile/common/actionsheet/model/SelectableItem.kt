package com.lorvirio.alarmmobile.common.actionsheet.model

/**
 * Model class for items that can be selected, used for action sheets.
 *
 * @param item The item to be selected.
 * @param isSelected True if the item is selected, false otherwise.
 */
data class SelectableItem<out T : Any>(
    val item: T,
    val isSelected: Boolean
)
