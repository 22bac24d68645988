/*
 * Callbacks that a view implements to redraw the Noonlight card for each card state. Each state
 * has one form for when location is available and one for when it is not. The no-location forms
 * and updateLocationServicesStateErrorView receive the PermissionErrorViewModel that describes
 * which error row to show.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel

interface NoonlightCardLocationStateUpdateActions {
    fun updateLocationServicesStateView()
    fun updateLocationServicesStateErrorView(errorViewModel: PermissionErrorViewModel)
    fun updateActiveCheckInViewForLocation()
    fun updateActiveSessionViewForLocation()
    fun updateNotUSStateViewForLocation()
    fun updateActiveStateViewForLocation()
    fun updateActiveCheckInViewForNoLocation(errorViewModel: PermissionErrorViewModel)
    fun updateActiveSessionViewForNoLocation(errorViewModel: PermissionErrorViewModel)
    fun updateNotUSStateViewForNoLocation(errorViewModel: PermissionErrorViewModel)
    fun updateActiveStateViewForNoLocation(errorViewModel: PermissionErrorViewModel)
}
