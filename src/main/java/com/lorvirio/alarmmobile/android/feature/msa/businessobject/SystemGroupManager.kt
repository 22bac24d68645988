/*
 * Holds the enterprise system-group state of a session: the groups, standalone units, the menu
 * items of the selected group and the selected group itself. Callers fill the mutable properties,
 * select a group by id, then query names, ids and unit availability. Lookups go through
 * findGroupWithId and findGroupWithUnitId on the group list.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit
import com.lorvirio.alarmmobile.model.feature.enterprise.findGroupWithId
import com.lorvirio.alarmmobile.model.feature.enterprise.findGroupWithUnitId

class SystemGroupManager (
    var supportsEnterpriseGroups: Boolean = false,
    var supportsMLEG: Boolean = false,
    var systemGroups: List<SystemGroupSessionInfo> = emptyList(),
    var standaloneSystemUnits: List<SystemUnit> = emptyList(),
    var selectedSystemGroupMenuItems: List<SystemGroupMenuItem> = emptyList()
) {

    /**
     * Null means no group is selected; setSelectedSystemGroup also sets it back to null when the
     * id matches no group.
     */
    var selectedSystemGroup: SystemGroupSessionInfo? = null

    fun setSelectedSystemGroup(systemGroupId: Int) {
        selectedSystemGroup = systemGroups.findGroupWithId(systemGroupId)
    }

    /**
     * Both conditions are required: group support alone is not enough when the list is empty.
     */
    fun canShowSystemGroups(): Boolean {
        return supportsEnterpriseGroups && systemGroups.isNotEmpty()
    }

    fun isSystemGroupSelected() = selectedSystemGroup != null

    /**
     * Returns -1 when no group contains the unit, so callers must check for that value.
     */
    fun getGroupId(unitId: Int): Int {
        return systemGroups.findGroupWithUnitId(unitId)?.id ?: -1
    }

    /**
     * An unknown id is logged and yields an empty string rather than throwing.
     */
    fun getGroupName(groupId: Int): String {
        val systemGroup = systemGroups.findGroupWithId(groupId)
        if (systemGroup == null) {
            AlarmLogger.r("Error: unable to find system group description for group id $groupId")
            return ""
        }
        return systemGroup.groupName
    }

    /**
     * Throws NoSuchElementException when the menu item list is empty, so it must be filled before
     * this is called.
     */
    fun getSystemGroupDashboardMenuItem(): SystemGroupMenuItem {
        // We expect the first menu item to be the dashboard
        return selectedSystemGroupMenuItems.first()
    }

    /**
     * Standalone units short-circuit the check; otherwise groups are scanned until the first one
     * reporting a unit. Both lists empty gives false.
     */
    fun hasAtLeastOneUnit(): Boolean {
        if (standaloneSystemUnits.isNotEmpty()) {
            return true
        } else {
            systemGroups.forEach {
                if (it.hasAtLeastOneUnit()) {
                    return true
                }
            }
        }
        return false
    }

    override fun toString(): String {
        return "SystemGroupManager(systemGroups=$systemGroups, standaloneSystemUnits=$standaloneSystemUnits" +
            ", selectedSystemGroupMenuItems=$selectedSystemGroupMenuItems, selectedSystemGroup=" +
            "$selectedSystemGroup)"
    }
}
