/*
 * Declares the ambient settings screen presenter, which also handles location requests as a
 * LocationRequestPresenter. Its methods are view events: button taps, permission and settings
 * results, sharing toggles for data, location and activity, and setup completion.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsView
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientSettingsPresenter : AlarmPresenter<AmbientSettingsView, AlarmClient>,
    LocationRequestPresenter {
    fun goToSubscribersFragmentButtonClicked()
    fun onUseThisDeviceButtonClicked()
    fun onActivityPermissionUpdate()
    fun onPermissionsUpdate()

    fun ambientSharedDataUpdated(enabled: Boolean)
    /**
     * Location and activity states arrive together in a single call.
     */
    fun ambientLocationSharingUpdated(locationEnabled: Boolean, activityEnabled: Boolean)
    fun ambientActivitySharingUpdated(enabled: Boolean)
    fun useThisDeviceConfirmed()
    fun setupComplete(complete: Boolean)

    fun onGoToSettingsDialogFinished(settingsChanged: Boolean)
    fun onLocationSettingsResult()
    fun finishSetupClicked()
}
