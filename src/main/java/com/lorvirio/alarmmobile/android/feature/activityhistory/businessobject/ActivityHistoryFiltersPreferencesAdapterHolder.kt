/*
 * Lazily creates one SavedFiltersProvider for each of the main, enterprise and video activity
 * history variants from the application context, and clears the saved filters of all three in one
 * call.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.api.AppInstanceHolder

/**
 * Holder object for the activity filter preferences adapters.
 */
object ActivityHistoryFiltersPreferencesAdapterHolder {
    /**
     * Built on first read only, and that read needs AppInstanceHolder to already provide a
     * context.
     */
    val adapter: SavedFiltersProvider by lazy {
        ActivityHistoryFiltersPreferencesAdapter(AppInstanceHolder().appInstance.context)
    }

    val enterpriseAdapter: SavedFiltersProvider by lazy {
        ActivityHistoryFiltersPreferencesAdapter.getEnterpriseFiltersInstance(AppInstanceHolder().appInstance.context)
    }
    val videoAdapter: SavedFiltersProvider by lazy {
        ActivityHistoryFiltersPreferencesAdapter.getVideoFiltersInstance(AppInstanceHolder().appInstance.context)
    }

    /**
     * Clears activity filter preferences across all supported adapters.
     */
    fun clearAllFiltersPreferences() {
        // Reading each property here builds any adapter not yet created, so clearing instantiates
        // all three.
        adapter.clearAllActivityHistoryFilterPreferences()
        enterpriseAdapter.clearAllActivityHistoryFilterPreferences()
        videoAdapter.clearAllActivityHistoryFilterPreferences()
    }
}
