package com.lorvirio.alarmmobile.android.feature.usersmanagement.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Debug flag that toggles the People menu.
 */
object PeopleMenu : DebugBoolean() {
    /**
     * The People menu stays hidden unless this flag is switched on.
     */
    override val defaultValue: Boolean = false
    override val featureName: String = "People Menu"
    override val key: String = "SUPPORT_PEOPLE_UI"
}
