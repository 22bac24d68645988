/*
 * Adds two calls to the shared base timeline view for the enterprise timeline; the fragment
 * implements both by forwarding them to its parent fragment.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.EnterpriseActivityHistoryTimelinePresenter

interface EnterpriseActivityHistoryTimelineView :
  BaseActivityHistoryTimelineView
    <EnterpriseActivityHistoryTimelinePresenter, EnterpriseActivityHistoryTimelineView> {

  // The fragment passes both values unchanged to the parent's onTimezoneUpdate.
  fun updateTimezoneButton(timeZone: String, showButton: Boolean)

  fun showActionSheet(actionSheetParams: TimelineActionSheetParams)

}
