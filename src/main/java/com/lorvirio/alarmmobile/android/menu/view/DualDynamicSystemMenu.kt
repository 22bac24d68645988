/*
 * Combines a feature menu (FeatureMenuDelegate) and a system menu (a SystemMenuView,
 * DynamicSystemMenu by default) behind one object. It also drives the customer selector button and
 * its sliding dropdown list. onCreateView binds MenuFragmentBinding, builds the dropdown helper
 * and then forwards the view to both delegates. onDestroyView releases all of them. Binding-based
 * calls made outside that window do nothing because of safe calls, and isDropdownShowing then
 * reports false.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MenuFragmentBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.util.SlidingDropdownAnimationHelper
import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState
import com.lorvirio.alarmmobile.logging.AlarmLogger
import java.util.Locale

class DualDynamicSystemMenu(
    showGlyphMenuItemType: Boolean = false,
    shouldShowSystemGroupMenu: Boolean,
    menuDesign: MenuDesign,
    poweredByFooterState: PoweredByFooterState,
    private val dynamicSystemMenu: SystemMenuView = DynamicSystemMenu()
) : FeatureMenuView, SystemMenuView {
    override fun onCreateView(view: View) {
        val viewBinding = MenuFragmentBinding.bind(view)
        // The helper animates the customer list container together with its shadow overlay, button
        // and icon, so all four must exist in the bound layout.
        dropdownAnimation = SlidingDropdownAnimationHelper(
            viewBinding.customerMenuRecyclerContainer,
            viewBinding.menuShadowOverlay,
            viewBinding.customerMenuButton,
            viewBinding.customerMenuIcon
        )
        menuFragmentBinding = viewBinding
        // The feature menu receives the view before the system menu. Each delegate binds its own
        // parts of the same root view.
        featureMenu.onCreateView(view)
        dynamicSystemMenu.onCreateView(view)
    }

    override fun onDestroyView() {
        // Clearing the binding turns the later selector and overlay calls into no-ops. The helper
        // is destroyed before its reference is dropped so it can release its views.
        menuFragmentBinding = null
        dropdownAnimation?.destroy()
        dropdownAnimation = null
        featureMenu.onDestroyView()
        dynamicSystemMenu.onDestroyView()
    }

    /**
     * Built from the constructor arguments at construction time, before any view exists.
     */
    private val featureMenu = FeatureMenuDelegate(showGlyphMenuItemType, shouldShowSystemGroupMenu, menuDesign, poweredByFooterState)

    private var dropdownAnimation: SlidingDropdownAnimationHelper? = null

    // <editor-fold default state="collapsed" desc="System Menu Delegate">
    fun setOnSystemSelectorClickListener(onSystemSelectorClickListener: OnSystemSelectorClickListener?) {
        // The listener is read when the button is clicked. Passing null still installs a click
        // handler, but that handler does nothing. Before onCreateView, no handler is set at all.
        menuFragmentBinding?.customerMenuButton?.setOnClickListener { onSystemSelectorClickListener?.systemSelectorButtonClicked() }
    }

    fun hideCustomerButtonGlyph() {
        menuFragmentBinding?.customerMenuIcon?.visibility = View.GONE
    }

    fun updateCustomerAccountName(unitDescription: String) {
        menuFragmentBinding?.let { binding ->
            binding.customerMenuAccountName.text = unitDescription
            // The accessibility text is formatted from the same unit description shown on screen,
            // so both stay in step.
            binding.customerMenuButton.contentDescription = binding.root.context.getString(
                R.string.accessibility_switch_system,
                unitDescription
            )
        }
    }

    fun refreshCustomerButtonBranding(@ColorInt backgroundTint: Int, @ColorInt glyphTint: Int) {
        menuFragmentBinding?.let { binding ->
            binding.customerMenuButton.setBackgroundColor(backgroundTint)
            // SRC_IN keeps the icon's shape and alpha but replaces its color with glyphTint.
            binding.customerMenuIcon.setColorFilter(glyphTint, PorterDuff.Mode.SRC_IN)
        }
    }

    fun disableDynamicSystemMenu() {
        // Only the button is hidden; the dropdown helper and its showing state are left as they
        // are.
        menuFragmentBinding?.customerMenuButton?.visibility = View.GONE
    }

    fun toggleCustomerList() {
        dropdownAnimation?.performAnimation()
    }

    fun hideCustomerList(animate: Boolean) {
        // Acts only while the list is open. With animate set, performAnimation runs to close it;
        // otherwise hide() closes it at once.
        dropdownAnimation?.takeIf { it.isDropdownShowing }?.let {
            if (animate) {
                it.performAnimation()
            } else {
                it.hide()
            }
        }
    }

    fun isDropdownShowing(): Boolean {
        // Reports false when there is no helper, for example before onCreateView or after
        // onDestroyView.
        return dropdownAnimation?.isDropdownShowing ?: false
    }

    fun showOverLay() {
        menuFragmentBinding?.viewOverlay?.visibility = View.VISIBLE
    }

    fun hideOverlay() {
        menuFragmentBinding?.viewOverlay?.visibility = View.GONE
    }

    // </editor-fold>

    // <editor-fold default state="collapsed" desc="Feature Menu Delegate">
    override fun getFeatureMenuItems(switchUnitMenuItem: Boolean, version: Int, subscriberId: Int, listener: FeatureMenuItemClickListener): List<FeatureMenuItem> = featureMenu.getFeatureMenuItems(switchUnitMenuItem, version, subscriberId, listener)

    override fun initFeatureMenuItemsAdapter(featureMenuAdapterDelegate: FeatureMenuAdapterDelegate) = featureMenu.initFeatureMenuItemsAdapter(featureMenuAdapterDelegate)

    override fun notifyDataSetChangedFeatureMenu() = featureMenu.notifyDataSetChangedFeatureMenu()

    override fun updateFeatureMenuItems() = featureMenu.updateFeatureMenuItems()

    fun setAccessibilityForMenu(show: Boolean) = featureMenu.setAccessibilityForMenu(show)

    /**
     * Not forwarded to either delegate. It only passes a fixed message to AlarmLogger.r.
     */
    override fun switchSystem(index: Int, extras: Bundle?) = AlarmLogger.r("switchSystem is not supported")

    fun scrollToTop() = featureMenu.scrollToTop()
    // </editor-fold>

    // <editor-fold default state="collapsed" desc="Dynamic System Menu Delegates">
    override fun clearSearchText() {
        // The calls in this section pass straight through to dynamicSystemMenu and rely on it
        // having received onCreateView first.
        dynamicSystemMenu.clearSearchText()
    }

    override fun createMenuView() {
        dynamicSystemMenu.createMenuView()
    }

    override fun filteredViewModel(filteredViewModel: SystemSelectionMenuViewModel) {
        dynamicSystemMenu.filteredViewModel(filteredViewModel)
    }

    override fun initSystemMenuItemsAdapter(systemMenuAdapterDelegate: SystemMenuAdapterDelegate, locale: Locale) {
        dynamicSystemMenu.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)
    }

    override fun launchLinkASystemWebView() {
        dynamicSystemMenu.launchLinkASystemWebView()
    }

    override fun launchManageLinkedSystemsWebView() {
        dynamicSystemMenu.launchManageLinkedSystemsWebView()
    }

    override fun notifyDataSetChangedSystemMenu() {
        dynamicSystemMenu.notifyDataSetChangedSystemMenu()
    }

    override fun scrollToFirstHighlighted() {
        dynamicSystemMenu.scrollToFirstHighlighted()
    }

    override fun showSystemMenuSearchBar() {
        dynamicSystemMenu.showSystemMenuSearchBar()
    }

    override fun updateSystemMenuItem(index: Int) {
        dynamicSystemMenu.updateSystemMenuItem(index)
    }

    override fun updateViewModel(updatedViewModel: SystemSelectionMenuViewModel) {
        dynamicSystemMenu.updateViewModel(updatedViewModel)
    }
    // </editor-fold>

    private var menuFragmentBinding: MenuFragmentBinding? = null
}
