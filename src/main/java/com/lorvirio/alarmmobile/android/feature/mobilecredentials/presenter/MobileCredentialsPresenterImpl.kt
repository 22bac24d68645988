/*
 * Turns authentication results and the credentials app state into one CredentialsUiState for the
 * view to render. A request sets a loading flag. The success, failure and outage callbacks clear
 * it, store returned data on success and refresh the view. Resume and settings events start the
 * BLE service when Bluetooth is active, then refresh and log the state with the path recorded when
 * the screen opened.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClientImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.isUsingNfc
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.ActionRequiredType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPeriodicLoggerManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.AuthenticationStatus
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class MobileCredentialsPresenterImpl(
    private val mobileCredentialsParams: MobileCredentialsParams,
) : AlarmPresenterImpl<MobileCredentialsView, MobileCredentialsClient>(
    mobileCredentialsParams.application,
    mobileCredentialsParams.msaManager,
    mobileCredentialsParams.requestProcessor
), MobileCredentialsPresenter {
    /**
     * Request flags outrank the app state in getCredentialsUiState. Only the three result
     * callbacks clear the in-progress flag.
     */
    private var isRequestInProgress = false
    private var isRequestFailure = false
    private var isTokenExpired = false

    /**
     * Each permission prompt is offered at most once per presenter. The first UI state computed
     * for a missing permission turns its flag off.
     */
    private var shouldAskForLocationPermission = true
    private var shouldAskForBluetoothPermission = true

    /**
     * Empty until onScreenOpened sets it, so a resume or settings update before that logs an empty
     * location.
     */
    private var screenLocation = ""

    override fun createClient(): MobileCredentialsClient {
        return MobileCredentialsClientImpl(mAlarmApplication, mRequestProcessor, this, this)
    }

    override fun onAuthenticationRequested(authorizationCode: String?) {
        // Authentication is not attempted when the platform does not support this flow.
        if (authorizationCode != null &&
            mobileCredentialsParams.stateManager.getCurrentState() != CredentialsAppState.APPLICATION_NOT_SUPPORTED
        ) {
            // Set before the call, so any refresh while the request is pending shows Loading. A
            // null code leaves every flag unchanged.
            isRequestInProgress = true
            client?.doMobileCredentialAuthenticationRequest(
                authorizationCode,
                mobileCredentialsParams.credentialsSettingsRepository.credential?.globalDeviceId,
                mobileCredentialsParams.credentialsRepository.communicationInfo?.deviceId,
                BaseVersionUtils.getMobileDeviceType(mAlarmApplication.context),
                VersionUtils.getHaiku()
            )
        }
    }

    override fun onRequestFailed() {
        isRequestFailure = true
        isRequestInProgress = false
        getView()?.refresh(getCredentialsUiState())
    }

    /**
     * Same flag change as a failure, but it also forwards the outage message to the application
     * before the view shows the generic error.
     */
    override fun onRequestOutageReported(outageMessage: String?) {
        isRequestFailure = true
        isRequestInProgress = false
        mAlarmApplication.notifyOutageReported(outageMessage)
        getView()?.refresh(getCredentialsUiState())
    }

    override fun onRequestSuccess(response: MobileCredentialAuthenticationResponse?) {
        isRequestInProgress = false
        isRequestFailure = false
        response?.let {
            if ((it.authenticationStatus == AuthenticationStatus.AUTHENTICATED)) {
                saveResponseData(it)
            }
            // Only FAILED marks the token as expired; any other status clears it, and a null
            // response keeps the previous value. Example: AUTHENTICATED saves the data and clears
            // the flag, so the view falls through to the app-state mapping.
            isTokenExpired = (it.authenticationStatus == AuthenticationStatus.FAILED)
        }
        getView()?.refresh(getCredentialsUiState())
    }

    /**
     * Saves the credential id to the settings repository, and the first and last name (the last
     * two fields empty) to the credentials repository. The same reader communication data goes
     * both to the credentials repository and, as the reader checksum, to the troubleshooting
     * repository.
     */
    private fun saveResponseData(response: MobileCredentialAuthenticationResponse) {
        mobileCredentialsParams.credentialsSettingsRepository.saveCredential(
            CredentialInfo(response.globalMobileCredentialId)
        )
        mobileCredentialsParams.credentialsRepository.saveCredentialUserInfo(
            CredentialUserInfo(response.firstName, response.lastName, "", "")
        )
        mobileCredentialsParams.credentialsRepository.saveCommunicationInfo(
            ReaderCommunicationInfo(
                deviceId = response.waveLynxDeviceId,
                kmd = response.kmd,
                cp = response.credentialPayload
            )
        )
        mobileCredentialsParams.troubleshootInfoRepository.saveReaderChecksum(
            ReaderCommunicationInfo(
                deviceId = response.waveLynxDeviceId,
                kmd = response.kmd,
                cp = response.credentialPayload
            )
        )
        // Checked after all data is saved; the NFC service is enabled and registered only when the
        // current state reports NFC use.
        if (mobileCredentialsParams.stateManager.getCurrentState().isUsingNfc) {
            mobileCredentialsParams.servicesManager.enableAndRegisterNfcService()
        }
    }

    override fun onScreenResumed() {
        refreshServiceAndUi()
    }

    override fun onScreenOpened(screenPath: String) {
        screenLocation = screenPath
        startPeriodicLoggerService()
    }

    override fun onSettingsUpdated() {
        refreshServiceAndUi()
    }

    /**
     * Shared by resume and settings updates: BLE starts only in the Bluetooth-active state, then
     * the view refreshes and the current app state is logged.
     */
    private fun refreshServiceAndUi() {
        startBTServiceIfNeeded()
        getView()?.refresh(getCredentialsUiState())
        logCredentialState(screenLocation)
    }

    private fun startBTServiceIfNeeded() {
        if (mobileCredentialsParams.stateManager.getCurrentState() == CredentialsAppState.APPLICATION_ACTIVE_USING_BT) {
            mobileCredentialsParams.servicesManager.startBleService()
        }
    }

    private fun startPeriodicLoggerService() {
        // The not-null assertion throws if the application context is null.
        CredentialsPeriodicLoggerManager.getInstance(mAlarmApplication.context.applicationContext!!)
            .schedulePeriodicAnalyticsWorker()
    }

    /**
     * Clearing the expired flag lets the next UI state fall back to the app-state mapping while
     * the stored credential remains. Every other error launches login without clearing any flag.
     */
    override fun onOkErrorClicked(error: CredentialsErrorType) {
        if (error == CredentialsErrorType.AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS) {
            isTokenExpired = false
            getView()?.refresh(getCredentialsUiState())
        } else {
            getView()?.launchLogin()
        }
    }

    private fun logCredentialState(screenPath: String) {
        mobileCredentialsParams.analyticsLogger.logCredentialState(
            location = screenPath,
            appState = mobileCredentialsParams.stateManager.getCurrentState(),
        )
    }

    /**
     * Not a pure getter: for a missing permission it turns off the matching ask flag, so every
     * extra call uses up the one-time prompt. Example: with isRequestFailure and isTokenExpired
     * both true, the result is the GENERIC error, because the failure check runs first.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun getCredentialsUiState(): CredentialsUiState {
        // States prioritized and in a specific order to not cancel each other in the invoked state functions.
        if (isRequestInProgress) {
            return CredentialsUiState.Loading
        }
        if (isRequestFailure) {
            return CredentialsUiState.Error(CredentialsErrorType.GENERIC)
        }
        // Kept separate from the plain expired case because onOkErrorClicked treats this error as
        // dismissible instead of launching login.
        if (isTokenExpired && mobileCredentialsParams.credentialsSettingsRepository.credential != null) {
            return CredentialsUiState.Error(CredentialsErrorType.AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS)
        }
        if (isTokenExpired) {
            return CredentialsUiState.Error(CredentialsErrorType.AUTH_REQUEST_FAILED)
        }

        // With no else branch, this when expression must be exhaustive, so a new
        // CredentialsAppState value has to be mapped here before the code compiles.
        return when (mobileCredentialsParams.stateManager.getCurrentState()) {
            CredentialsAppState.APPLICATION_STARTED,
            CredentialsAppState.APPLICATION_NOT_SUPPORTED,
            CredentialsAppState.CREDENTIALS_NOT_FOUND -> {
                CredentialsUiState.Error(CredentialsErrorType.DEVICE_NOT_COMPATIBLE)
            }
            CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED -> {
                CredentialsUiState.ActionRequired(ActionRequiredType.ENABLE_NFC)
            }
            CredentialsAppState.ACTION_REQUIRED_BT_DISABLED -> {
                CredentialsUiState.ActionRequired(ActionRequiredType.ENABLE_BLUETOOTH)
            }
            CredentialsAppState.ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED -> {
                // Example: the first refresh in this state yields REQUEST_BLUETOOTH_PERMISSION and
                // clears the flag. A later resume in the same state yields
                // BLUETOOTH_PERMISSION_NOT_GRANTED. The location branch works the same way.
                val action = if (shouldAskForBluetoothPermission) {
                    shouldAskForBluetoothPermission = false
                    ActionRequiredType.REQUEST_BLUETOOTH_PERMISSION
                } else {
                    ActionRequiredType.BLUETOOTH_PERMISSION_NOT_GRANTED
                }
                CredentialsUiState.ActionRequired(action)
            }
            CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED -> {
                CredentialsUiState.ActionRequired(ActionRequiredType.ENABLE_LOCATION)
            }
            CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> {
                val action = if (shouldAskForLocationPermission) {
                    shouldAskForLocationPermission = false
                    ActionRequiredType.REQUEST_LOCATION_PERMISSION
                } else {
                    ActionRequiredType.LOCATION_PERMISSION_NOT_GRANTED
                }
                CredentialsUiState.ActionRequired(action)
            }
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
            CredentialsAppState.APPLICATION_ACTIVE_USING_NFC -> {
                // Without stored user info, an active state still shows the generic error.
                mobileCredentialsParams.credentialsRepository.userInfo?.let {
                    CredentialsUiState.BadgeAvailable(
                        name = it.name,
                        position = it.position,
                        initials = it.initials
                    )
                } ?: CredentialsUiState.Error(CredentialsErrorType.GENERIC)
            }
        }
    }
}
