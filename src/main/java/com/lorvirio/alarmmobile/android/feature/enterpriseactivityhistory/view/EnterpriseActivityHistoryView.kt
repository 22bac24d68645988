/*
 * Declares what the enterprise history host screen offers: showing or hiding a toolbar time-zone
 * button, opening a time-zone screen, and showing a timeline action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryView

interface EnterpriseActivityHistoryView : BaseActivityHistoryView {

  fun showTimezoneToolbarButton(timeZone: String)

  fun hideTimezoneToolbarButton()

  fun launchActivityHistoryTimezoneFragment()

  fun showActionSheet(actionSheetParams: TimelineActionSheetParams)

}
