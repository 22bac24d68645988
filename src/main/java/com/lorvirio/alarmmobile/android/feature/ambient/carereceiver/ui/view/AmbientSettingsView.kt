/*
 * Contract for the care receiver's ambient settings screen, tied to AmbientSettingsPresenter. It
 * shows the device as either active, with its tracking and sharing flags, or not active. It
 * enables and updates switches and runs permission and location-settings requests. It also
 * navigates to onboarding, subscribers, finish setup or out, and inherits location-request and
 * finish-setup behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyCircleFinishSetupView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AmbientSettingsView : AlarmView<AmbientSettingsPresenter>, LocationRequestView,
    FamilyCircleFinishSetupView {
    fun navigateToOnboardingSteps()
    fun showCurrentDeviceActive(
        locationTracking: Boolean,
        activityTracking: Boolean,
        shareLocationHistory: Boolean,
        subscribers: List<AmbientCareGiverItem>?
    )

    fun showCurrentDeviceNotActive(subscriberName: String)
    fun setSwitchesEnabled(enabled: Boolean)
    fun updateLocationSwitch(enabled: Boolean)
    fun updateActivitySwitch(enabled: Boolean)
    fun showConfirmationDialog()
    fun goToSubscribersFragment()
    fun checkLocationSettings()
    /**
     * The request code lets the permission result be matched back to this request.
     */
    fun requestPermissions(rationaleTitle: String, permissions: Array<String>, requestCode: Int)
    fun showShareContent(showContent: Boolean)
    fun exit()
    fun showDataShareTurnedOffDialog()
    fun showFinishSetup()
}
