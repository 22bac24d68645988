/*
 * Hosts the activity history screen: it builds its presenter, puts a timeline child fragment into
 * a container on first creation, and passes back presses on to that child. When asked for filters,
 * it picks one of two filter screens by a feature flag, may log an analytics event, and shows the
 * screen either in this fragment's own stack or in the host activity's container. Action sheets
 * are shown as dialogs built by a factory around a newly built presenter. The companion factory
 * packs the fullscreen flag and extra properties into the fragment arguments.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.TimelineActionSheetClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFragment
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsFeature
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsLlmEditAction
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost

class ActivityHistoryFragment : BaseActivityHistoryFragment<ActivityHistoryView, ActivityHistoryPresenter>(),
    ActivityHistoryView,
    EventHistoryFragmentInterface {

    override fun createPresenter(): ActivityHistoryPresenter {
        return ActivityHistoryPresenterImpl(alarmApplication, ActivityHistoryFiltersPreferencesAdapterHolder.adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the child fragment manager restores the
        // existing timeline fragment, so replacing it again would throw away that fragment's
        // state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.timeline_fragment_container, getActivityHistoryTimelineFragmentWithTimestamp())
                .commit()
        }
    }

    override fun handleBackButton(): Boolean {
        // With no timeline fragment in the container, the back press is reported as unhandled so
        // the caller can deal with it.
        val childTimelineFragment = getActivityHistoryTimelineFragment() ?: return false

        return childTimelineFragment.handleBackButton()
    }


    override fun launchSelectFiltersFragment(sourceIsLLM: Boolean) {
        // With the flag on, the filters open in the categorized state and the timeline is told
        // about it; with the flag off, the factory's default state is used.
        val selectFilterFragment = if (Utils.isActivityFiltersV2Enabled()) {
            // The analytics event is logged only for requests from the LLM edit action, and only
            // on the flag-on path.
            if (sourceIsLLM) {
                ADCAnalyticsUtils.logFeatureEvent(
                    AiSearchAnalyticsFeature,
                    AiSearchAnalyticsLlmEditAction.eventName
                )
            }
            // This call is skipped when no timeline child is present, and the filters screen still
            // opens.
            getActivityHistoryTimelineFragment()?.onFiltersIconClicked()
            ActivityFiltersFactory.createFiltersView(
                state = ActivityFiltersState.CATEGORIZED_FILTERS,
                isFullscreen = isFullscreenFragment,
                extraProperties = getExtraProperties()
            )
        } else {
            ActivityFiltersFactory.createFiltersView(
                isFullscreen = isFullscreenFragment,
                extraProperties = getExtraProperties()
            )
        }
        // Fullscreen mode pushes the filters screen onto this fragment's own container; otherwise
        // it goes into the host activity's history container.
        if (isFullscreenFragment) {
            startNewFragment(selectFilterFragment, true)
        } else {
            val parent = activity
            // If the activity does not implement HistoryFragmentHost, no filters screen is shown
            // at all.
            if (parent is HistoryFragmentHost) {
                startNewFragment(selectFilterFragment, parent.historyFragmentContainerId, true)
            }
        }
    }

    override fun showActionSheet(actionSheetParams: TimelineActionSheetParams) {
        val factory: ActionSheetFactory<TimelineActionSheetClient> =
            TimelineActionSheetFactory(alarmApplication)
        // Each call builds a new presenter with new MultiSystemAccessManager and RequestProcessor
        // instances, so no state carries over between action sheets.
        showFragmentDialog(
            factory.getActionSheetDialog(
                TimelineActionSheetPresenter(
                    alarmApplication,
                    MultiSystemAccessManager(),
                    RequestProcessor(),
                    actionSheetParams
                )
            )
        )
    }

    private fun getActivityHistoryTimelineFragment(): ActivityHistoryTimelineFragment? {
        val timelineFragment =
            childFragmentManager.findFragmentById(R.id.timeline_fragment_container)
        // Returns null when the container is empty or holds any other fragment type.
        return if (timelineFragment is ActivityHistoryTimelineFragment) {
            timelineFragment
        } else {
            null
        }
    }

    private fun getActivityHistoryTimelineFragmentWithTimestamp(): ActivityHistoryTimelineFragment {
        val timelineFragment = ActivityHistoryTimelineFragment()

        val args = Bundle()

        // The initial timestamp is added only when intentTimestamp is non-null; otherwise the
        // timeline gets an empty Bundle.
        intentTimestamp?.let {
            args.putLong("EXTRA_INITIAL_TIMESTAMP", it.toLong())
        }

        timelineFragment.arguments = args

        return timelineFragment
    }

    companion object {
        /**
         * The fullscreen flag and properties are stored under fixed argument keys, so reading code
         * must use the same key strings.
         */
        fun newInstance(isFullScreenFragment: Boolean, properties: ActivityHistoryExtraProperties): ActivityHistoryFragment {
            val fragment = ActivityHistoryFragment()

            val args = Bundle()
            args.putBoolean("EXTRA_IS_FULLSCREEN", isFullScreenFragment)
            args.putParcelable("EXTRA_PROPERTIES", properties)

            fragment.arguments = args

            return fragment
        }

    }

}
