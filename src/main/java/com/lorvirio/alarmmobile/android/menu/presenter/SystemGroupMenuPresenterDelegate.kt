/*
 * Drives the enterprise menu from a SystemRepositoryImpl built on the access manager, which holds
 * the selected unit and group as shared state. Initialization and system changes both run
 * updateSelectedUnit. It records the current selection in the repository, shows its name in the
 * description panel, then rebuilds the view model and scrolls to the first highlighted row.
 * Selecting a group by index follows the same reload and scroll, while searching builds a filtered
 * view model with search and other locations forced on. Unit clicks ask the view to switch
 * systems, with a Bundle marking the enterprise menu as the origin.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SelectionSystemMenuViewModelImpl
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemGroupMenuClickListener
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemRepository
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemRepositoryImpl
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemDescriptionView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom

import java.util.Locale
import com.lorvirio.alarmmobile.logging.AlarmLogger

/**
 * Responsible for all logic around the Enterprise menu.
 */
class SystemGroupMenuPresenterDelegate(msaManager: IMultiSystemAccessManager, private val locale: Locale): SystemGroupMenuClickListener {
    /**
     * Created once per delegate, so the selection written by updateSelectedUnit or
     * setSelectedGroup is what reload and onSearch later read.
     */
    private val systemGroupRepository: SystemRepository = SystemRepositoryImpl(msaManager)

    /**
     * Initializes the System Groups menu system.
     *
     * @param systemMenuView                The view responsible for rendering the menu.
     * @param systemDescriptionView         The view responsible for rendering the description panel.
     * @param systemMenuAdapterDelegate     The adapter delegate for building menu items.
     * @param onSystemSelectorClickListener The selector listener for click events.
     */
    fun initSystemGroupsMenu(systemMenuView: SystemMenuView?,
                             systemDescriptionView: SystemDescriptionView?,
                             systemMenuAdapterDelegate: SystemMenuAdapterDelegate,
                             onSystemSelectorClickListener: OnSystemSelectorClickListener?) {
        // The menu view is created and its adapter set up before updateSelectedUnit pushes a view
        // model into it; a null view simply skips its steps.
        systemMenuView?.createMenuView()
        systemMenuView?.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)
        systemDescriptionView?.setOnSystemSelectorClickListener(onSystemSelectorClickListener)

