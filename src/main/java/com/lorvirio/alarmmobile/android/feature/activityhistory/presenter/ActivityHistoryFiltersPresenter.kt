/*
 * Extends the shared filters presenter with a single callback for toggling one event filter
 * checkbox.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter

interface ActivityHistoryFiltersPresenter : BaseActivityHistoryFiltersPresenter {
    fun eventFilterChecked(position: Int)
}
