/*
 * Callbacks for menu taps on a unit inside a group, another unit, or a group summary, and for
 * search text; the view may be null.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.presenter

import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView

interface SystemGroupMenuClickListener {
    fun onUnitClicked(systemMenuView: SystemMenuView?, groupPosition: Int, unitPosition: Int)
    fun onOtherUnitClicked(systemMenuView: SystemMenuView?, unitPosition: Int)
    fun onGroupSummaryClicked(systemMenuView: SystemMenuView?, groupPosition: Int)
    fun onSearch(systemMenuView: SystemMenuView?, searchText: String)
}
