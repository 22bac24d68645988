/*
 * Handles the one-time code step after a phone number is validated. Each edit of the code field is
 * stored and checked with OtpValidator to enable or disable the verify button. Verify shows the
 * loading bar and sends the stored code through the NoonlightClient. A VerifyOTPResponse arriving
 * in onUpdate hides the bar and moves on to the Noonlight settings screen, while a failed request
 * only hides the bar.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.VerifyOTPResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EnterVerificationCodeView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest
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

class EnterVerificationCodePresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<EnterVerificationCodeView, NoonlightClient>(application, msaManager, requestProcessor),
        EnterVerificationCodePresenter {

    /**
     * Lives as long as the presenter, so onStart can put the last entered code back into the view;
     * it starts empty.
     */
    private var passCode: String = ""

    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        view?.updateVerificationCode(passCode)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        if (response is VerifyOTPResponse) {
            view?.toggleLoadingBar(false)
            view?.goToNoonlightSettingsScreen()
        }
    }

    /**
     * Both request types hide the loading bar, and no error is shown from here.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        if (request is ValidatePhoneNumberRequest ||
                request is VerifyOTPRequest) {
            view?.toggleLoadingBar(false)
        }
    }

    override fun onRequestNewCodeButtonClicked() {
        // Unlike verify, resending does not show the loading bar.
        client?.doResendOTPRequest()
    }

    override fun onVerifyButtonClicked() {
        view?.toggleLoadingBar(true)
        // Sends the code last stored by onOtpFieldChanged; nothing here checks it again, so the
        // check relies on the button state set there.
        client?.doVerifyOTPRequest(passCode)
    }

    override fun onOtpFieldChanged(passCode: String) {
        this.passCode = passCode
        view?.toggleVerifyButton(OtpValidator.isValidInput(passCode))
    }
}
