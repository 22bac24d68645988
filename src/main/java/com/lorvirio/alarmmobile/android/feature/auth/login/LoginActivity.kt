package com.lorvirio.alarmmobile.android.feature.auth.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.activity.PasscodeLockActivity
import com.lorvirio.alarmmobile.android.activity.launcher.LoginPasscodeActivityLauncherDelegate
import com.lorvirio.alarmmobile.android.databinding.LoginActivityBinding
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.BaseLoginRequestListener
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.SeamlessLoginRequestListener
import com.lorvirio.alarmmobile.android.feature.login.sso.SsoFlowManager
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginViewProperties
import com.lorvirio.alarmmobile.android.feature.login.sso.view.SsoLoginView
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData
import com.lorvirio.alarmmobile.android.feature.tour.TourActivity
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.extensions.toUserEngagementWizardIntentExtras
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider
import com.lorvirio.alarmmobile.util.intent.goToApp

/** The request code of the engagement wizard that a log-in starts. */
private const val USER_ENGAGEMENT_WIZARD = 1300

/**
 * The launcher screen. The user logs in with user name and password (an Uber login through
 * RequestFactory and the request processor), or, when a seamless login token was kept from a
 * login with remember me ticked, without typing anything. Afterwards the main screen opens, built
 * by [LoginIntentBuilder] from the intent this screen was started with.
 *
 * ACTION_CODE tells why the screen was opened (see BaseActivity.launchLoginActivity);
 * ACTION_CODE_EXTRAS, when present, is the text to show. An app link (ACTION_CODE 108, see
 * AppLinksActivity) may carry a login-as token or a welcome letter's login and key, which log in
 * with LoginAsLogin or LoginFromWelcomeLetter. Single sign-on runs through [SsoFlowManager], this
 * screen being its view.
 */
class LoginActivity : BaseActivity(), SsoLoginView {

    private lateinit var binding: LoginActivityBinding

    private val loginIntentBuilder = LoginIntentBuilder(this)

    private var isLoggingIn = false

    private lateinit var ssoFlowManager: SsoFlowManager

    /** The app passcode asked before a kept token logs in; a failed passcode clears the session. */
    private val passcodeLauncher = LoginPasscodeActivityLauncherDelegate(this)

