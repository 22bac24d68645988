/*
 * Chooses a concrete system menu when the view is created and then forwards every SystemMenuView
 * call to that choice. If MultiSystemAccessManager reports that system groups can be shown,
 * SystemGroupMenuDelegate is used; otherwise SystemMenuDelegate is used. switchSystem is the one
 * call that is not forwarded.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import java.util.Locale

class DynamicSystemMenu : SystemMenuView {
    /**
     * Set only in onCreateView. Any forwarding call made earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var systemMenu: SystemMenuView

    override fun onCreateView(view: View) {
        // A new manager is asked on each onCreateView, so a recreated view can get a different
        // delegate from the previous one.
        systemMenu = if (MultiSystemAccessManager().canShowSystemGroups()) {
            SystemGroupMenuDelegate()
        } else {
            SystemMenuDelegate()
        }.also { it.onCreateView(view) }
    }

    override fun onDestroyView() = systemMenu.onDestroyView()

    override fun createMenuView() = systemMenu.run { createMenuView() }

    override fun initSystemMenuItemsAdapter(systemMenuAdapterDelegate: SystemMenuAdapterDelegate, locale: Locale) = systemMenu.run { initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale) }

    override fun notifyDataSetChangedSystemMenu() = systemMenu.run { notifyDataSetChangedSystemMenu() }

    override fun updateSystemMenuItem(index: Int) = systemMenu.run { updateSystemMenuItem(index) }

    override fun updateViewModel(updatedViewModel: SystemSelectionMenuViewModel) = systemMenu.run { updateViewModel(updatedViewModel) }

    override fun scrollToFirstHighlighted() = systemMenu.run { scrollToFirstHighlighted() }

    override fun clearSearchText() = systemMenu.run { clearSearchText() }

    override fun launchLinkASystemWebView() = systemMenu.run { launchLinkASystemWebView() }

    override fun launchManageLinkedSystemsWebView() = systemMenu.run { launchManageLinkedSystemsWebView() }

    override fun showSystemMenuSearchBar() = systemMenu.run { showSystemMenuSearchBar() }

    /**
     * Not forwarded; it only passes a fixed message to AlarmLogger.r.
     */
    override fun switchSystem(index: Int, extras: Bundle?) = AlarmLogger.r("switchSystem is not supported")

    override fun filteredViewModel(filteredViewModel: SystemSelectionMenuViewModel) = systemMenu.run { filteredViewModel(filteredViewModel) }
}
