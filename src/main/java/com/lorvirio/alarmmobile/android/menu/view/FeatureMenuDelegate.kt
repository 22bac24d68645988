/*
 * Builds the feature menu entries and manages the RecyclerView that shows them between
 * onCreateView and onDestroyView. onCreateView binds the layout with a vertical list and an
 * optional decoration. initFeatureMenuItemsAdapter then attaches an adapter fed by a
 * FeatureMenuAdapterDelegate. getFeatureMenuItems picks one of two builders and may append a
 * footer entry. All view access goes through the nullable binding, so calls made outside that
 * window do nothing.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.MenuFragmentBinding
import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils

class FeatureMenuDelegate(
    private val showGlyphMenuItemType: Boolean,
    private val shouldShowSystemGroupMenu: Boolean,
    private val menuDesign: MenuDesign,
    private val poweredByFooterState: PoweredByFooterState
) : FeatureMenuView {

    /**
     * Set only by initFeatureMenuItemsAdapter; both notify methods do nothing while it is null.
     */
    private var featureMenuItemsAdapter: FeatureMenuItemAdapter? = null

    private var menuFragmentBinding: MenuFragmentBinding? = null

    fun onCreateView(view: View) {
        menuFragmentBinding = MenuFragmentBinding.bind(view).apply {
            featureMenuRecyclerView.layoutManager = LinearLayoutManager(featureMenuRecyclerView.context)

            val decoration = menuDesign.itemDecoration
            if (decoration != null) {
                featureMenuRecyclerView.addItemDecoration(decoration)
            }
        }
    }

    fun onDestroyView() {
        menuFragmentBinding?.featureMenuRecyclerView?.adapter = null
        menuFragmentBinding = null
        featureMenuItemsAdapter = null
    }

    override fun getFeatureMenuItems(isSystemGroup: Boolean, primaryColorRes: Int, secondaryColorRes: Int, listener: FeatureMenuItemClickListener): List<FeatureMenuItem> {
        val menuItemType = if (showGlyphMenuItemType) { 3 } else { 0 }
        val menuTheme = MenuTheme(primaryColorRes, secondaryColorRes, menuItemViewType = menuItemType)
        // With no bound view there is no context to build from, so an empty list is returned.
        val context = menuFragmentBinding?.root?.context ?: return listOf()
        // The system group builder is used only when the constructor flag and the argument are
        // both true; otherwise the regular builder, which also receives menuDesign, is used.
        val menuItems = if (shouldShowSystemGroupMenu && isSystemGroup) {
            SystemGroupFeatureMenuBuilder(listener, menuTheme).buildFeatureMenuItems(context = context)
        } else {
            FeatureMenuBuilder(listener, menuTheme, menuDesign).buildFeatureMenuItems(context = context)
        }.toMutableList()
        addPoweredByAlarmBranding(menuItems)
        return menuItems
    }

    private fun addPoweredByAlarmBranding(menuItems: MutableList<FeatureMenuItem>) {
        // One entry is appended last only when bottom navigation is active and the footer state
        // allows it. That entry has viewType 5, no click handler and -1 resource fields.
        if (BottomNavUtils.isBottomNavActive()
            && poweredByFooterState.shouldShowPoweredByFooter())
        {
            val poweredByAlarm = FeatureMenuItem(
                stringResId = -1,
                name = "",
                icon = -1,
                iconColorRes = -1,
                textColorRes = -1,
                viewType = 5,
                onClick = null
            )
            menuItems.add(poweredByAlarm)
        }
    }

    override fun initFeatureMenuItemsAdapter(featureMenuAdapterDelegate: FeatureMenuAdapterDelegate) {
        // The adapter is stored even with no binding, in which case nothing is attached. Otherwise
        // the list gets the adapter plus an accessibility delegate built from the same adapter
        // delegate.
        featureMenuItemsAdapter =
            FeatureMenuItemAdapter(featureMenuAdapterDelegate, menuDesign).also { adapter ->
                menuFragmentBinding?.featureMenuRecyclerView?.run {
                    this.adapter = adapter
                    setAccessibilityDelegateCompat(FeatureMenuAccessibilityDelegate(this, featureMenuAdapterDelegate))
                }
            }
    }

    override fun notifyDataSetChangedFeatureMenu() {
        featureMenuItemsAdapter?.notifyDataSetChanged()
    }

    override fun updateFeatureMenuItems() {
        featureMenuItemsAdapter?.notifyDataSetChanged()
    }

    fun setAccessibilityForMenu(shouldBeAccessible: Boolean) {
        // NO_HIDE_DESCENDANTS hides the list and all of its rows from accessibility services.
        menuFragmentBinding?.featureMenuRecyclerView?.importantForAccessibility =
            if (shouldBeAccessible) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
    }

    fun scrollToTop() {
        menuFragmentBinding?.featureMenuRecyclerView?.smoothScrollToPosition(0)
    }
}
