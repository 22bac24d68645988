/*
 * Runs the manual Wi-Fi entry step of camera provisioning. On the first successful device ping it
 * fetches two things in parallel: the setup constraints and the encryption and algorithm
 * properties. It then sets up the SSID and password validators and fills two spinners with only
 * the options that allow manual selection. The user's spinner choices live in
 * selectedEncryptionProperty and selectedAlgorithmProperty. These drive the password rules,
 * whether the algorithm spinner shows, and a warning message. Validation flows registered in
 * onCreate turn field errors and the connect button on or off.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InputValidationResult
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InvalidInputType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiEncryptionAlgorithmEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.WifiProvisionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecuritySelectionState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.ManualWifiSetupView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request.GetManualNetworkSetupConstraintsV2Request
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request.GetWifiProvisioningEncryptionPropertiesV2Request
import com.lorvirio.alarmmobile.android.webservice.response.WifiEncryptionTypeEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ManualWifiSetupPresenterImpl(
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    dependencyProvider: WifiProvisionDependencyProvider = WifiProvisionDependencyProvider()
) :
    BaseWifiProvisionPresenterV2<ManualWifiSetupView>(
        alarmApplication,
        currentlySelectedDevice,
        RELEVANT_REQUESTS,
        dependencyProvider
    ), ManualWifiSetupPresenter {

    /**
     * Set only inside the constraints fetch, and read only after awaitAll, so it is initialized
     * before any validator gets it.
     */
    private lateinit var disallowedCharacters: Set<Char>
    /**
     * Chosen once in initProperties, then replaced by the user's spinner picks; the isInitialized
     * checks keep those picks when the UI is rebuilt.
     */
    private lateinit var selectedAlgorithmProperty: WirelessEncryptionAlgorithmProperties
    private lateinit var selectedEncryptionProperty: WirelessEncryptionProperties
    /**
     * Holds the WPA2 value until the constraints response replaces it; only used to pick the first
     * encryption selection.
     */
    private var defaultEncryptionType = WifiEncryptionTypeEnum.WPA2.value

    /**
     * Supplies a new AlarmNoClientImpl each time it is called.
     */
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    /**
     * Fields must be registered under "ssid" and "password" before subscribing, because
     * getFieldValidation is null-safe and an unregistered key would silently skip its
     * subscription.
     */
    override fun onCreate() {
        super.onCreate()
        validationModule.addInputField(
            "ssid",
            ssidValidator
        )
        validationModule.addInputField(
            "password",
            passwordValidator
        )
        subscribeToValidationEvents(presenterScope)
    }

    private fun initializeUi() {
        val context = mAlarmApplication.context
        // Marks the UI as built, so a later successful ping rebuilds it from the cached lists
        // instead of fetching again.
        currentState = WifiProvisioningState.UI_UPDATED
        // Keeps only manually selectable entries and replaces each displayName with localized
        // text. Running it again on an already filtered list leaves the same entries.
        encryptionProperties = encryptionProperties.filter { it.manualSelectionAllowed }
            .map { encryptionProperty ->
                encryptionProperty.copy(
                    displayName = WifiEncryptionTypeEnum.fromInt(encryptionProperty.encryption)
                        .getUiTextResource(context)
                )
            }
        algorithmProperties = algorithmProperties.filter { it.manualSelectionAllowed }
            .map { algorithmProperty ->
                algorithmProperty.copy(
                    displayName = WifiEncryptionAlgorithmEnum.fromInt(algorithmProperty.algorithm)
                        .getUiTextResource(context)
                )
            }
        // Order matters: the selections must exist before either spinner reads their displayName.
        initProperties()
        initEncryptionAlgorithmSpinner()
        initAlgorithmPropertiesSpinner()
        currentView?.displayManualWifiSetupScreen()
    }

    private fun initProperties() {
        if (!this::selectedEncryptionProperty.isInitialized) {
            // Prefers the server's default encryption type and falls back to the first entry. An
            // empty list makes the index access throw.
            selectedEncryptionProperty = encryptionProperties.find {
                it.encryption == defaultEncryptionType
            } ?: encryptionProperties[0]
            // Gives the password validator its rules for the starting encryption, matching what
            // setEncryptionPropertyValue does for later choices.
            passwordValidator.setSecurityEncryption(selectedEncryptionProperty)
        }
        if (!this::selectedAlgorithmProperty.isInitialized) {
            // Starts on the algorithm that the chosen encryption lists as its default, so the
            // first warning state is VALID unless the encryption is NONE.
            selectedAlgorithmProperty =
                algorithmProperties.find { it.algorithm == selectedEncryptionProperty.defaultAlgorithm }
                    ?: algorithmProperties[0]
        }

    }

    private fun initEncryptionAlgorithmSpinner() {
        val selectedEncryptionDisplayName = selectedEncryptionProperty.displayName
        currentView?.initEncryptionPropertiesSpinner(encryptionProperties.map { it.displayName }, selectedEncryptionDisplayName)
    }

    private fun initAlgorithmPropertiesSpinner() {
        val selectedAlgorithmPropertyDisplayName = selectedAlgorithmProperty.displayName
        currentView?.initAlgorithmPropertiesSpinner(algorithmProperties.map { it.displayName }, selectedAlgorithmPropertyDisplayName)
        // Runs only after both spinners exist, so the visibility and warning reflect the starting
        // selections.
        updateDropdownSpinnerVisibility()
        updateSecuritySelectionWarningMessage()
    }

    private fun updateDropdownSpinnerVisibility() {
        if (isUnsecuredEncryptionPropertySelected()) {
            currentView?.unsecuredWifiEncryptionAlgorithmSelected()
        } else {
            currentView?.securedWifiEncryptionAlgorithmSelected()
        }
    }

    private fun updateSecuritySelectionWarningMessage() {
        val wifiSecuritySelectionState = getWifiSecuritySelectionState()
        currentView?.updateWarningMessage(wifiSecuritySelectionState)
    }

    /**
     * The NONE check comes first, so an open network always gets the open-network warning, even
     * when the algorithm matches. For example, if the encryption's defaultAlgorithm is 2 and the
     * user picks algorithm 3, the result is the mismatch warning with arguments; if they pick 2,
     * it is VALID.
     */
    private fun getWifiSecuritySelectionState(): WifiSecuritySelectionState {

        if (selectedEncryptionProperty.encryption == WifiEncryptionTypeEnum.NONE.value) {
            return WifiSecuritySelectionState.InvalidPair(R.string.wifi_provisioning_open_networks_warning)
        }
        if (selectedEncryptionProperty.defaultAlgorithm != selectedAlgorithmProperty.algorithm) {
            return WifiSecuritySelectionState.InvalidPair(
                R.string.wifi_provisioning_manual_security_selection_warning,
                warningMessageArguments
            )
        }
        return WifiSecuritySelectionState.VALID
    }

    /**
     * Recomputed on every read from the current selections. The order is: chosen algorithm,
     * encryption name, then the encryption's default algorithm.
     */
    private val warningMessageArguments: List<String>
        get() {
            val context = mAlarmApplication.context
            val selectedSecurityTypeString = WifiEncryptionAlgorithmEnum.fromInt(selectedEncryptionProperty.defaultAlgorithm).getUiTextResource(context)
            val newSecurityTypeString = WifiEncryptionAlgorithmEnum.fromInt(selectedAlgorithmProperty.algorithm).getUiTextResource(context)
            val newEncryptionPropertyName = WifiEncryptionTypeEnum.fromInt(selectedEncryptionProperty.encryption).getUiTextResource(context)
            return listOf(newSecurityTypeString, newEncryptionPropertyName, selectedSecurityTypeString)
        }


    override fun onDevicePingedSuccessfully() {
        // A null state means nothing has been fetched yet. UI_UPDATED rebuilds the screen.
        // FETCHING_PROPERTIES falls to the else branch, so pings during a fetch start no second
        // request.
        when (currentState) {
            null -> {
                fetchProperties()
            }

            WifiProvisioningState.UI_UPDATED -> {
                initializeUi()
            }
            else -> {
                //do nothing
            }
        }
    }

    override fun retryMakingRequest() {
        fetchProperties()
    }

    private fun fetchProperties() {
        // Set before launching, so pings that arrive while the requests are in flight are ignored.
        currentState = WifiProvisioningState.FETCHING_PROPERTIES
        fetchingPropertiesJob = launchInCoroutineScope {
            // Both requests run concurrently. Nothing after awaitAll runs unless both complete, so
            // the validators and UI never see half-loaded data.
            val constraintsFetch = async {
                val constraintsResponse = wifiProvisionRepository.getManualSetupPageConstraints()
                disallowedCharacters = constraintsResponse.disallowedSsidOrPasswordCharactersSet
                defaultEncryptionType = constraintsResponse.defaultManualEncryptionType
            }

            val propertiesFetch = async {
                val encryptionPropertiesResponse = wifiProvisionRepository.getEncryptionProperties()
                encryptionProperties = encryptionPropertiesResponse.encryptionPropertiesList
                algorithmProperties = encryptionPropertiesResponse.algorithmPropertiesList
            }
            awaitAll(constraintsFetch, propertiesFetch)
            // Both validators get the same disallowed set from the constraints response.
            ssidValidator.setDisallowedCharacters(disallowedCharacters)
            passwordValidator.setDisallowedCharacters(disallowedCharacters)
            initializeUi()
        }


    }

    private fun isUnsecuredEncryptionPropertySelected(): Boolean {
        return selectedEncryptionProperty.encryption == WifiEncryptionTypeEnum.NONE.value
    }

    /**
     * position indexes the filtered encryptionProperties list, which is in the same order as the
     * spinner entries passed in initEncryptionAlgorithmSpinner.
     */
    override fun setEncryptionPropertyValue(position: Int) {
        selectedEncryptionProperty = encryptionProperties[position]
        passwordValidator.setSecurityEncryption(selectedEncryptionProperty)
        // Re-validates the password already typed under the new encryption's rules. A missing view
        // counts as an empty password.
        val wifiPasswordString = currentView?.getWifiPassword() ?: ""
        validationModule.updateField("password", wifiPasswordString)
        updateDropdownSpinnerVisibility()
        // Any change of encryption resets the algorithm to that encryption's default and refreshes
        // the warning.
        selectDefaultAlgorithmProperty()
    }

    private fun selectDefaultAlgorithmProperty() {
        // Same lookup as in initProperties: if the default algorithm is not among the manual
        // options, it falls back to the first one.
        selectedAlgorithmProperty =
            algorithmProperties.find { it.algorithm == selectedEncryptionProperty.defaultAlgorithm }
                ?: algorithmProperties[0]

        currentView?.updateAlgorithmPropertySpinner(selectedAlgorithmProperty.displayName)
        updateSecuritySelectionWarningMessage()
    }

    /**
     * Unlike an encryption change, this keeps the user's pick even when it differs from the
     * default; the warning reports the mismatch.
     */
    override fun setAlgorithmPropertyValue(position: Int) {
        selectedAlgorithmProperty = algorithmProperties[position]
        updateSecuritySelectionWarningMessage()
    }

    override fun onConnectToWifiClicked(wifiName: String, wifiPassword: String) {
        val wifiItem = WifiNetworkListItem()
        wifiItem.wifiName = wifiName
        // With encryption NONE, any typed password is dropped so none is sent with an open
        // network.
        wifiItem.password = if (isUnsecuredEncryptionPropertySelected()) "" else wifiPassword
        // Both the encryption and the algorithm travel with the item to the connecting screen.
        wifiItem.encryption = selectedEncryptionProperty
        wifiItem.encryptionAlgorithm = selectedAlgorithmProperty
        launchConnectingToNetworkScreen(wifiItem)
    }

    override fun onWifiNameChanged(wifiName: String) {
        validationModule.updateField("ssid", wifiName)
    }

    override fun onWifiPasswordChanged(password: String) {
        validationModule.updateField("password", password)
    }

    /**
     * The collectors run in the scope passed in, so they stop when that scope is cancelled.
     */
    private fun subscribeToValidationEvents(scope: CoroutineScope) {
        validationModule.getFieldValidation("ssid")?.onEach(::handleSsidValidationEvents)
            ?.launchIn(scope)
        validationModule.getFieldValidation("password")?.onEach(::handlePasswordValidationEvents)
            ?.launchIn(scope)
        validationModule.isFormValid().onEach { isValid ->
            handleFormValidationEvents(isValid)
        }.launchIn(scope)
    }

    private fun handleSsidValidationEvents(result: InputValidationResult) {
        when (result) {
            is InputValidationResult.Invalid -> handleInvalidSsidInput(result.invalidInputType)
            InputValidationResult.Valid -> currentView?.hideSsidError()
        }
    }

    /**
     * A length problem only hides the error text; a visible message is shown only for disallowed
     * characters.
     */
    private fun handleInvalidSsidInput(inputType: InvalidInputType) {
        when (inputType) {
            is InvalidInputType.InvalidLengthProvided -> currentView?.hideSsidError()
            is InvalidInputType.InvalidCharacterProvided -> currentView?.showSsidError(inputType.message)
        }
    }

    private fun handlePasswordValidationEvents(result: InputValidationResult) {
        when (result) {
            is InputValidationResult.Invalid -> handleInvalidPasswordInput(result.invalidInputType)
            InputValidationResult.Valid -> currentView?.hidePasswordError()
        }
    }

    /**
     * Mirrors the SSID handling: length problems clear the message, character problems show the
     * validator's message.
     */
    private fun handleInvalidPasswordInput(inputType: InvalidInputType) {
        when (inputType) {
            is InvalidInputType.InvalidLengthProvided -> currentView?.hidePasswordError()
            is InvalidInputType.InvalidCharacterProvided -> currentView?.showPasswordError(inputType.message)
        }
    }

    /**
     * The connect button follows the combined validity of every registered field, not one field
     * alone.
     */
    private fun handleFormValidationEvents(isValid: Boolean) {
        if (isValid) {
            currentView?.enableConnectButton()
        } else {
            currentView?.disableConnectButton()
        }
    }

    /**
     * Empty on purpose here; this presenter collects its flows through subscribeToValidationEvents
     * instead.
     */
    override fun initializeFlowCollectionJob() {}

    companion object {
        /**
         * The canonical class names of the two requests this presenter sends, passed to the base
         * presenter.
         */
        private val RELEVANT_REQUESTS = listOf(
            GetWifiProvisioningEncryptionPropertiesV2Request::class.java.canonicalName,
            GetManualNetworkSetupConstraintsV2Request::class.java.canonicalName
        )
    }
}
