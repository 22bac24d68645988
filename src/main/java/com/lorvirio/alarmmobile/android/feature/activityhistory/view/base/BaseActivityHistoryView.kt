/*
 * Declares what the activity-history screen's presenter calls on its host view: refreshing,
 * showing the standalone toolbar, and the filters button and screen.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface BaseActivityHistoryView : AlarmView<BaseActivityHistoryPresenter> {

    fun refresh(forceRefresh: Boolean, resetFilters: Boolean)

    fun showStandaloneToolbar(titleResId: Int)

    fun launchSelectFiltersFragment(isAISearchActive: Boolean)

    /**
     * Takes a visibility value rather than a Boolean.
     */
    fun showFiltersToolbarButton(visibility: Int)

    fun setFiltersToolbarButtonTalkBackDescription(@StringRes descriptionResId: Int) {
        // Default empty implementation, for classes that don't need to call this method
    }
}