    /** The tour's "return to login" (its result 5) and a plain back both come back to this screen. */
    private val tourLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * A web page opened for a login-as link hands back, with result 111, the login-as token of the
     * login to continue as (AlarmWebViewClient).
     */
    private val loginAsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val token = result.data?.getStringExtra("LOGIN_AS_LOGIN_TOKEN")
        if (result.resultCode == 111 && LoginUtils.newLoginAsLoginTokenIsValid(token, alarmApplication.sessionInfoAdapter.seamlessLoginToken)) {
            loginAs(token!!, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ssoFlowManager = SsoFlowManager(this, RequestProcessor())
        setupViews()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!ssoFlowManager.onBackClicked()) {
                    finish()
                }
            }
        })
        val appLinkLogin = savedInstanceState == null && handleActionCode(intent)

        if (savedInstanceState == null && !appLinkLogin) {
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
        binding.takeATour.setOnClickListener {
            tourLauncher.launch(Intent(this, TourActivity::class.java))
        }
        binding.loginWithSsoButton.visibility = if (Utils.shouldShowLoginWithSsoOption()) View.VISIBLE else View.GONE
        binding.loginWithSsoButton.setOnClickListener { ssoFlowManager.onLoginWithSsoClicked() }
        binding.loginButtonNext.setOnClickListener {
            binding.loginUsernameTextinputlayout.error = null
            ssoFlowManager.onNextClicked(binding.loginEdittextUsername.text)
        }
    }

    /**
     * Shows why the user was sent back here: the text handed over, or the message for the code.
     * An app link's login-as token or welcome letter logs in with it; returns true then.
     */
    private fun handleActionCode(intent: Intent): Boolean {
        val actionCode = intent.getIntExtra("ACTION_CODE", -1)
        val actionCodeExtras = intent.getStringExtra("ACTION_CODE_EXTRAS")
        when {
            // The extras of a "version too old" hand-off are the download address, not a text.
            actionCode == 103 -> goToApp(this, actionCodeExtras ?: AlarmMobileSettings.appStoreURL)
            !actionCodeExtras.isNullOrEmpty() -> showLoginError(actionCodeExtras)
            actionCode == 102 -> showLoginError(getString(R.string.login_dialog_insufficient_permissions_login_again))
            actionCode == 108 -> return handleAppLinkLogin(intent)
        }
        return false
    }

    private fun handleAppLinkLogin(intent: Intent): Boolean {
        val loginAsToken = intent.getStringExtra("EXTRA_LOGIN_AS_TOKEN")
        val welcomeLogin = intent.getStringExtra("EXTRA_WELCOME_LOGIN")
        val welcomeKey = intent.getStringExtra("EXTRA_WELCOME_CHANGE_PASSWORD_KEY")
        val forgotPasswordUrl = intent.getStringExtra("EXTRA_FORGOT_PASSWORD_URL")
        val mobileCredentialsToken = intent.getStringExtra("EXTRA_MOBILE_CREDENTIALS_TOKEN")
        when {
            !loginAsToken.isNullOrEmpty() -> loginAs(loginAsToken, intent.getBooleanExtra("EXTRA_LOGIN_AS_REMEMBER_ME", false))
            !welcomeLogin.isNullOrEmpty() && !welcomeKey.isNullOrEmpty() ->
                loginFromWelcomeLetter(welcomeLogin, welcomeKey, intent.getStringExtra("EXTRA_WELCOME_LINK_SOURCE"))
            !forgotPasswordUrl.isNullOrEmpty() ->
                loginAsLauncher.launch(loginIntentBuilder.latestIntent(intent).buildLoginAsLoginIntent(forgotPasswordUrl))
            // A mobile credential's set-up link: its login and key, when given, set the account up.
            !mobileCredentialsToken.isNullOrEmpty() -> startActivity(loginIntentBuilder.buildMobileCredentialsIntent(
                mobileCredentialsToken,
                intent.getStringExtra("EXTRA_MOBILE_KEY")?.let { key ->
                    intent.getStringExtra("EXTRA_MOBILE_LOGIN")?.let { AccountSetupData(it, key, intent.getStringExtra("EXTRA_MOBILE_SOURCE").orEmpty()) }
                }))
            else -> return false
        }
        return true
    }

    /**
     * Logs in as the login that a login-as token (an app link, or a web page's hand-back) names.
     */
    private fun loginAs(token: String, rememberMe: Boolean) {
        setLoggingIn(true)
        val application = alarmApplication
        // The factory's slots reach the server as LoginAsLoginToken, HashCode and RememberMe.
        val request = RequestFactory.createLoginAsLoginRequest(
            application, application.applicationBuildNumber, StringUtils.buildCultureString(this),
            token, 0, rememberMe, false
        )
        request.listener = PasswordLoginRequestListener(rememberMe)
        RequestProcessor().queueRequest(request)
    }

    /**
     * Logs in with a welcome letter's login and change-password key; the service's account set-up
     * page, where the first password is set, opens over the main screen.
     */
    private fun loginFromWelcomeLetter(login: String, changePasswordKey: String, linkSource: String?) {
        setLoggingIn(true)
        val application = alarmApplication
        // The factory's slots reach the server as LoginName, ChangePasswordKey and LinkSource.
        val request = RequestFactory.createLoginFromWelcomeLetterRequest(
            application, application.applicationBuildNumber, StringUtils.buildCultureString(this),
            login, changePasswordKey, linkSource, false
        )
        request.listener = PasswordLoginRequestListener(false)
        RequestProcessor().queueRequest(request)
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
        if (shouldLaunchPasscodeActivity()) {
            passcodeLauncher.launch(PasscodeLockActivity.getPasscodeActivityIntent(this))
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

    /** The passcode was entered: the kept token logs in now. */
    override fun handlePasscodeResultSuccess() {
        super.handlePasscodeResultSuccess()
        loginWithKeptToken()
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
        // Whether the system's place allows stream statistics (ADCAnalyticsUtils.shouldDisableForLocation).
        response.customerLoginInfo?.thirdPartyAnalyticsAuthStatus?.let { ADCAnalyticsUtils.setDisableForLocation(it) }
        // The system's dealer branding (its name, logos, colours), which the BrandingManager keeps.
        response.customerLoginInfo?.dealerBrandingResponse?.let { alarmApplication.cacheResponse(it) }

        val seamlessLoginToken = response.seamlessLoginToken
        if (rememberMe && !seamlessLoginToken.isNullOrEmpty()) {
            alarmApplication.setSeamlessLoginTokenAndRestoreShortcuts(seamlessLoginToken)
        } else {
            alarmApplication.sessionInfoAdapter.clearSeamlessLoginToken()
        }
        LoginResponseGuard().setLoginNewResponse(response)

        // A user who has not set up the app yet (or has a phone to move to) goes through the
        // engagement wizard first; its end opens the main screen (onActivityResult).
        val engagement = response.userEngagementStateEnum
        // A family circle member's registered phone (device registration status 2) that keeps no
        // log-in is asked for the password again to stay logged in (the flow's STAY_LOGGED_IN page).
        val ambientStatus = response.ambientCareReceiverData?.deviceRegistrationStatus
        if (ambientStatus == 2 && alarmApplication.sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty()) {
            @Suppress("DEPRECATION")
            startActivityForResult(
                UserEngagementWizardActivity.getAmbientLaunchIntent(
                    this, ambientStatus, intent.getStringExtra("EXTRA_AMBIENT_CARE_GIVER_NAME"), response.toUserEngagementWizardIntentExtras()
                ),
                USER_ENGAGEMENT_WIZARD
            )
        } else if (engagement == UserEngagementStateEnum.ONBOARDING || engagement == UserEngagementStateEnum.MIGRATE_READY) {
            @Suppress("DEPRECATION")
            startActivityForResult(UserEngagementWizardActivity.getLaunchIntent(this, response.toUserEngagementWizardIntentExtras()), USER_ENGAGEMENT_WIZARD)
        } else {
            openMainScreen()
        }
        response.accountSetupUrl?.takeIf { it.isNotEmpty() }?.let {
            startActivity(loginIntentBuilder.buildAccountSetupUrlIntent(it, null, false))
        }
    }

    @Deprecated("The wizard is started for a result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == USER_ENGAGEMENT_WIZARD) {
            openMainScreen()
        }
    }

    private fun openMainScreen() {
        sendBroadcast(loginIntentBuilder.buildLoggedInIntent())
        startActivity(
            loginIntentBuilder
                .latestIntent(intent)
                .dashboardRequestWasMade(false)
                // A panel tablet build opens the panel's full-screen main screen.
                .isPanelTabletApp(CoreBrandedConfigs.isPanelTabletApp())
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

    // Single sign-on (SsoFlowManager's view)

    override fun toggleProgressDialog(show: Boolean) {
        setLoggingIn(show)
    }

    override fun updateSsoViews(properties: SsoLoginViewProperties) {
        toggleProgressDialog(properties.showProgressDialog)
        binding.loginWithSsoButton.visibility = visibleIf(properties.showLoginWithSsoButton && Utils.shouldShowLoginWithSsoOption())
        binding.loginTextviewPassword.visibility = visibleIf(properties.showPassword)
        binding.loginPasswordTextinputlayout.visibility = visibleIf(properties.showPassword)
        binding.loginButtonLogin.visibility = visibleIf(properties.showLoginButton)
        binding.loginButtonNext.visibility = visibleIf(properties.showNextButton)
        binding.loginCheckboxRememberMe.visibility = visibleIf(properties.showRememberMeCheckbox)
        if (properties.clearUsername) {
            binding.loginEdittextUsername.text = null
        }
        binding.loginEdittextUsername.isEnabled = properties.enableUsername
        binding.loginTitle.text = properties.loginTitle?.let(::getString)
        binding.loginDescription.text = properties.loginDescription?.let(::getString)
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    override fun showLoginWarning(error: Int) {
        binding.loginUsernameTextinputlayout.error = getString(error)
    }

    override fun launchRedirectUrl(redirectUrl: String) {
        startActivity(AlarmWebViewActivity.createIntent(this, Uri.parse(redirectUrl), true))
    }

    /**
     * Callbacks arrive on the request processor's thread.
     */
    private inner class PasswordLoginRequestListener<T : LoginNewResponse>(
        private val rememberMe: Boolean
    ) : BaseLoginRequestListener<T>() {

        override fun doLoginSuccess(response: T) {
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
            customerLoginInfo?.thirdPartyAnalyticsAuthStatus?.let { ADCAnalyticsUtils.setDisableForLocation(it) }
            customerLoginInfo?.dealerBrandingResponse?.let { alarmApplication.cacheResponse(it) }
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
