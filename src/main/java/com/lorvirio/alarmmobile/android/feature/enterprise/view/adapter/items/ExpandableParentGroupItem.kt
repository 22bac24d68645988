/*
 * Differs from ExpandableGroupItem only in its background, using the selectable_group_background
 * drawable instead of the default selectable background. It stays open for further subclasses.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground

/**
 * An expandable group item representing a parent group of children groups
 */
open class ExpandableParentGroupItem(
    id: Int,
    groupName: String,
    isHighlighted: Boolean
) : ExpandableGroupItem(id, groupName, isHighlighted) {
    override fun getBackground(): SelectableBackground {
        return SelectableBackground.SelectableResource(R.drawable.selectable_group_background)
    }
}
