package com.lorvirio.alarmmobile.android.menu.view

import java.util.Locale

/**
 * Host side of the system menu list: item count, binding, filtering by system name, and the
 * clicks on the units, groups and search of the grouped menu.
 */
interface SystemMenuAdapterDelegate {

    fun getItemCountSystemMenu(): Int

    fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int)

    /**
     * Called by the adapter's Filter on a worker thread.
     */
    fun performFiltering(systemName: CharSequence?, locale: Locale): List<SystemMenuItem>

    fun publishResults(systemName: CharSequence?, results: List<SystemMenuItem>)

    fun onOtherUnitClicked(view: SystemMenuView?, unitId: Int)

    fun onUnitClicked(view: SystemMenuView?, unitId: Int, groupId: Int)

    fun onGroupSummaryClicked(view: SystemMenuView?, groupId: Int)

    fun onSearch(view: SystemMenuView?, systemName: String)
}
