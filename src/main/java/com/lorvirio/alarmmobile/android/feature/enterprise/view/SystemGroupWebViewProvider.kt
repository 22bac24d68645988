/*
 * Declares one method per system group view. Each takes no arguments and returns nothing, so a
 * caller can ask for a view without knowing how it is shown. An implementer must supply every
 * method, and nothing here fixes an order of calls.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view

interface SystemGroupWebViewProvider {
    fun showSystemGroupIdentityProviderSetup()
    fun showSystemGroupLoginInfoView()
    fun showSystemGroupPersonalSafetyView()
    fun showSystemGroupUserAccessView()
    fun showSystemGroupDeviceAccessView()
    fun showSystemGroupSummaryView()
    fun showSystemGroupVideoView()
    fun showSystemGroupDashboard()
    fun showSystemGroupContactSupportView()
    fun showSystemGroupTemperaturesView()
    fun showSystemGroupFleetView()
    fun showSystemGroupReportsView()
    fun showSystemGroupThermostatsView()
    fun showSystemGroupRestrictedAccessView()
    fun showSystemGroupOccupancyView()
    fun showSystemGroupUsersView()
    fun showSystemGroupCommunityResident()
    fun showSystemGroupOverviewView()
}
