/*
 * The enterprise variant of the categorized activity filters screen. It keeps all behavior of
 * ActivityHistoryCategorizedFiltersFragment and changes only the presenter, which is built for the
 * CATEGORIZED_FILTERS_ENTERPRISE state. The companion creates instances and stores the fullscreen
 * flag, the video-screen flag and a filter state in the arguments bundle.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenterFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryCategorizedFiltersFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryCategorizedFiltersView

open class EnterpriseActivityHistoryFiltersFragment : ActivityHistoryCategorizedFiltersFragment(),
    ActivityHistoryCategorizedFiltersView {
    override fun createPresenter(): BaseActivityHistoryFiltersPresenter {
        // The factory gets the enterprise state twice: directly and inside
        // CategorizedActivityFiltersData. This method reads none of the fragment arguments, so the
        // state passed to newInstance does not change which presenter is built.
        return ActivityHistoryFiltersPresenterFactory.createPresenter(
            alarmApplication,
            ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE,
            false,
            null,
            CategorizedActivityFiltersData(ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE)
        )
    }

    companion object {
        fun newInstance(
            isFullscreen: Boolean,
            isInVideoScreen: Boolean,
            filterScreenState: ActivityFiltersState
        ): EnterpriseActivityHistoryFiltersFragment {
            return EnterpriseActivityHistoryFiltersFragment().apply {
                // These keys are plain string literals, so any reader of the arguments must use
                // exactly the same strings.
                arguments = Bundle()
                    .apply {
                        putBoolean(
                            "EXTRA_IS_FULLSCREEN", isFullscreen
                        )
                        putBoolean("EXTRA_IS_IN_VIDEO_SCREEN", isInVideoScreen)
                        // putSerializable requires ActivityFiltersState to be Serializable.
                        putSerializable("EXTRA_FILTER_SCREEN_STATE", filterScreenState)
                    }
            }
        }
    }
}
