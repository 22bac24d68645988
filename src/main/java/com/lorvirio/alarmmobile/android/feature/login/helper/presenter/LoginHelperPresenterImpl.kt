/*
 * Drives the login-help screen from a LoginHelperStrategy fixed at construction. The view is set
 * up from it, and the Next, first-action and second-action clicks each branch on it. Next checks
 * the input, shows loading and asks the client for either a setup email or an account recovery.
 * The client's callbacks return to onUpdate or onRequestFailed here. Any success leads to the
 * email-sent screen, while any failure hides loading and shows a generic warning.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClient
import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClientImpl
import com.lorvirio.alarmmobile.android.feature.login.helper.sealed.LoginHelperStrategy
import com.lorvirio.alarmmobile.android.feature.login.helper.ui.view.LoginHelperView
import com.lorvirio.alarmmobile.android.feature.login.helper.util.EmailValidator
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class LoginHelperPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val emailValidator: EmailValidator,
        private val strategy: LoginHelperStrategy
) : AlarmPresenterImpl<LoginHelperView, LoginHelperClient>(application, msaManager, requestProcessor), LoginHelperPresenter {

    /**
     * The view is configured from the strategy only after the base class has handled view
     * creation.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        view?.setupView(strategy)
    }

    override fun onNextClicked(userLogin: String) {
        when (strategy) {
            is LoginHelperStrategy.DoesNotHaveALogin -> {
                // Both checks must pass, so an empty or whitespace-only string is rejected even if
                // the validator's format check accepts it.
                if (emailValidator.hasValidEmailFormat(userLogin) && userLogin.isNotBlank()) {
                    view?.showLoading()
                    client?.doSendEmailRequest(userLogin)
                } else {
                    view?.showLoginWarning(R.string.login_helper_email_invalid_warning)
                }
            }
            is LoginHelperStrategy.ForgotUsernameOrPassword -> {
                // Only blank input is rejected here; any non-blank username or email is sent
                // without a format check.
                if (userLogin.isBlank()) {
                    view?.showLoginWarning(R.string.login_helper_username_or_email_empty_warning)
                } else {
                    view?.showLoading()
                    client?.doRecoverUsernameOrPasswordRequest(userLogin)
                }
            }
        }
    }

    override fun onFirstActionButtonClicked() {
        when (strategy) {
            is LoginHelperStrategy.DoesNotHaveALogin -> {
                view?.navigateToGetASystemScreen()
            }
            is LoginHelperStrategy.ForgotUsernameOrPassword -> {
                // No first action for this strategy
            }
        }
    }

    override fun onSecondActionButtonClicked() {
        when (strategy) {
            is LoginHelperStrategy.DoesNotHaveALogin -> {
                view?.navigateToGetATourScreen()
            }
            is LoginHelperStrategy.ForgotUsernameOrPassword -> {
                view?.navigateToDoesNotHaveALoginYetScreen()
            }
        }
    }

    /**
     * The response and bundle are ignored: any success, from either request type, navigates to the
     * email-sent screen, and loading is not hidden here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        view?.navigateToEmailSentScreen()
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        // The base failure handling runs first, then the shared warning is shown.
        super.onRequestFailed(request, e)
        showError()
    }

    private fun showError() {
        view?.hideLoading()
        view?.showLoginWarning(R.string.login_helper_snack_bar_error)
    }

    /**
     * Builds the client the same way as the email-sent presenter, with this presenter as its
     * listener.
     */
    override fun createClient(): LoginHelperClient {
        return LoginHelperClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
