/*
 * Defines the screen that hosts the searchable system menu. It also switches systems, creates menu
 * views and launches linked system views through the interfaces it extends.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemSwitcher
import com.lorvirio.alarmmobile.presentation.controller.LinkedSystemViewLauncher

import java.util.Locale

interface SystemMenuView : SystemSwitcher, MenuViewCreator, LinkedSystemViewLauncher {
    /**
     * Sets up the row adapter with the delegate and locale used for filtering.
     */
    fun initSystemMenuItemsAdapter(adapterDelegate: SystemMenuAdapterDelegate, locale: Locale)
    fun onCreateView(rootView: View)
    fun updateViewModel(viewModel: SystemSelectionMenuViewModel)
    fun updateSystemMenuItem(position: Int)
    fun onDestroyView()
    fun showSystemMenuSearchBar()
    fun clearSearchText()
    /**
     * Takes the view model built from filtered results, separately from the updates sent through
     * updateViewModel.
     */
    fun filteredViewModel(viewModel: SystemSelectionMenuViewModel)
    fun notifyDataSetChangedSystemMenu()
    fun scrollToFirstHighlighted()
}
