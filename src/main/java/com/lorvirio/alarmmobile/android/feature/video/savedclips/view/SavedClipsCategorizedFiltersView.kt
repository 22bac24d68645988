package com.lorvirio.alarmmobile.android.feature.video.savedclips.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseFiltersView

/**
 * View interface responsible for handling the presentation of saved clip filter options.
 * This interface defines methods to update filter options and to finalize the fragment
 * with results.
 */
interface SavedClipsCategorizedFiltersView : BaseFiltersView {

    /**
     * Updates the dropdown list with filter options.
     *
     * @param list List of available filter objects.
     */
    @Suppress("UNUSED_PARAMETER")
    fun updateFiltersList(list: List<Any>)  {}

    /**
     * Used to return if the fragment was "dirty" / "clean" to the previous fragment
     */
    fun finishFragmentWithResult(resultWasDirty: Boolean)
}
