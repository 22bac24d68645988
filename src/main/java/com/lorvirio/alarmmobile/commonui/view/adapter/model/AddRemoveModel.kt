package com.lorvirio.alarmmobile.commonui.view.adapter.model

/**
 * An item of a list whose items can be added to (selected) or removed from (unselected) another
 * list.
 */
abstract class AddRemoveModel(open var isSelected: Boolean) {

    /**
     * @return A copy of this item whose selection can be changed without changing this one.
     */
    abstract fun deepCopy(): AddRemoveModel
}
