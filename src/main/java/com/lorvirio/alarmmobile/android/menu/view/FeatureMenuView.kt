/*
 * Declares what a feature menu view provides: it builds its item list from the pause-notification
 * flag, system state and smoke level, attaches an adapter delegate, and refreshes its items.
 */
package com.lorvirio.alarmmobile.android.menu.view

interface FeatureMenuView {

    fun getFeatureMenuItems(
        showPauseNotifications: Boolean,
        systemState: Int,
        smokeLevel: Int,
        featureMenuListener: FeatureMenuItemClickListener
    ): List<FeatureMenuItem>

    fun initFeatureMenuItemsAdapter(delegate: FeatureMenuAdapterDelegate)

    fun updateFeatureMenuItems()

    fun notifyDataSetChangedFeatureMenu()
}
