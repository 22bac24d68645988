/*
 * Serves system groups and units from the multi-system access manager. The selected group is
 * stored in the manager, and the selected unit is stored in this object. Setting a unit clears the
 * manager's group, and setting a group clears the local unit, so these setters leave at most one
 * of the two selected. The other lookups pass straight through to the manager.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.repository

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit
import com.lorvirio.alarmmobile.model.feature.enterprise.findGroupWithId
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class SystemRepositoryImpl(private val msaManager: IMultiSystemAccessManager) : SystemRepository {
    /**
     * The list is returned as the manager gives it, and no sorting is done here.
     */
    override fun getSystemGroupsInAlphabeticalOrder(): List<SystemGroupSessionInfo> {
        return msaManager.systemGroups
    }

    override fun getSystemUnitsInAlphabeticalOrder(): List<SystemUnit> {
        return msaManager.standaloneUnits
    }

    override fun getSelectedGroup(): SystemGroupSessionInfo? {
        return msaManager.selectedSystemGroup
    }

    override fun getSelectedUnit(): SystemUnit? {
        return selectedUnit
    }

    override fun setSelectedUnit(unitId: Int) {
        val systemUnits = msaManager.standaloneUnits
        msaManager.selectedSystemGroup = null
        // An unknown ID leaves no unit selected and writes no log, unlike the group-based
        // overload.
        selectedUnit = systemUnits.firstOrNull { it.id == unitId }
    }

    override fun setSelectedUnit(
        unitId: Int,
        groupId: Int
    ) {
        val systemGroups = msaManager.systemGroups
        msaManager.selectedSystemGroup = null
        val group = systemGroups.findGroupWithId(groupId)
        // A missing group is logged, and the selected unit then resolves to null.
        if (group == null) { BaseLogger.e("setSelectedUnit: Could not find group with ID $groupId") }
        selectedUnit = group?.units?.firstOrNull { it.id == unitId }
    }

    override fun setSelectedGroup(groupId: Int) {
        val systemGroups = msaManager.systemGroups
        val group = systemGroups.findGroupWithId(groupId)
        if (group == null) { BaseLogger.e("setSelectedGroup: Could not find group with ID $groupId") }
        // A missing group is stored as null, which clears the group selection.
        msaManager.selectedSystemGroup = group
        selectedUnit = null
    }

    override fun getGroupIdForUnit(unitId: Int): Int {
        return msaManager.getGroupIdForUnit(unitId)
    }

    override fun isSystemGroupSelected(): Boolean {
        return msaManager.isSystemGroupSelected
    }

    override fun getGroupName(groupId: Int): String {
        return msaManager.getGroupName(groupId)
    }

    override fun getSelectedSystemGroupId(): Int {
        return msaManager.selectedSystemGroupId
    }

    override fun getSelectedCustomerId(): Int {
        return msaManager.selectedCustomerId
    }

    override fun getSystemNameForUnitId(unitId: Int): String {
        return msaManager.getSystemNameForCustomerId(unitId)
    }

    /**
     * This field lives only in this instance, so a new repository starts with no unit selected,
     * even while the manager holds a selected group.
     */
    private var selectedUnit: SystemUnit? = null
}
