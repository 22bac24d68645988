/*
 * Builds and updates the menu for switching between the systems a user can reach, and backs the
 * menu's adapter. initSystemMenuItems asks msaManager for the systems and the initial selection,
 * then builds one item per system plus a trailing manage-linked-systems entry. The adapter reads
 * from a filtered copy that search results replace. A click on a filtered position is mapped back
 * to the full list before a switch is requested, and onSystemChanged later uses that index, or the
 * manager's selected customer id, to move the highlight and rebuild. initSystemMenuItems must run
 * first, because the click and change handlers index into lists it fills.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.menu.view.GoBackHomeView
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemDescriptionView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuFilterer
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItem
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemTheme
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemSwitcher
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import java.util.Locale

/**
 * Delegate to handle multiple access user types.
 * This delegate is used for both property and commercial multiple access user types
 */
class SystemMenuPresenterDelegate(
    private val msaManager: IMultiSystemAccessManager,
    @ColorRes private val menuItemTextColorRes: Int,
    private val locale: Locale, ) : SystemMenuAdapterDelegate {
    /**
     * Customer id of the system shown as current; onSystemMenuItemClicked compares item ids with
     * it to tell a return home from a switch.
     */
    private var selectedSystemCustomerId: Int = 0
    /**
     * Index into systemMenuItemList, not the filtered list, of the item a switch was requested
     * for; -1 makes onSystemChanged look the item up by the manager's selected customer id
     * instead.
     */
    private var targetSystemMenuItemIndex: Int = -1
    private val systemMenuFilterer = SystemMenuFilterer()
    /**
     * Full menu, including the trailing manage entry; search always filters this list, never the
     * filtered one.
     */
    private var systemMenuItemList: List<SystemMenuItem> = emptyList()
    /**
     * What the adapter shows; every adapter position and click position indexes this list.
     */
    private var filteredSystemMenuItems: List<SystemMenuItem> = emptyList()
    /**
     * Full-list index of the highlighted item, kept so updateSystemMenu can clear the old
     * highlight.
     */
    private var lastSystemMenuItemSelectedPos = 0

    fun initSystemMenuItems(
        view: SystemMenuView?,
        descriptionView: SystemDescriptionView?,
        systemMenuClickListener: SystemMenuClickListener,
        systemSelectorClickListener: OnSystemSelectorClickListener?,
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate, ) {
        // With a null view only the description view and the stored selection are updated; the
        // system list is still fetched.
        view?.createMenuView()

        // Set up the adapter for the system menu items
        view?.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)

        // Fetch list of available systems and the initial selected system.
        val (systemList: List<SystemInfo>, selectedCustomer: SystemInfo) =
            msaManager.availableSystemsAndInitialSelection

        // Display the selected system's name and set the system
        selectedSystemCustomerId = selectedCustomer.customerId
        descriptionView?.updateCustomerAccountName(selectedCustomer.unitDescription)

        // With one system no items are built, so both lists keep their previous contents, empty on
        // first use.
        if (systemList.size > 1) {
            descriptionView?.setOnSystemSelectorClickListener(listener = systemSelectorClickListener)
            initMultipleSessions(view, systemMenuClickListener, systemList, selectedCustomer)
            /* Display search bar when 10 or more systems are available to switch to */
            if (systemList.size >= SHOW_SEARCH_ITEM_IF_EQUAL_OR_GREATER_THAN_SIZE) {
                view?.showSystemMenuSearchBar()
            }
        } else {
            descriptionView?.setOnSystemSelectorClickListener(listener = null)
            descriptionView?.hideCustomerButtonGlyph()
        }
    }

    /**
     * Setup the multiple account list
     */
    private fun initMultipleSessions(view: SystemMenuView?, listener: SystemMenuClickListener, systemInfos: List<SystemInfo>, selectedInfo: SystemInfo, ) {
        // One slot per system plus one for the manage entry: 3 systems give 4 items, with the
        // manage entry at index 3.
        systemMenuItemList = buildList(capacity = systemInfos.size + 1) {
            for ((systemMenuItemIndex: Int, systemInfo) in systemInfos.withIndex()) {
                val isHighlighted: Boolean = systemInfo.customerId == selectedInfo.customerId

                // The loop index is also the item's index in the new list, because systems are
                // added in order and the manage entry comes last.
                if (isHighlighted) {
                    lastSystemMenuItemSelectedPos = systemMenuItemIndex
                }

                add(
                    SystemMenuItem(
                        customerId = systemInfo.customerId,
                        unitDescription = systemInfo.unitDescription,
                        systemMenuItemTheme = SystemMenuItemTheme(
                            textColorRes = menuItemTextColorRes,
                            icon = when {
                                // Suspension is checked first, so a suspended commercial system
                                // shows the lock glyph.
                                systemInfo.isAccountSuspended -> GlyphConstants.LOCK
                                systemInfo.isCommercial -> GlyphConstants.COMMERCIAL_OPEN
                                else -> GlyphConstants.MENU_PROPERTY_SINGLE
                            },
                            isHighlighted = isHighlighted, ),
                        listener = listener,
                        isAccountSuspended = systemInfo.isAccountSuspended, ))
            }

            // The empty description is replaced at bind time by a string resource, chosen by the
            // reserved id -2.
            add(SystemMenuItem(customerId = MANAGE_LINKED_SYSTEMS_CUSTOMER_ID,
                unitDescription = "",
                systemMenuItemTheme = SystemMenuItemTheme(textColorRes = menuItemTextColorRes,
                    icon = GlyphConstants.LINK,
                    isHighlighted = false, ), listener = listener, ))
        }

        // Any earlier search result is dropped, so the adapter shows the full rebuilt list.
        filteredSystemMenuItems = systemMenuItemList
        view?.notifyDataSetChangedSystemMenu()
    }

    override fun getItemCountSystemMenu(): Int {
        return filteredSystemMenuItems.size
    }

    /**
     * position is a filtered-list index, and the click handler passes that same index on.
     */
    override fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int) {
        val systemMenuItem = filteredSystemMenuItems[position]
        val systemMenuItemTheme = systemMenuItem.systemMenuItemTheme
        val isHighlighted = systemMenuItem.systemMenuItemTheme.isHighlighted

        // Only the manage entry takes its label from resources; system items show their own
        // description.
        holder.setText(if (systemMenuItem.customerId == MANAGE_LINKED_SYSTEMS_CUSTOMER_ID) {
            holder.getContext().getString(R.string.linked_systems_manage_linked_systems)
        } else {
            systemMenuItem.unitDescription
        })
        holder.setIcon(systemMenuItemTheme.icon)
        holder.setTextColor(ContextCompat.getColor(holder.getContext(), systemMenuItemTheme.textColorRes))
        holder.tintIcon(isHighlighted)
        holder.highlightBackground(isHighlighted)
        holder.highlightText(systemMenuItem.highlightBounds, systemMenuItem.unitDescription)
        // The captured position is the filtered position at bind time, which
        // onSystemMenuItemClicked resolves against filteredSystemMenuItems.
        holder.setOnClickListener {
            systemMenuItem.listener.onSystemMenuItemClicked(position)
        }
    }

    /**
     * Filters the full list, so widening a query can bring back items an earlier query removed.
     */
    override fun performFiltering(systemName: CharSequence?, locale: Locale): List<SystemMenuItem> {
        return systemMenuFilterer.performFiltering(systemName, systemMenuItemList, locale)
    }

    /**
     * Only swaps the list the adapter reads; nothing here tells the view to redraw.
     */
    override fun publishResults(systemName: CharSequence?, results: List<SystemMenuItem>) {
        filteredSystemMenuItems = results
    }

    /**
     * Does nothing when menuView is null; otherwise the suspension check comes before the id
     * check, so a suspended item shows the locked warning even if it is the current system.
     */
    fun onSystemMenuItemClicked(goBackHomeView: GoBackHomeView?, menuView: SystemMenuView?, switcher: SystemSwitcher?, systemMenuItemIndex: Int, ) {
        menuView?.let {
            val item = filteredSystemMenuItems[systemMenuItemIndex]
            if (item.isAccountSuspended) {
                goBackHomeView?.goBackHomeWithSystemLockedWarning(item.unitDescription)
            } else {
                when (item.customerId) {
                    MANAGE_LINKED_SYSTEMS_CUSTOMER_ID -> menuView.launchManageLinkedSystemsWebView()
                    // Tapping the current system returns home without a switch.
                    selectedSystemCustomerId -> goBackHomeView?.goBackHome()
                    else -> {
                        // The search text is cleared next and onSystemChanged indexes the full
                        // list, so the filtered position is converted now; filtered position 0
                        // holding the sixth system gives 5.
                        targetSystemMenuItemIndex = translatePosition(item)
                        menuView.clearSearchText()
                        switcher?.switchSystem(
                            item.customerId,
                            BundleUtils.newBundle(SWITCHING_SYSTEM_FROM_KEY,
                                SwitchingSystemFrom.SLIDING_MENU), )
                    }
                }
            }
        }
    }

    /**
     * Uses SystemMenuItem equality and gives -1 when the item is absent.
     */
    private fun translatePosition(item: SystemMenuItem) = systemMenuItemList.indexOf(item)

    /**
     * Handle updating the system menu when switching from property to property
     * Update the button title and highlight the selected option.
     */
    fun onSystemChanged(
        view: SystemMenuView?, descriptionView: SystemDescriptionView?,
        systemMenuClickListener: SystemMenuClickListener,
        systemSelectorClickListener: OnSystemSelectorClickListener,
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate, ) {
        // A stored target wins; otherwise the item is found by the manager's currently selected
        // customer id.
        if (targetSystemMenuItemIndex > -1) {
            val systemMenuItem = systemMenuItemList[targetSystemMenuItemIndex]
            updateSystemMenu(view, descriptionView, targetSystemMenuItemIndex, systemMenuItem)
            // Rebuilding after the highlight update re-reads the manager and recreates all items,
            // resetting highlights from the new selection.
            initSystemMenuItems(
                view, descriptionView, systemMenuClickListener, systemSelectorClickListener,
                systemMenuAdapterDelegate, )
        } else {
            val customerId = msaManager.selectedCustomerId
            val systemMenuItem = systemMenuItemList.find { systemMenuItem
                ->
                customerId == systemMenuItem.customerId
            }
            // An unknown customer id leaves the menu, highlight and description unchanged.
            if (systemMenuItem == null) {
                AlarmLogger.r("Unable to find system menu item for customer id: $customerId")
                return
            }

            updateSystemMenu(view,
                descriptionView,
                systemMenuItemList.indexOf(systemMenuItem),
                systemMenuItem, )
            initSystemMenuItems(
                view, descriptionView, systemMenuClickListener, systemSelectorClickListener,
                systemMenuAdapterDelegate, )
        }
    }

    /**
     * Moves the highlight from lastSystemMenuItemSelectedPos to systemMenuItemIndex and updates
     * the stored selection and shown name; does nothing when view is null.
     */
    private fun updateSystemMenu(
        view: SystemMenuView?,
        descriptionView: SystemDescriptionView?,
        systemMenuItemIndex: Int,
        systemMenuItem: SystemMenuItem,
    ) {
        view?.let { systemMenuView ->
            descriptionView?.hideCustomerListIfTableLandscape()
            selectedSystemCustomerId = systemMenuItem.customerId
            descriptionView?.updateCustomerAccountName(systemMenuItem.unitDescription)

            // Item themes are changed in place, and each change is followed by a redraw of just
            // that row.
            systemMenuItem.systemMenuItemTheme.isHighlighted = true
            systemMenuView.updateSystemMenuItem(systemMenuItemIndex)

            // Assumes lastSystemMenuItemSelectedPos is still a valid index into the current full
            // list.
            systemMenuItemList[lastSystemMenuItemSelectedPos].systemMenuItemTheme.isHighlighted = false
            systemMenuView.updateSystemMenuItem(lastSystemMenuItemSelectedPos)

            // Remembered so the next change can clear this highlight.
            lastSystemMenuItemSelectedPos = systemMenuItemIndex
        }
    }
    /**
     * Unit, group and search callbacks of the adapter interface have no behaviour here beyond a
     * log line.
     */
    override fun onOtherUnitClicked(view: SystemMenuView?, unitId: Int) {
        AlarmLogger.r("onOtherUnitClicked is not supported")
    }

    override fun onUnitClicked(view: SystemMenuView?, unitId: Int, groupId: Int) {
        AlarmLogger.r("onUnitClicked is not supported")
    }

    override fun onGroupSummaryClicked(view: SystemMenuView?, groupId: Int) {
        AlarmLogger.r("onGroupSummaryClicked is not supported")
    }

    override fun onSearch(view: SystemMenuView?, systemName: String) {
        AlarmLogger.r("onSearch is not supported")
    }

    companion object {
        /**
         * Compared with the system count, which leaves out the manage entry, so 10 systems show
         * the search bar.
         */
        private const val SHOW_SEARCH_ITEM_IF_EQUAL_OR_GREATER_THAN_SIZE = 10

        // Customer id of the "manage linked systems" entry at the end of the menu
        private const val MANAGE_LINKED_SYSTEMS_CUSTOMER_ID = -2
        /**
         * Bundle key that carries SwitchingSystemFrom.SLIDING_MENU with each switch request.
         */
        private const val SWITCHING_SYSTEM_FROM_KEY = "KEY_SWITCHING_SYSTEM_FROM"
    }
}
