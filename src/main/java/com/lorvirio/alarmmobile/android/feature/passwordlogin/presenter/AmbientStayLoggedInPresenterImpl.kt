/*
 * Drives the stay-logged-in screen. A login tap with a non-empty password shows a dialog and
 * queues a session login through the client. A login response with result zero stores its seamless
 * login token, hides the keyboard and moves to the next page. Any other result shows an error
 * toast. The dialog is dismissed when a request finishes. Back and cancel both ask for
 * confirmation.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClient
import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClientImpl
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model.LoginModelFactory
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view.AmbientStayLoggedInView
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientStayLoggedInPresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val modelFactory: LoginModelFactory = LoginModelFactory()
) : AlarmPresenterImpl<AmbientStayLoggedInView, AmbientStayLoggedInClient>(
    application,
    msaManager,
    requestProcessor
), AmbientStayLoggedInPresenter {

    /**
     * Passes this presenter as the client listener and the application's session info adapter as
     * the source of session data for requests.
     */
    override fun createClient(): AmbientStayLoggedInClientImpl {
        return AmbientStayLoggedInClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            mAlarmApplication.sessionInfoAdapter
        )
    }

    override fun onRequestFinished(resultData: Bundle?) {
        // The base handling runs first, and then the login dialog opened by onLoginButtonClicked
        // is closed.
        super.onRequestFinished(resultData)

        view?.dismissActiveDialog()
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // Responses of any other type are ignored here.
        if (response is LoginWithSessionResponse) {
            // A result of 0 stores the token and navigates. A nonzero code, for example 2, is
            // passed unchanged to the model factory to build the error toast.
            if (response.loginResult == 0) {
                mAlarmApplication.sessionInfoAdapter.seamlessLoginToken =
                    response.getSeamlessLoginToken()

                view?.hideKeyboard()
                view?.goToNextPage()
            } else {
                view?.showLoginErrorToast(
                    modelFactory.getLoginErrorModel(response.loginResult)
                )
            }
        }
    }

    override fun onPasswordFocusChange(hasFocus: Boolean) {
        // The footer is hidden while the password field has focus and shown again once focus
        // leaves it.
        view?.updateFooterVisibility(!hasFocus)
    }

    override fun onLoginButtonClicked(password: String) {
        // Only an exact empty string is rejected, because isEmpty does not trim whitespace.
        if (password.isEmpty()) {
            view?.showEmptyPasswordToast()
        } else {
            view?.showLoginDialog()

            // When no client is set, no request is queued.
            client?.let { client ->
                client.doLoginWithSessionRequest(
                    mAlarmApplication.selectedCustomerId,
                    mAlarmApplication.applicationBuildNumber,
                    StringUtils.buildCultureString(mAlarmApplication.context),
                    password
                )
            }
        }
    }

    /**
     * A back press does not leave the screen directly; it shows the same confirmation as the
     * cancel button.
     */
    override fun onBackButtonPressed() {
        view?.showCancelConfirmationDialog()
    }

    override fun onCancelButtonClicked() {
        view?.showCancelConfirmationDialog()
    }

    override fun onCancelDialogConfirmed() {
        // Confirming the cancel moves to the next page, the same destination as a successful
        // login, but no token is stored.
        view?.goToNextPage()
    }

}
