/*
 * Drives the device-controls settings screen. It gathers the systems the user can reach and marks
 * which of them have controls enabled. It then forwards intro and row taps to the view as
 * navigation calls. Data flows from the multi-system access manager and the preferences adapter
 * into one initializeRecyclerView call, made in onViewCreated.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter

import com.lorvirio.alarmmobile.android.feature.devicecontrols.preferences.DeviceControlsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsSettingsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * By default the preferences adapter is built from the default customer id and the current
 * passcode-or-biometrics state, both read once at construction. A caller may pass its own adapter
 * instead.
 */
class DeviceControlsSettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val deviceControlsPreferencesAdapter: DeviceControlsPreferencesAdapter =
        DeviceControlsPreferencesAdapter(
            application.context,
            msaManager.loadDefaultCustomerId(),
            application.sessionInfoAdapter.hasPasscodeOrBiometrics()
        )
) :
    AlarmPresenterImpl<DeviceControlsSettingsView, AlarmNoClient>(application,
        msaManager,
        requestProcessor),
    DeviceControlsSettingsPresenter {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onIntroClick() {
        view?.startIntroFragment()
    }

    override fun onViewCreated() {
        // The enabled set holds customer ids, which each row checks against its system's
        // customerId. When no view is attached, the safe call skips the whole step.
        view?.initializeRecyclerView(getAvailableSystems(), getEnabledSystems())
    }

    private fun getAvailableSystems(): List<SystemInfo> {
        return mMsaManager.availableSystems
    }

    private fun getEnabledSystems(): Set<Int> =
        deviceControlsPreferencesAdapter.getEnabledSystems()

    override fun startDetailsFragment(systemInfo: SystemInfo) {
        view?.startDetailsFragment(systemInfo)
    }
}
