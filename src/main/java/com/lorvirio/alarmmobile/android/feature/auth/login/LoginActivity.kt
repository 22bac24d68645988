package com.lorvirio.alarmmobile.android.feature.auth.login

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LoginActivityBinding
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.BaseLoginRequestListener
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.SeamlessLoginRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider
import com.lorvirio.alarmmobile.util.intent.goToApp

/**
 * The launcher screen. The user logs in with user name and password (an Uber login through
 * RequestFactory and the request processor), or, when a seamless login token was kept from a
 * login with remember me ticked, without typing anything. Afterwards the main screen opens, built
 * by [LoginIntentBuilder] from the intent this screen was started with.
 *
 * ACTION_CODE tells why the screen was opened (see BaseActivity.launchLoginActivity);
 * ACTION_CODE_EXTRAS, when present, is the text to show.
 */
class LoginActivity : BaseActivity() {

    private lateinit var binding: LoginActivityBinding

    private val loginIntentBuilder = LoginIntentBuilder(this)

    private var isLoggingIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        handleActionCode(intent)

        if (savedInstanceState == null) {
            loginWithKeptToken()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleActionCode(intent)
    }

    private fun setupViews() {
        binding.loginButtonLogin.setOnClickListener { attemptLogin() }
        binding.loginEdittextPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                attemptLogin()
                true
            } else {
                false
            }
        }
        binding.forgotUsernamePassword.setOnClickListener {
            startActivity(loginIntentBuilder.buildLoginHelpIntent(1))
        }
        binding.dontHaveALoginButton.setOnClickListener {
            startActivity(loginIntentBuilder.buildLoginHelpIntent(2))
        }
        binding.loginHelp.setOnClickListener {
            startActivity(loginIntentBuilder.buildLoginHelpIntent())
        }
    }

    /**
     * Shows why the user was sent back here: the text handed over, or the message for the code.
     */
    private fun handleActionCode(intent: Intent) {
        val actionCode = intent.getIntExtra("ACTION_CODE", -1)
        val actionCodeExtras = intent.getStringExtra("ACTION_CODE_EXTRAS")
        when {
            // The extras of a "version too old" hand-off are the download address, not a text.
            actionCode == 103 -> goToApp(this, actionCodeExtras ?: AlarmMobileSettings.appStoreURL)
            !actionCodeExtras.isNullOrEmpty() -> showLoginError(actionCodeExtras)
            actionCode == 102 -> showLoginError(getString(R.string.login_dialog_insufficient_permissions_login_again))
        }
    }

    private fun attemptLogin() {
        if (isLoggingIn) {
            return
        }
        val username = binding.loginEdittextUsername.text?.toString()?.trim().orEmpty()
        val password = binding.loginEdittextPassword.text?.toString().orEmpty()

        binding.loginUsernameTextinputlayout.error = null
        binding.loginPasswordTextinputlayout.error = null
        if (username.isEmpty()) {
            binding.loginUsernameTextinputlayout.error = getString(R.string.login_username_empty_warning)
            return
        }
        if (password.isEmpty()) {
            binding.loginPasswordTextinputlayout.error = getString(R.string.passcode_toast_empty_password)
            return
        }

        hideKeyboard()
        setLoggingIn(true)

        val rememberMe = binding.loginCheckboxRememberMe.isChecked
        val application = alarmApplication
        val request = RequestFactory.createUberLoginRequest(
            application,
            application.applicationBuildNumber,
            StringUtils.buildCultureString(this),
            username,
            password,
            // This slot reaches the server as "RememberMe" (UberLoginNewRequest -> LoginNewRequest).
            rememberMe,
            0,
            false,
            false,
            false,
            false,
            false
        )
        request.listener = PasswordLoginRequestListener(rememberMe)
        RequestProcessor().queueRequest(request)
    }

    /**
     * A token kept from a login with remember me ticked logs the user in again without a password.
     */
    private fun loginWithKeptToken() {
        val token = alarmApplication.sessionInfoAdapter.seamlessLoginToken
        if (token.isNullOrEmpty()) {
            return
        }
        binding.loginCheckboxRememberMe.isChecked = true
        setLoggingIn(true)

        val application = alarmApplication
        val request = RequestFactory.createSeamlessLoginRequest(
            application,
            application.applicationBuildNumber,
            StringUtils.buildCultureString(this),
            token,
            false
        )
        request.listener = KeptTokenLoginRequestListener()
        RequestProcessor().queueRequest(request)
    }

    private fun onPasswordLoginSucceeded(response: LoginNewResponse, rememberMe: Boolean) {
        // The session token goes to the processor first, so every request from here on carries it.
        RequestProcessor().setSessionToken(response.sessionToken)

        // Like the seamless login: the systems and their permissions are kept once the legal
        // agreements are accepted.
        val customerPermissions = response.customerPermissions
        if (response.hasAcceptedLegalAgreements() && customerPermissions != null) {
            MultiSystemAccessManager().persist(response.defaultCustomerId, customerPermissions, response.enterpriseProperties)
        }
        alarmApplication.setLoginId(response.loginId)
        // The monitoring station's numbers, which the phone's caller ID (CallerIdProvider) names.
        CallerIDSharedPreferences(this).saveCallerIDPhoneMappings(response.callerIDPhoneMapping)

        val seamlessLoginToken = response.seamlessLoginToken
        if (rememberMe && !seamlessLoginToken.isNullOrEmpty()) {
            alarmApplication.setSeamlessLoginTokenAndRestoreShortcuts(seamlessLoginToken)
        } else {
            alarmApplication.sessionInfoAdapter.clearSeamlessLoginToken()
        }
        LoginResponseGuard().setLoginNewResponse(response)

        openMainScreen()
    }

    private fun openMainScreen() {
        sendBroadcast(loginIntentBuilder.buildLoggedInIntent())
        startActivity(
            loginIntentBuilder
                .latestIntent(intent)
                .dashboardRequestWasMade(false)
                .build()
        )
        finish()
    }

    private fun setLoggingIn(loggingIn: Boolean) {
        isLoggingIn = loggingIn
        binding.loginButtonLogin.isEnabled = !loggingIn
    }

    private fun showLoginError(message: String) {
        setLoggingIn(false)
        binding.loginPasswordTextinputlayout.error = message
    }

    private fun onClientVersionTooOld(newVersionUrl: String?) {
        setLoggingIn(false)
        goToApp(this, newVersionUrl ?: AlarmMobileSettings.appStoreURL)
    }

    /**
     * A 4xx answer carries the service's own text, which is shown as it is.
     */
    private fun onLoginRequestFailed(throwable: Throwable?) {
        showLoginError(HttpRequestFailMessageProvider.getRequestFailedErrorMessage(throwable as? HttpException, this))
    }

    /**
     * Callbacks arrive on the request processor's thread.
     */
    private inner class PasswordLoginRequestListener(
        private val rememberMe: Boolean
    ) : BaseLoginRequestListener<LoginNewResponse>() {

        override fun doLoginSuccess(response: LoginNewResponse) {
            runOnUiThread { onPasswordLoginSucceeded(response, rememberMe) }
        }

        override fun doCurrentClientVersionTooOld(newVersionUrl: String?) {
            runOnUiThread { onClientVersionTooOld(newVersionUrl) }
        }

        override fun doLockedOut() {
            runOnUiThread { showLoginError(getString(R.string.login_dialog_bad_credentials)) }
        }

        override fun doLoginBadCredentials() {
            runOnUiThread { showLoginError(getString(R.string.login_dialog_bad_credentials)) }
        }

        override fun doLoginError() {
            runOnUiThread { showLoginError(getString(R.string.login_dialog_error)) }
        }

        override fun notifyHttpRequestFailed(throwable: Throwable?) {
            runOnUiThread { onLoginRequestFailed(throwable) }
        }

        override fun notifyOutageReported(outageMessage: String?) {
            runOnUiThread { showLoginError(outageMessage ?: getString(R.string.login_dialog_error)) }
        }
    }

    /**
     * A kept token the service no longer accepts is dropped, and the login form stays.
     */
    private inner class KeptTokenLoginRequestListener : SeamlessLoginRequestListener() {

        override fun finishSeamlessLogin(customerLoginInfo: CustomerLoginInfo?, accountSetupUrl: String?) {
            val loginId = lastResponse?.loginId
            runOnUiThread {
                loginId?.let { alarmApplication.setLoginId(it) }
                openMainScreen()
            }
        }

        override fun doSeamlessLoginFailure() {
            runOnUiThread {
                alarmApplication.sessionInfoAdapter.clearSeamlessLoginToken()
                setLoggingIn(false)
            }
        }

        override fun doCurrentClientVersionTooOld(newVersionUrl: String?) {
            runOnUiThread { onClientVersionTooOld(newVersionUrl) }
        }

        override fun notifyHttpRequestFailed(throwable: Throwable?) {
            runOnUiThread { onLoginRequestFailed(throwable) }
        }

        override fun notifyOutageReported(outageMessage: String?) {
            runOnUiThread { showLoginError(outageMessage ?: getString(R.string.login_dialog_error)) }
        }
    }
}
