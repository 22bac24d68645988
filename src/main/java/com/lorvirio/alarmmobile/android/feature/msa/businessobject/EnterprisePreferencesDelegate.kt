/*
 * Writes enterprise multi-system access properties as flat key-value entries in a
 * CustomerPermissionsPreferencesAdapter and reads them back into model objects.
 * putEnterpriseProperties writes per-group entries under keys "G<id>" with the suffixes DE, CO, GM
 * and GP, the group id list under "GK", standalone units under "SC", two flags, and then the
 * selected group's menu items. The load methods read the same keys: loadSystemGroupList yields the
 * ids that loadSystemGroups builds into a group tree, with each member unit resolved per customer
 * id. The GK and SG id lists are written with semicolons and parsed back with toIntList.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.android.database.CustomerPermissionsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnumPresentable
import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit
import com.lorvirio.alarmmobile.util.toIntList

/**
 * PreferenceAdapter delegate for enterprise.
 */
class EnterprisePreferencesDelegate {

    /**
     * Load system units on groups.
     */
    fun loadSystemGroups(adapter: CustomerPermissionsPreferencesAdapter, groupIds: List<Int>): List<SystemGroupSessionInfo> {
        // fullList collects root groups, trimmedList collects every group in input order, and
        // lookupTable maps ids to groups so parents can be resolved.
        val fullList = mutableListOf<SystemGroupSessionInfo>()
        val lookupTable = mutableMapOf<Int, SystemGroupSessionInfo>()
        val trimmedList = mutableListOf<SystemGroupSessionInfo>()
        groupIds.forEach{groupId ->
            val preKey = "G${groupId}"
            val groupDescription = adapter.getString("${preKey}DE", "")
            val isCommercial = adapter.getBoolean("${preKey}CO", false)
            val unitCustomerIds = adapter.getString("${preKey}GM", "")
            // A missing or non-numeric parent string yields null, which makes the group a root.
            val parentGroupId: Int? = adapter.getString("${preKey}GP", "").toIntOrNull()
            val unitCustomerIdList = unitCustomerIds.toIntList()
            val units = loadGroupMembers(adapter, groupId, unitCustomerIdList)
            val groupSessionInfo = SystemGroupSessionInfo(groupId, units, groupDescription, isCommercial, parentGroupId)
            // If a group id appears twice, the later entry replaces the earlier one in the lookup
            // table, but both stay in trimmedList.
            lookupTable[groupId] = groupSessionInfo
            if (parentGroupId == null) {
                fullList.add(groupSessionInfo)
            }
            trimmedList.add(groupSessionInfo)
        }
        // Equal sizes mean no group has a parent, so the flat list is returned without linking.
        if (fullList.size == trimmedList.size) return trimmedList
        val strayedGroups = mutableListOf<SystemGroupSessionInfo>()
        // Linking runs after all groups are loaded, so a child may come before its parent. For
        // example, 1 (root), 2 (parent 1) and 3 (parent 9, not loaded) return [1, 3], with 2 added
        // as a subgroup of 1.
        trimmedList.forEach{groupSessionInfo ->
            if (groupSessionInfo.parentGroupId != null) {
                val parentGroup = lookupTable[groupSessionInfo.parentGroupId]
                if (parentGroup != null) {
                    parentGroup.addSubgroup(groupSessionInfo)
                } else {
                    strayedGroups.add(groupSessionInfo)
                }
            }
        }
        // Groups whose parent was not loaded are returned as top-level groups after the roots.
        return fullList + strayedGroups
    }

    private fun loadGroupMembers(adapter: CustomerPermissionsPreferencesAdapter,
                                 groupId: Int,
                                 unitCustomerIdList: List<Int>
    ): List<SystemUnit> {
        // Each unit's description and commercial flag are looked up by its customer id, and the
        // unit is tagged with the group id.
        return unitCustomerIdList.map{ customerId ->
            SystemUnit(customerId,
                adapter.loadUnitDescription(customerId),
                groupId,
                isCommercial = adapter.loadIsCommercial(customerId),
            )
        }
    }

    /**
     * Get standalone units.
     */
    fun loadStandaloneSystemUnits(adapter: CustomerPermissionsPreferencesAdapter): List<SystemUnit> {
        // Standalone units are built without a group id.
        val units: String = adapter.getString("SC", "")
        val trimmedList = units.toIntList()
        return trimmedList.map {customerId ->
            SystemUnit(customerId,
                adapter.loadUnitDescription(customerId),
                isCommercial = adapter.loadIsCommercial(customerId)
            )
        }
    }

