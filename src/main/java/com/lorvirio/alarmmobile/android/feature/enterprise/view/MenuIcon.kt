/*
 * Enumerates menu icon kinds: none, plus residential or commercial group and unit.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view

enum class MenuIcon {
    NONE,
    RESIDENTIAL_GROUP_ICON,
    RESIDENTIAL_UNIT_ICON,
    COMMERCIAL_GROUP_ICON,
    COMMERCIAL_UNIT_ICON
}
