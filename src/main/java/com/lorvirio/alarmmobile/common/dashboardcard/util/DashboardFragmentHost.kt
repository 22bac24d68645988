/*
 * Combines into one interface the services a card layout takes from its hosting fragment: drawer,
 * footer, back stack, device selection, card delegates, requests, span count, history and overlay
 * card, plus the fragment's tag and active state.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.util

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHost
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController
import com.lorvirio.alarmmobile.commonui.view.controller.FooterController
import com.lorvirio.alarmmobile.presentation.controller.BackStackController
import com.lorvirio.alarmmobile.presentation.controller.DeviceSelector
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost

interface DashboardFragmentHost :
    ActiveOverlayCardSetter,
    DrawerController,
    FooterController,
    DeviceSelector,
    BackStackController,
    DashboardCardDelegateHost,
    DashboardRequestExecutor,
    SpanCountProvider,
    HistoryFragmentHost {
    val dashboardFragmentTag: String?
    val isDashboardFragmentActive: Boolean
}
