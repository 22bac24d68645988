/*
 * Drives the one-time-passcode screen. It keeps the typed code, enables the verify button only
 * when OtpValidator accepts the input, and sends verify or resend requests through a
 * NoonlightClient built around this presenter. Responses come back through onUpdate, and failures
 * through onRequestFailed. After a successful verification there are two paths. A fresh setup goes
 * to the add-name step. If setup was already done on another device, the presenter first sends
 * this device's uid in a profile update, then goes to the dashboard or to the location-sharing
 * step depending on whether location is available.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.VerifyOTPResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightSetupFlowStateController
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.VerifyPhoneNumberView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ResendOTPRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.VerifyOTPRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.OtpValidator
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class VerifyPhoneNumberPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    injectorUtils: NoonlightInjectorUtils = NoonlightInjectorUtils(),
) : AlarmPresenterImpl<VerifyPhoneNumberView, NoonlightClient>(application, msaManager, requestProcessor), VerifyPhoneNumberPresenter {

    private val setupFlowStateController: NoonlightSetupFlowStateController = injectorUtils.provideNoonlightSetupFlowStateController(application)
    private val appCheckerUtil: NoonlightAppCheckerUtil = injectorUtils.provideNoonlightAppCheckerUtil()

    /**
     * Holds the last code typed. It starts empty, so onStart before any typing pushes an empty
     * code into the view.
     */
    private var passCode = ""

    /**
     * Builds the client from the base class's application and request processor, passing this
     * presenter as the third argument.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    override fun onStart() {
        // Restores the stored code into the field each time the screen starts, so the field and
        // passCode stay in step.
        view?.updateVerificationCode(passCode)
    }

    override fun onOtpFieldChanged(passCode: String) {
        // Stores the code before validating, so onVerifyButtonClicked sends exactly the latest
        // input. The button state is re-evaluated on every change.
        this.passCode = passCode
        view?.toggleVerifyButton(OtpValidator.isValidInput(passCode))
    }

    override fun onRequestNewCodeButtonClicked(phoneNumber: String) {
        // The resend request is sent without the phone number and without showing the loading bar.
        // onRequestFailed still hides the bar if it fails.
        client?.doResendOTPRequest()
    }

    override fun onVerifyButtonClicked() {
        // Shows the loading bar before the request. onUpdate or onRequestFailed hides it again.
        view?.toggleLoadingBar(true)
        client?.doVerifyOTPRequest(passCode)
    }

    override fun <T : BaseResponse> onUpdate(response: T, requestParams: Bundle?) {
        // Hides the loading bar first for every response, including response types the branches
        // below do not match.
        view?.toggleLoadingBar(false)
        when (response) {
            is VerifyOTPResponse -> {
                // If setup was already done on another device, verification is followed by a
                // profile update that carries only this device's uid. Its
                // UpdateNoonlightProfileResponse then lands in the next branch of this same
                // method.
                if (setupFlowStateController.hasSetupAccountOnAnotherDevice()) {
                    client?.doUpdateNoonlightProfileRequest(
                        NoonlightProfileModel(
                            deviceUid = appCheckerUtil.getDeviceUid(mAlarmApplication)
                        )
                    )
                } else {
                    view?.goToAddNameFragment()
                }
            }
            is UpdateNoonlightProfileResponse -> {
                // Chooses the dashboard when location is available from the application context;
                // otherwise it asks the user to share their location.
                if (appCheckerUtil.isLocationAvailable(mAlarmApplication.context)) {
                    view?.goToDashboard()
                } else {
                    view?.goToShareYourLocationFragment()
                }
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        // Only verify and resend failures hide the loading bar. A failed profile update causes no
        // navigation and no view change here.
        when (request) {
            is VerifyOTPRequest -> view?.toggleLoadingBar(false)
            is ResendOTPRequest -> view?.toggleLoadingBar(false)
        }
    }
}
