/*
 * Drives the Android Auto login screen. When the template is requested, it logs an analytics event
 * and, if the session holds a seamless login token, asks the client to log in with that token. The
 * client reports back through onUpdate, which reacts only to an AlarmCarLoginNullResponse. The
 * success flag in the bundle then decides between two paths: pop the login screen and maybe push
 * the excluded-devices message, or clear the session and redraw. The template shows a loading
 * state while the application reports a logged-in user and an info icon otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.auto.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.auto.client.AlarmCarLoginClient
import com.lorvirio.alarmmobile.android.feature.auto.client.AlarmCarLoginClientImpl
import com.lorvirio.alarmmobile.android.feature.auto.response.AlarmCarLoginNullResponse
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarLoginScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.templatewrapper.MessageTemplateBuilderWrapper
import com.lorvirio.alarmmobile.android.feature.auto.util.AlarmCarLoginStrings
import com.lorvirio.alarmmobile.android.feature.auto.util.ExcludedDevicesHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AlarmCarLoginPresenterImpl(
    private val alarmApplication: AlarmApplication,
    override val screen: AlarmCarLoginScreen,
    private val sessionInfoAdapter: SessionInfoAdapter,
    private val messageStrings: AlarmCarLoginStrings,
    client: AlarmCarLoginClient? = null,
    private val excludedDevicesHelper: ExcludedDevicesHelper = ExcludedDevicesHelper()
) : AlarmCarPresenter<AlarmCarLoginScreen, AlarmCarLoginClient> {

    /**
     * Holds either the injected client or the one built on the first read of client, so later
     * reads reuse the same instance.
     */
    private var _client: AlarmCarLoginClient? = client

    // created on first access when none was supplied
    override val client: AlarmCarLoginClient
        get() = if (_client != null) {
            _client!!
        } else {
            // Passes this presenter, which implements the client listener interface, so login
            // results come back to onUpdate.
            AlarmCarLoginClientImpl(alarmApplication, RequestProcessor(), this, alarmApplication.brandingManager, alarmApplication.sessionInfoAdapter).also { _client = it }
        }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // Other response types are ignored here.
        if (response is AlarmCarLoginNullResponse) {
            handleLogin(bundle)
        }
    }

    fun onGetTemplateCalled() {
        ADCAnalyticsUtils.feature("Authentication", "Android Auto", "Login")

        // With no token, no request is made and the screen keeps showing the login-required
        // message.
        sessionInfoAdapter.seamlessLoginToken?.let { token ->
            client.doUberSeamlessLoginRequest(token, StringUtils.buildCultureString(alarmApplication.context))
        }
    }

    fun configureLoginTemplate(templateBuilderWrapper: MessageTemplateBuilderWrapper): MessageTemplateBuilderWrapper {
        // init must run before setLoading or setInfoIcon, because those calls build on the
        // initialised wrapper.
        templateBuilderWrapper.init(getLoginMessage())

        with(templateBuilderWrapper) {
            if (isLoggingIn()) setLoading() else setInfoIcon()
        }

        return templateBuilderWrapper
    }

    private fun getLoginMessage() = if (isLoggingIn()) messageStrings.loggingInMessage else messageStrings.loginRequiredMessage

    private fun isLoggingIn() = alarmApplication.isUserLoggedIn

    private fun handleLogin(bundle: Bundle?) {
        // A null bundle or a missing key counts as a failed login and goes to the session-clearing
        // branch.
        val isSuccessfulLogin = bundle?.getBoolean("EXTRA_IS_SUCCESSFUL_LOGIN", false) == true

        if (isSuccessfulLogin) {
            // Pops only when the login screen is on top, so a repeated success callback cannot pop
            // some other screen.
            if (screen.getTopScreen() is AlarmCarLoginScreen) {
                screen.popScreen()
                if (excludedDevicesHelper.shouldShowExcludedDevicesMessage(alarmApplication)) {
                    screen.pushExcludedDevicesMessageScreen()
                }
            }
        } else {
            alarmApplication.clearSession(false)
            // Forces the template to rebuild, which reads isUserLoggedIn again to pick its message
            // and icon.
            screen.invalidateScreen()
        }
    }
}
