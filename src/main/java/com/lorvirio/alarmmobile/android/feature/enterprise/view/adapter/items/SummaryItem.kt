package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon

/**
 * Menu item for a unit representing its summary
 */
class SummaryItem(
    id: Int,
    title: String,
    isHighlighted: Boolean,
    icon: MenuIcon,
    parent: ExpandableItem
) : UnitItem(id, title, isHighlighted, icon, parent, true)
