/*
 * Fronts the dynamic system menu by routing every call to one of two delegates, both built in the
 * constructor from the same access manager and locale. When msaManager.canShowSystemGroups() is
 * true, initialization and system changes go to the group delegate; otherwise they go to the flat
 * system menu delegate. Adapter callbacks for counts, binding, filtering and item clicks always go
 * to the flat delegate. Unit, other-unit, search and group selection calls always go to the group
 * delegate. Group summary clicks are only logged.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import com.lorvirio.alarmmobile.android.menu.view.GoBackHomeView
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemDescriptionView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItem
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemSwitcher
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

import java.util.Locale

/**
 * Handles all presenter logic for Dynamic System Menu.
 */
class DynamicSystemMenuPresenter(private val msaManager: IMultiSystemAccessManager,
                                 menuLayout: Int,
                                 locale: Locale): SystemMenuAdapterDelegate {
    /**
     * Only this delegate receives menuLayout; the group delegate is built without it.
     */
    private val systemMenuPresenterDelegate = SystemMenuPresenterDelegate(msaManager, menuLayout, locale)
    private val systemGroupMenuPresenterDelegate = SystemGroupMenuPresenterDelegate(msaManager, locale)

    fun initMenus(systemMenuView: SystemMenuView?,
                  systemDescriptionView: SystemDescriptionView?,
                  systemMenuAdapterDelegate: SystemMenuAdapterDelegate,
                  onSystemSelectorClickListener: OnSystemSelectorClickListener?,
                  systemMenuClickListener: SystemMenuClickListener) {
        // The check is made on each call rather than cached, so initMenus and onSystemChanged pick
        // their delegate from whatever the manager reports at that moment.
        if (msaManager.canShowSystemGroups()) {
            systemGroupMenuPresenterDelegate.initSystemGroupsMenu(systemMenuView,
                    systemDescriptionView,
                    systemMenuAdapterDelegate,
                    onSystemSelectorClickListener)
        } else {
            // The flat delegate takes the click listener, selector listener and adapter delegate
            // in a different argument order than initMenus receives them.
            systemMenuPresenterDelegate.initSystemMenuItems(systemMenuView, systemDescriptionView,
                    systemMenuClickListener, onSystemSelectorClickListener, systemMenuAdapterDelegate)
        }
    }

    /**
     * Counts always come from the flat delegate, whether or not system groups are being shown.
     */
    override fun getItemCountSystemMenu(): Int {
        return systemMenuPresenterDelegate.getItemCountSystemMenu()
    }

    override fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int) {
        systemMenuPresenterDelegate.onBindViewHolderSystemMenu(holder, position)
    }

    /**
     * The locale given here is passed through as is, separately from the locale the delegates were
     * built with.
     */
    override fun performFiltering(filterString: CharSequence?, locale: Locale): List<SystemMenuItem> {
        return systemMenuPresenterDelegate.performFiltering(filterString, locale)
    }

    override fun publishResults(sequence: CharSequence?, filterResults: List<SystemMenuItem>) {
        systemMenuPresenterDelegate.publishResults(sequence, filterResults)
    }

    /**
     * Forwards the clicked position along with the optional views and switcher; nulls are passed
     * through unchanged.
     */
    fun onSystemMenuItemClicked(view: GoBackHomeView?,
                                systemMenuView: SystemMenuView?,
                                systemSwitcher: SystemSwitcher?,
                                position: Int) {
        systemMenuPresenterDelegate.onSystemMenuItemClicked(view, systemMenuView, systemSwitcher, position)
    }

    /**
     * Answered by the group delegate, which reads the selection state from its repository.
     */
    fun isSystemGroupSelected(): Boolean = systemGroupMenuPresenterDelegate.isSystemGroupSelected()

    fun onSystemChanged(view: SystemMenuView?, systemDescriptionView: SystemDescriptionView?,
                        systemMenuClickListener: SystemMenuClickListener,
                        onSystemSelectorClickListener: OnSystemSelectorClickListener,
                        systemMenuAdapterDelegate: SystemMenuAdapterDelegate) {
        // In the group branch only the two views are used; the listeners and adapter delegate
        // matter only to the flat branch.
        if (msaManager.canShowSystemGroups()) {
            systemGroupMenuPresenterDelegate.onSystemChanged(view, systemDescriptionView)
        } else {
            systemMenuPresenterDelegate.onSystemChanged(view, systemDescriptionView, systemMenuClickListener,
                    onSystemSelectorClickListener, systemMenuAdapterDelegate)
        }
    }

    override fun onOtherUnitClicked(view: SystemMenuView?, position: Int) {
        systemGroupMenuPresenterDelegate.onOtherUnitClicked(view, position)
    }

    override fun onUnitClicked(systemMenuView: SystemMenuView?, unitId: Int, groupId: Int) {
        systemGroupMenuPresenterDelegate.onUnitClicked(systemMenuView, unitId, groupId)
    }

    /**
     * Not forwarded to the group delegate, which logs the same message in its own handler.
     */
    override fun onGroupSummaryClicked(view: SystemMenuView?, position: Int) {
        // Group clicks don't do anything right now.
        AlarmLogger.r("onGroupSummaryClicked is not supported")
    }

    /**
     * The group delegate reloads the menu and scrolls to the first highlighted row after setting
     * the group.
     */
    fun setSelectedGroup(systemMenuView: SystemMenuView?, position: Int) {
        systemGroupMenuPresenterDelegate.setSelectedGroup(systemMenuView, position)
    }

    override fun onSearch(view: SystemMenuView?, searchText: String) {
        systemGroupMenuPresenterDelegate.onSearch(view, searchText)
    }
}
