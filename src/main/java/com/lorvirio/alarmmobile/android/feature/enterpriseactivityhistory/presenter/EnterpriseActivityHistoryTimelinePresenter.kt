/*
 * Defines the enterprise timeline presenter contract by binding the generic base timeline
 * presenter to itself and to the enterprise timeline view, with no members of its own.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.EnterpriseActivityHistoryTimelineView

interface EnterpriseActivityHistoryTimelinePresenter :
    BaseActivityHistoryTimelinePresenter<EnterpriseActivityHistoryTimelinePresenter, EnterpriseActivityHistoryTimelineView>
