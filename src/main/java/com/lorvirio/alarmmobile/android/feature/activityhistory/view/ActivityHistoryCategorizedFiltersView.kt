package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseFiltersView

/**
 * MVP View which describes the view layer logic of the categorized activity history filters screen
 */
interface ActivityHistoryCategorizedFiltersView : BaseFiltersView {

    /**
     * Default empty bodies let implementers override only the callbacks they use.
     */
    fun setFiltersAppliedFragmentResult() {}

    fun initEditQuickFilterTimeframeView(timeframe: Int) {}

    fun updateFiltersList(list: List<Any>) {}

    fun clearQuickFilterNameFieldError() {}

    fun showQuickFilterEmptyNameError() {}

    fun updateEditQuickFilterUiData(description: String, timeframe: Int) {}

    fun showDiscardQuickFilterChangesDialog() {}
}
