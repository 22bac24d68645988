/*
 * Presenter for the device controls intro screen: when Get Started is clicked it tells the
 * attached view to open the settings screen, and it builds a new AlarmNoClientImpl as its client.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter

import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlIntroView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class DeviceControlIntroPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<DeviceControlIntroView, AlarmNoClient>(
    application,
    msaManager,
    requestProcessor
), DeviceControlIntroPresenter {

    override fun getStartedButtonClicked() {
        if (getView() != null) {
            // The first argument is true only when availableSystems has exactly one entry (two
            // systems give false). The current systemInfo is passed along with it.
            getView()!!.launchDeviceControlsSettingsFragment(mMsaManager.availableSystems.size == 1, mMsaManager.systemInfo)
        }
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }
}
