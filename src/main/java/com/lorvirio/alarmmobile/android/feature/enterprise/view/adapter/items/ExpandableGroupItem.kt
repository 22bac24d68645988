/*
 * Concrete expandable group that only chooses the default selectable background. Expansion, depth,
 * binding and filtering all come from ExpandableItem.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground

/**
 * An expandable group item
 */
open class ExpandableGroupItem(
    id: Int,
    groupName: String,
    isHighlighted: Boolean
) : ExpandableItem(id, groupName, isHighlighted) {
    override fun getBackground(): SelectableBackground {
        return SelectableBackground.DefaultSelectableBackground
    }
}
