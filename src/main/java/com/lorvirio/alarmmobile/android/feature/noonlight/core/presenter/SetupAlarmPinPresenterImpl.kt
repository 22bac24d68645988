/*
 * Presenter that collects a PIN typed by the user, enables the action button from it, and sends it
 * with the device identifier through NoonlightClient. onPinFieldChanged keeps alarmPin current,
 * and onActionButtonPressed copies it into the profile model before the update request runs in
 * presenterScope.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.SetupAlarmPinView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.PinValidator
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

internal class SetupAlarmPinPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil(),
) : AlarmPresenterImpl<SetupAlarmPinView, NoonlightClient>(application, msaManager, requestProcessor),
    SetupAlarmPinPresenter {

    /**
     * Starts empty and is replaced on each field change; onStart hands it back to the view, so
     * what was typed is shown again.
     */
    private var alarmPin: String = ""

    /**
     * One model instance is kept and its pin and deviceUid are overwritten on every press; it is
     * readable from outside.
     */
    var noonlightProfileModel: NoonlightProfileModel = NoonlightProfileModel()
        private set

    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        view?.showCreatePinView(alarmPin)
        view?.toggleActionButton(shouldEnableActionButton())
    }

    /**
     * Enablement comes only from PinValidator on the current PIN, so onStart and each edit apply
     * the same rule.
     */
    override fun shouldEnableActionButton(): Boolean {
        return PinValidator.isValidInput(alarmPin)
    }

    override fun onActionButtonPressed(isSetup: Boolean) {
        noonlightProfileModel.apply {
            pin = alarmPin
            deviceUid = appCheckerUtil.getDeviceUid(mAlarmApplication)
        }

        // Only move on once the profile update returned a response
        presenterScope.launch {
            // A null client or a null result skips navigation, and the pin passed on is the one
            // just written into the model.
            client?.doUpdateNoonlightProfile(noonlightProfileModel)?.let {
                view?.goToYouAreAllSetFragment(noonlightProfileModel.pin, isSetup)
            }
        }
    }

    override fun onPinFieldChanged(alarmPin: String) {
        this.alarmPin = alarmPin
        view?.toggleActionButton(shouldEnableActionButton())
    }

    /**
     * Leaves without saving, so nothing typed so far is sent.
     */
    override fun onBackButtonPressed() {
        view?.exitPinSetupScreen()
    }
}
