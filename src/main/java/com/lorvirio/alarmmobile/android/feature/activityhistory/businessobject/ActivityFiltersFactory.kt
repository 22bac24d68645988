/*
 * Returns the fragment that shows the filter screen for a given ActivityFiltersState. Each state
 * is routed to one of three fragment types, and each fragment type receives a different subset of
 * the arguments.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryCategorizedFiltersFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFiltersFragment
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.EnterpriseActivityHistoryFiltersFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

object ActivityFiltersFactory {

    fun createFiltersView(
            state: ActivityFiltersState = ActivityFiltersState.FILTERS,
            isFullscreen: Boolean,
            isInVideoScreen: Boolean = false,
            extraProperties: ActivityHistoryExtraProperties?,
            quickFilter: QuickFilterModel = QuickFilterModel()
    ): AlarmFragment {
        // The when covers all five states. The three categorized states share one fragment, which
        // is told the state and quickFilter. FILTERS alone receives extraProperties, and the
        // enterprise fragment ignores both extraProperties and quickFilter.
        return when (state) {
            ActivityFiltersState.CATEGORIZED_FILTERS_EDIT,
            ActivityFiltersState.CATEGORIZED_FILTERS_CREATE,
            ActivityFiltersState.CATEGORIZED_FILTERS -> ActivityHistoryCategorizedFiltersFragment
                    .newInstance(isFullscreen, state, quickFilter)
            ActivityFiltersState.FILTERS -> ActivityHistoryFiltersFragment
                    .newInstance(
                            isFullscreen,
                            isInVideoScreen,
                            extraProperties
                    )
            ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE -> EnterpriseActivityHistoryFiltersFragment.newInstance(
                    isFullscreen = isFullscreen,
                    isInVideoScreen = isInVideoScreen,
                    filterScreenState = state
            )
        }
    }
}