        updateSelectedUnit(systemMenuView, systemDescriptionView)
    }

    private fun updateSelectedUnit(systemMenuView: SystemMenuView?, systemDescriptionView: SystemDescriptionView?) {
        // For a selected group, the repository's stored group id is applied again as the selected
        // group and its name is shown. Otherwise the selected customer's unit is applied again,
        // with its group when it has one, and the unit's name is shown.
        val systemName: String = if (systemGroupRepository.isSystemGroupSelected()) {
            val newCustomerSystemGroupId = systemGroupRepository.getSelectedSystemGroupId()
            systemGroupRepository.setSelectedGroup(newCustomerSystemGroupId)
            systemGroupRepository.getGroupName(newCustomerSystemGroupId)
        } else {
            val unitId = systemGroupRepository.getSelectedCustomerId()
            val groupId = systemGroupRepository.getGroupIdForUnit(unitId)
            val unitName = systemGroupRepository.getSystemNameForUnitId(unitId)

            // A group id of -1 means the unit belongs to no group.
            if (groupId == -1) {
                systemGroupRepository.setSelectedUnit(unitId)
            } else {
                systemGroupRepository.setSelectedUnit(unitId, groupId)
            }
            unitName
        }

        systemDescriptionView?.updateCustomerAccountName(systemName)

        // The scroll comes after reload, so it targets the rows highlighted by the newly built
        // view model.
        reload(systemMenuView)
        systemMenuView?.scrollToFirstHighlighted()
    }

    private fun reload(systemMenuView: SystemMenuView?) {
        // Both lists are fetched again from the repository on each reload, already in alphabetical
        // order.
        val systemGroups = systemGroupRepository.getSystemGroupsInAlphabeticalOrder()
        val systemUnits = systemGroupRepository.getSystemUnitsInAlphabeticalOrder()
        // Other locations appear only when both lists are non-empty; for example, 3 groups and 0
        // units shows none.
        val showOtherLocations = systemUnits.isNotEmpty() && systemGroups.isNotEmpty()

        // Search also needs at least one group, so 20 units with no groups gets no search.
        val displaySearch = systemGroups.isNotEmpty()
                && thereAreEnoughLocationsToSearch(systemGroups, systemUnits)
        val viewModel = SelectionSystemMenuViewModelImpl(
                systemGroups,
                systemUnits,
                displaySearch,
                showOtherLocations,
                systemGroupRepository.getSelectedUnit(),
                systemGroupRepository.getSelectedGroup())
        systemMenuView?.updateViewModel(viewModel)
    }

    // Search is offered once more than 10 units are present in total.
    private fun thereAreEnoughLocationsToSearch(systemGroups: List<SystemGroupSessionInfo>, systemUnits: List<SystemUnit>): Boolean {
        // Starts with the unit list size and adds each group's countUnits, returning as soon as
        // the running total passes 10. For example, 4 units plus groups of 5 and 2 reach 11 on the
        // second group and return true. A total of exactly 10 returns false.
        var size = systemUnits.size
        if (size > 10) {
            return true
        }
        for (systemGroup in systemGroups) {
            size += systemGroup.countUnits()
            if (size > 10) {
                return true
            }
        }
        return false
    }

    /**
     * Hands the clicked position to switchSystem with a Bundle that marks the switch as coming
     * from the enterprise menu.
     */
    override fun onOtherUnitClicked(systemMenuView: SystemMenuView?, pos: Int) {
        systemMenuView
                ?.switchSystem(pos,
                BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.ENTERPRISE_MENU))
    }

    /**
     * Switches to unitId with the same enterprise menu origin Bundle as onOtherUnitClicked.
     */
    override fun onUnitClicked(systemMenuView: SystemMenuView?, unitId: Int, groupId: Int) {
        systemMenuView
                ?.switchSystem(unitId,
                BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.ENTERPRISE_MENU))
    }

    override fun onGroupSummaryClicked(systemMenuView: SystemMenuView?, groupPosition: Int) {
        // Group clicks don't do anything right now.
        AlarmLogger.r("onGroupSummaryClicked is not supported")
    }

    /**
     * Stores the group for the given index, then rebuilds and scrolls the same way
     * updateSelectedUnit ends.
     */
    fun setSelectedGroup(view: SystemMenuView?, index: Int) {
        systemGroupRepository.setSelectedGroup(index)
        reload(view)
        view?.scrollToFirstHighlighted()
    }

    /**
     * Unlike reload, search and other locations are both forced on regardless of list sizes, and
     * the search text goes into the view model. The result goes to filteredViewModel rather than
     * updateViewModel.
     */
    override fun onSearch(view: SystemMenuView?, searchText: String) {
        val systemGroups = systemGroupRepository.getSystemGroupsInAlphabeticalOrder()
        val systemUnits = systemGroupRepository.getSystemUnitsInAlphabeticalOrder()
        val viewModel = SelectionSystemMenuViewModelImpl(
                systemGroups,
                systemUnits,
                true,
                true,
                systemGroupRepository.getSelectedUnit(),
                systemGroupRepository.getSelectedGroup(),
                searchText)
        view?.filteredViewModel(viewModel)
    }

    /**
     * Repeats the selection sync done at initialization without recreating the menu view or its
     * adapter.
     */
    fun onSystemChanged(systemMenuView: SystemMenuView?, systemDescriptionView: SystemDescriptionView?) {
        updateSelectedUnit(systemMenuView, systemDescriptionView)
    }

    /**
     * Checks whether a system group, rather than a single unit, is selected.
     *
     * @return  Returns true if a system group is selected, false otherwise.
     */
    fun isSystemGroupSelected(): Boolean {
        return systemGroupRepository.isSystemGroupSelected()
    }

    companion object
}