    /**
     * Get a list of "system groups", group ids.
     */
    fun loadSystemGroupList(adapter: CustomerPermissionsPreferencesAdapter): List<Int> {
        val groupIds: String = adapter.getString("GK", "")
        return groupIds.toIntList()
    }

    /**
     * Whether enterprise groups are supported.
     */
    fun supportsEnterpriseGroups(adapter: CustomerPermissionsPreferencesAdapter): Boolean {
        // Both flags read false when nothing has been stored.
        return adapter.getBoolean("SE", false)
    }

    /**
     * Whether MLEG is supported.
     */
    fun supportsMLEG(adapter: CustomerPermissionsPreferencesAdapter): Boolean {
        return adapter.getBoolean("SM", false)
    }

    /**
     * Get navigation items for selected group.
     *
     * Tied to "SG".
     */
    fun loadSelectedSystemGroupMenuItems(adapter: CustomerPermissionsPreferencesAdapter): List<SystemGroupMenuItem> {
        val selectedGroupId = loadSelectedSystemGroupId(adapter)
        // -1 is the default when "SS" was never written, and it yields an empty menu.
        if (selectedGroupId == -1) {
            return listOf()
        }
        val menuItemsConcat: String = adapter.getString("SG${selectedGroupId}", "")
        val menuItemIds = menuItemsConcat.toIntList()
        // Titles are left empty; the visible text comes from the string resource chosen for each
        // enum value.
        val navMenuItems = menuItemIds.mapIndexed { index, _ ->
            val menuItemEnum = SystemGroupMenuItemEnum.fromInt(menuItemIds[index])
            SystemGroupMenuItem(
                title = "",
                menuTypeValue = menuItemEnum.value,
                titleStringRes = SystemGroupMenuItemEnumPresentable.title(menuItemEnum)
            )
        }
        return navMenuItems
    }

    /**
     * Get currently selected group.
     *
     * Tied to "SS".
     */
    fun loadSelectedSystemGroupId(adapter: CustomerPermissionsPreferencesAdapter): Int {
        return adapter.getInt("SS", -1)
    }

    /**
     * Multi-system access enterprise overview.
     *
     * Stores all parts of properties.
     */
    fun putEnterpriseProperties(adapter: CustomerPermissionsPreferencesAdapter, properties: EnterpriseProperties?) {
        // Null properties write nothing and leave earlier stored values in place.
        properties ?: return
        // find groups IDs here
        val groupIds = StringBuilder()
        // Every id is followed by a semicolon, so groups 4 and 7 give "4;7;".
        properties.systemGroups.forEach{ systemGroup ->
            groupIds.append(systemGroup.groupId)
            groupIds.append(";")
            val preKey = "G${systemGroup.groupId}"
            adapter.putString("${preKey}DE", systemGroup.groupDescription, false)
            adapter.putBoolean("${preKey}CO", systemGroup.isCommercial, false)
            adapter.putString("${preKey}GM", systemGroup.unitCustomerIds, false)
            // The parent id is stored as given and read back with toIntOrNull in loadSystemGroups.
            adapter.putString("${preKey}GP", systemGroup.parentGroupId, false)
        }
        adapter.putString("GK", groupIds.toString(), false)
        // standalone IDs here
        adapter.putString("SC", properties.standaloneUnitCustomerIds, false)
        // informational booleans here
        adapter.putBoolean("SE", properties.supportsEnterpriseGroups, false)
        adapter.putBoolean("SM", properties.supportsMLEG, false)
        // navigation items here
        putSelectedSystemGroupMenuItems(adapter, properties.selectedSystemGroupId, properties.systemGroupMenuItems)
    }

    /**
     * Stores the known menu items of the selected group and the selected group id.
     */
    fun putSelectedSystemGroupMenuItems(adapter: CustomerPermissionsPreferencesAdapter, selectedSystemGroupId: Int, systemGroupMenuItems: List<SystemGroupMenuItem>, commit: Boolean = false) {
        // Items whose type maps to UNKNOWN are not stored; the rest are joined without a trailing
        // separator, for example types 3 and 5 give "3;5".
        val navMenuItems = systemGroupMenuItems.filter{
            SystemGroupMenuItemEnum.fromInt(it.menuTypeValue) != SystemGroupMenuItemEnum.UNKNOWN
        }
        val systemGroupMenuItemIds = navMenuItems.joinToString(";") {
            SystemGroupMenuItemEnum.fromInt(it.menuTypeValue).value.toString()
        }
        // The key is specific to each group, so menu items stored for other groups are kept.
        adapter.putString("SG${selectedSystemGroupId}", systemGroupMenuItemIds, false)
        // This is the only write that uses the caller's commit flag; all the others pass false.
        adapter.putInt("SS", selectedSystemGroupId, commit)
    }

    companion object {
    }

}
