/*
 * Describes an action sheet's content: its items, optional buttons, whether items lay out as a
 * list or a grid, and which header to show. Two models are equal only when all four of these
 * properties are equal.
 */
package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetHeaderItem

class ActionSheetModel(
    val actionSheetItems: List<Any>,
    val actionSheetButtons: List<Any> = emptyList(),
    val actionSheetItemLayout: ItemLayout = ItemLayout.List,
    val actionSheetHeaderItem: ActionSheetHeaderItem = ActionSheetHeaderItem.NoHeaderItem
) {
    /**
     * List is a single shared object. Grid is a data class, so Grid(2) equals any other Grid(2)
     * but never Grid(3) or List.
     */
    sealed class ItemLayout {
        object List: ItemLayout()

        data class Grid(val spanCount: Int): ItemLayout()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSheetModel) return false

        // Items and buttons are List<Any>, so list equality falls back on each element's own
        // equals. Elements without value equality make two sheets unequal whenever those elements
        // are fresh instances.
        if (actionSheetItems != other.actionSheetItems) return false
        if (actionSheetButtons != other.actionSheetButtons) return false
        if (actionSheetItemLayout != other.actionSheetItemLayout) return false
        if (actionSheetHeaderItem != other.actionSheetHeaderItem) return false

        return true
    }

    /** hashcode, hashes each variable of the action sheet. */
    override fun hashCode(): Int {
        // Combines the hashes of all four compared properties with the usual 31 multiplier,
        // keeping equal models' hashes equal.
        var result = actionSheetItems.hashCode()
        result = 31 * result + actionSheetButtons.hashCode()
        result = 31 * result + actionSheetItemLayout.hashCode()
        result = 31 * result + actionSheetHeaderItem.hashCode()
        return result
    }

    /** represents each variable of the Action Sheet model as a string. */
    override fun toString(): String {
        return "ActionSheetModel(actionSheetItems=$actionSheetItems, actionSheetButtons=$actionSheetButtons, actionSheetItemLayout=$actionSheetItemLayout, actionSheetHeaderItem=$actionSheetHeaderItem)"
    }

}
