/*
 * Shows the enterprise variant of the activity history timeline as a child fragment, reusing the
 * shared base timeline fragment and supplying an enterprise presenter. The filter, filter-toolbar
 * and scrubber-link hooks are left empty. Time-zone button updates and action-sheet requests are
 * passed up to the parent fragment, but only when the parent has the expected type. On view
 * teardown it hands the scroll state to the presenter and then releases the adapter and binding
 * references.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.EnterpriseActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.EnterpriseActivityHistoryTimelinePresenterImpl

class EnterpriseActivityHistoryTimelineFragment :
  BaseActivityHistoryTimelineFragment
    <EnterpriseActivityHistoryClient, EnterpriseActivityHistoryTimelineView,
      EnterpriseActivityHistoryTimelinePresenter>(),
  EnterpriseActivityHistoryTimelineView {

  companion object {
    fun newInstance(): EnterpriseActivityHistoryTimelineFragment {
      return EnterpriseActivityHistoryTimelineFragment()
    }
  }

  override fun getTitleResource(): Int {
    return R.string.activity_history_timeline
  }

  override fun createPresenter(): EnterpriseActivityHistoryTimelinePresenter {
    // The same provider, built with the enterprise flag, supplies the filter preferences adapter
    // and is also handed to the presenter, so both come from one configured instance.
    val dependencyProvider = ActivityHistoryPresenterDependencyProvider(isEnterprise = true)
    return EnterpriseActivityHistoryTimelinePresenterImpl(
      dependencyProvider.provideFiltersPreferencesAdapter(),
      alarmApplication,
      dependencyProvider = dependencyProvider
    )
  }

  override fun onFilterButtonClicked() {
    // do nothing
  }

  // The as? cast yields null when the parent is not an EnterpriseActivityHistoryFragment, and the
  // update is then silently dropped.
  override fun updateTimezoneButton(timeZone: String, showButton: Boolean) {
    (parentFragment as? EnterpriseActivityHistoryFragment)?.onTimezoneUpdate(timeZone, showButton)
  }

  override fun refreshFilterToolbarButtonState() {
    // do nothing
  }

  override fun recreateScrubberHistoryLink() {
    // do nothing: the enterprise timeline has no video scrubber
  }

  // As with the time-zone update, nothing happens if the parent does not implement
  // EnterpriseActivityHistoryView.
  override fun showActionSheet(actionSheetParams: TimelineActionSheetParams) {
    (parentFragment as? EnterpriseActivityHistoryView)?.showActionSheet(actionSheetParams)
  }

  // The presenter receives whether the first item is fully visible and the scroll position before
  // the RecyclerView adapter is detached and the binding and adapter fields are nulled, so the
  // fragment does not keep the destroyed view hierarchy alive.
  override fun onDestroyView() {
    super.onDestroyView()
    presenter?.onDestroyView(isFirstItemCompletelyVisible(), getScrollPosition())
    viewBinding?.activityHistoryTimelineRecyclerView?.adapter = null
    viewBinding = null
    timelineAdapter = null
  }
}
