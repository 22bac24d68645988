/*
 * Drives the screen where the user types the password for a chosen Wi-Fi network while
 * provisioning a camera. On creation it registers a password field with the validation module and
 * collects two flows from it: per-field results, which show or hide the error text, and overall
 * form validity, which enables or disables the connect button. The first successful device ping
 * fetches the manual-setup constraints and loads the disallowed characters and the network's
 * encryption into the validator, then shows the content. currentState holds this progress, and the
 * connect tap hands a copy of the network item carrying the password to the connecting screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InputValidationResult
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InvalidInputType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.WifiProvisionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.EnterWifiPasswordView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request.GetManualNetworkSetupConstraintsV2Request
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request.GetWifiProvisioningEncryptionPropertiesV2Request
import com.lorvirio.alarmmobile.api.AlarmApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EnterWifiPasswordPresenterImpl(
    alarmApplication: AlarmApplication,
    val wifiNetworkItem: WifiNetworkListItem,
    currentlySelectedDevice: CurrentlySelectedDevice,
    dependencyProvider: WifiProvisionDependencyProvider = WifiProvisionDependencyProvider(),
) :
    BaseWifiProvisionPresenterV2<EnterWifiPasswordView>(
        alarmApplication,
        currentlySelectedDevice,
        RELEVANT_REQUESTS,
        dependencyProvider,
    ),
    EnterWifiPasswordPresenter {

    /**
     * Assigned only inside fetchProperties from the constraints response; because it is lateinit,
     * reading it before that assignment throws.
     */
    private lateinit var disallowedCharacters: Set<Char>

    /**
     * Overrides the base hook with no work; this presenter starts its flow collection in onCreate.
     */
    override fun initializeFlowCollectionJob() {
        // No Op
    }

    override fun onCreate() {
        super.onCreate()
        // The field is registered before subscribing so that the getFieldValidation lookup for
        // PASSWORD_KEY can find it.
        validationModule.addInputField(PASSWORD_KEY, passwordValidator)
        subscribeToValidationEvents(presenterScope)
    }

    override val wifiName: String
        get() = wifiNetworkItem.wifiName

    override fun onPasswordChanged(password: String) {
        // Each edit goes into the validation module, whose emissions reach
        // handlePasswordValidationEvents and handleFormValidationEvents.
        validationModule.updateField(PASSWORD_KEY, password)
    }

    override fun onConnectButtonClicked(password: String) {
        // The password is set on a copy, so wifiNetworkItem itself keeps its original value.
        launchConnectingToNetworkScreen(wifiNetworkItem.copy(password = password))
    }

    override fun onDevicePingedSuccessfully() {
        // A null state marks the first successful ping and starts the fetch. UI_UPDATED means the
        // constraints are already loaded, so only the content is shown again. FETCHING_PROPERTIES
        // falls into else, so a ping during an ongoing fetch starts no second request.
        when (currentState) {
            null -> {
                fetchProperties()
            }
            WifiProvisioningState.UI_UPDATED -> {
                updateUi()
            }
            else -> {
                // no op
            }
        }
    }

    override fun retryMakingRequest() {
        // Repeats the full fetch and resets currentState to FETCHING_PROPERTIES.
        fetchProperties()
    }

    private fun updateUi() {
        currentState = WifiProvisioningState.UI_UPDATED
        currentView?.showContent()
    }

    private fun fetchProperties() {
        currentState = WifiProvisioningState.FETCHING_PROPERTIES
        // The job is kept in fetchingPropertiesJob, and the state is set before launch so that
        // pings arriving meanwhile are ignored.
        fetchingPropertiesJob = launchInCoroutineScope {
            val response = wifiProvisionRepository.getManualSetupPageConstraints()
            disallowedCharacters = response.disallowedSsidOrPasswordCharactersSet

            // The server's rules go into the validator before the content is shown, so validation
            // on the first edit already uses them.
            passwordValidator.setDisallowedCharacters(disallowedCharacters)

            val encryption = wifiNetworkItem.encryption
            // When the network item has no encryption, the validator's encryption setting is left
            // as it was.
            if (encryption != null) {
                passwordValidator.setSecurityEncryption(encryption)
            }

            // Runs only after both validator settings are applied, which moves the state to
            // UI_UPDATED.
            updateUi()
        }
    }

    private fun subscribeToValidationEvents(scope: CoroutineScope) {
        // Both collections run in the given scope, so they last as long as presenterScope.
        validationModule.getFieldValidation(PASSWORD_KEY)
            ?.onEach(::handlePasswordValidationEvents)
            ?.launchIn(scope)

        validationModule.isFormValid().onEach(::handleFormValidationEvents).launchIn(scope)
    }

    private fun handlePasswordValidationEvents(result: InputValidationResult) {
        when (result) {
            is InputValidationResult.Valid -> {
                currentView?.hideInvalidPassword()
            }
            is InputValidationResult.Invalid -> {
                handleInvalidPasswordInput(result.invalidInputType)
            }
        }
    }

    private fun handleInvalidPasswordInput(type: InvalidInputType) {
        when (type) {
            is InvalidInputType.InvalidCharacterProvided -> {
                currentView?.showInvalidPassword(type.message)
            }
            is InvalidInputType.InvalidLengthProvided -> {
                // A length error shows no message; the user sees it only through the disabled
                // connect button.
                currentView?.hideInvalidPassword()
            }
        }
    }

    private fun handleFormValidationEvents(valid: Boolean) {
        if (valid) {
            currentView?.enableConnectButton()
        } else {
            currentView?.disableConnectButton()
        }
    }

    companion object {
        /**
         * The same key links addInputField, updateField and getFieldValidation.
         */
        private const val PASSWORD_KEY = "password"

        /**
         * The canonical names of the two request classes are passed to the base presenter
         * constructor.
         */
        private val RELEVANT_REQUESTS = listOf(
            GetWifiProvisioningEncryptionPropertiesV2Request::class.java.canonicalName,
            GetManualNetworkSetupConstraintsV2Request::class.java.canonicalName
        )
    }
}
