/*
 * Contract for reading system groups and units, recording which unit or group is selected, and
 * looking up names and IDs; every ID is passed as a plain Int.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.repository

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit

interface SystemRepository {
    fun getSystemGroupsInAlphabeticalOrder(): List<SystemGroupSessionInfo>
    fun getSystemUnitsInAlphabeticalOrder(): List<SystemUnit>
    fun getSelectedGroup(): SystemGroupSessionInfo?
    fun getSelectedUnit(): SystemUnit?

    fun setSelectedUnit(unitId: Int)
    /**
     * This form finds the unit inside the group with the given ID.
     */
    fun setSelectedUnit(unitId: Int, groupId: Int)
    fun setSelectedGroup(groupId: Int)

    fun getGroupIdForUnit(unitId: Int): Int
    fun isSystemGroupSelected(): Boolean
    fun getGroupName(groupId: Int): String
    fun getSelectedSystemGroupId(): Int
    fun getSelectedCustomerId(): Int
    fun getSystemNameForUnitId(unitId: Int): String
}
