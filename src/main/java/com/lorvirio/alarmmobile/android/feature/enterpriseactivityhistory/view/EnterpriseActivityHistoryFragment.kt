/*
 * The enterprise activity history screen. On first creation it embeds the timeline as a child
 * fragment. It shows or hides a timezone toolbar button, a menu item with id 1, when the presenter
 * asks. It opens the filters and timezone screens either full screen or in the host activity's
 * history container, and it shows timeline action sheets. The menu is captured in initOptionsMenu
 * and shared by the toolbar methods; calls made before it is captured do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.EnterpriseActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.EnterpriseActivityHistoryPresenterImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class EnterpriseActivityHistoryFragment :
    BaseActivityHistoryFragment<EnterpriseActivityHistoryView, EnterpriseActivityHistoryPresenter>(),
    EventHistoryFragmentInterface,
    EnterpriseActivityHistoryView {

    private var menu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore the child fragment manager recreates the timeline itself, so replacing again
        // would discard it and create a second instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.timeline_fragment_container,
                    EnterpriseActivityHistoryTimelineFragment.newInstance()
                )
                .commit()
        }
    }

    override fun showTimezoneToolbarButton(toolbarTitle: String) {
        // The tablet toolbar view is hidden whenever the button goes into the options menu
        // instead.
        viewBinding.activityHistoryTabletToolbar.visibility = View.GONE
        menu?.let {
            // Item id 1 is the timezone toolbar button
            initializeMenuStringItemWithBackground(
                it,
                1,
                toolbarTitle,
                getString(R.string.accessibility_timezones_button, toolbarTitle),
                getString(R.string.accessibility_timezones_button_action)
            ) {
                // The tap is dropped when there is no typed presenter.
                typedPresenter?.timezoneButtonClicked()
            }
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Stored before delegating so that later show and hide calls can reach the menu.
        this.menu = menu
        super.initOptionsMenu(menu, inflater)
    }

    fun onTimezoneUpdate(timeZone: String, shouldHide: Boolean) {
        typedPresenter?.onHideTimeZonePillUpdated(shouldHide)
        // The timeZone argument is not read here. Invalidating makes the activity rebuild its
        // options menu, so the button reflects the new hide flag.
        activity?.invalidateOptionsMenu()
    }

    override fun launchSelectFiltersFragment(shouldAnimate: Boolean) {
        // The state is always the enterprise categorized one, regardless of any previous filter
        // state.
        val currentFilterState = ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE
        val fragment: AlarmFragment = ActivityFiltersFactory.createFiltersView(
            currentFilterState, isFullscreenFragment, false, null
        )
        // Full screen pushes the fragment directly. Otherwise it goes into the host's history
        // container, and nothing opens if the activity is not a HistoryFragmentHost.
        if (isFullscreenFragment) {
            startNewFragment(fragment, true)
        } else {
            (activity as? HistoryFragmentHost)?.let {
                startNewFragment(
                    fragment,
                    it.historyFragmentContainerId,
                    true
                )
            }
        }
    }

    override fun hideTimezoneToolbarButton() {
        // Uses the same id 1 as showTimezoneToolbarButton. The lambda's menu is the MenuItem,
        // shadowing the field. Nothing happens when the menu or the item is absent.
        menu?.findItem(1)?.let { menu ->
            menu.isVisible = false
        }
    }

    override fun launchActivityHistoryTimezoneFragment() {
        // Routed exactly like the filters screen in launchSelectFiltersFragment.
        val fragment = ActivityTimezonesFragment()
        if (isFullscreenFragment) {
            startNewFragment(fragment, true)
        } else {
            (activity as? HistoryFragmentHost)?.let {
                startNewFragment(
                    fragment,
                    it.historyFragmentContainerId,
                    true
                )
            }
        }
    }

    override fun createPresenter(): EnterpriseActivityHistoryPresenter {
        // Uses the enterprise preferences adapter, keeping enterprise filter preferences apart
        // from other history screens.
        return EnterpriseActivityHistoryPresenterImpl(
            alarmApplication,
            ActivityHistoryFiltersPreferencesAdapterHolder.enterpriseAdapter
        )
    }

    override fun getTitleResource(): Int {
        return R.string.activity_history_title
    }

    override fun showActionSheet(actionSheetParams: TimelineActionSheetParams) {
        // Each call builds a new action sheet presenter with its own MultiSystemAccessManager and
        // RequestProcessor.
        showFragmentDialog(
            TimelineActionSheetFactory(alarmApplication).getActionSheetDialog(
                TimelineActionSheetPresenter(
                    alarmApplication,
                    MultiSystemAccessManager(),
                    RequestProcessor(),
                    actionSheetParams
                )
            )
        )
    }

    override fun hasTitle() = true

    companion object {
        fun newInstance(
            isFullscreen: Boolean
        ): EnterpriseActivityHistoryFragment {
            return EnterpriseActivityHistoryFragment().apply {
                arguments = Bundle()
                    .apply {
                        // Uses the same key string as the enterprise filters fragment.
                        putBoolean("EXTRA_IS_FULLSCREEN", isFullscreen)
                    }
            }
        }
    }
}
