package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConnectStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.networking.AdcNetworkUtils

/**
 * Edits the shared WiFiNetworkProperties in place. Entered values are copied back only when every
 * field passes validation.
 */
class WiFiConnectPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var wiFiNetworkProperties: WiFiNetworkProperties,
    private val wiFiConnectStrings: WiFiConnectStrings,
) : AlarmPresenterImpl<WiFiConnectView, AlarmNoClient>(application, msaManager, requestProcessor),
    WiFiConnectPresenter {
    /**
     * These start empty and onStart overwrites all three from wiFiNetworkProperties.
     */
    private var currentSSID: String = ""
    private var currentPassphrase: String = ""
    private var currentSecurity: String = ""

    /**
     * A helper function to determine if the SSID is valid.
     *
     * @return  `true` if the length of the SSID is more than 0 and `false` otherwise.
     */
    private fun isSSIDValid(): Boolean {
         return currentSSID.isNotEmpty()
    }

    /**
     * A helper function to determine if the passphrase is valid.
     *
     * @return `true` if the length of the passphrase is >= 8 (or 5 for WEP) and return `false` otherwise.
     */
    private fun isPassphraseValid(): Boolean {
        // WEP-only networks accept a 5-character passphrase and all others need 8. For example,
        // "abcde" passes for WEP but fails for WPA.
        val validLength = if (AdcNetworkUtils.hasWepCapabilityOnly(currentSecurity)) {
            5
        } else {
            8
        }

        return currentPassphrase.length >= validLength
    }

    /**
     * Helper function to determine if the security type is secured.
     *
     * @return `true` if security type is secured and return `false` otherwise.
     */
    private fun isSecured(): Boolean {
        // The check compares displayed strings. currentSecurity must hold the resource text of a
        // WiFiNetworkSecurityType, and the NONE text means an open network.
        return currentSecurity != getResources().getString(WiFiNetworkSecurityType.NONE.value)
    }

    /**
     * Helper function to ensure all fields are valid.
     *
     * @return `true` if all required field are valid and `false` otherwise.
     */
    private fun validateAllFields(): Boolean {
        // The passphrase counts only for secured networks. An open network needs just a non-empty
        // SSID.
        return isSSIDValid() && (!isSecured() || isPassphraseValid())
    }

    /**
     * Helper function to save all Wi-Fi network properties and close the view so that the Wi-Fi network can be connect to.
     */
    private fun savePropertiesAndCloseView() {
        if (validateAllFields()) {
            wiFiNetworkProperties.ssid = currentSSID
            wiFiNetworkProperties.capabilities = currentSecurity
            wiFiNetworkProperties.isOpen = !isSecured()
            // For an open network, any password already in the properties is left as it was.
            if (isSecured()) {
                wiFiNetworkProperties.password = currentPassphrase
            }

            getView()?.apply {
                hideKeyboard()
                BaseLogger.pd("savePropertiesAndCloseView: $wiFiNetworkProperties")
                savePropertiesAndCloseView(wiFiNetworkProperties)
            }
        } else {
            // On invalid input the keyboard is hidden and the view stays open.
            getView()?.hideKeyboard()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This default holds until onStart replaces it with wiFiNetworkProperties.capabilities.
        currentSecurity = getResources().getString(WiFiNetworkSecurityType.NONE.value)
    }

    override fun onStart() {
        super.onStart()

        BaseLogger.pd("onStart: $wiFiNetworkProperties")
        currentSecurity = wiFiNetworkProperties.capabilities
        // An empty SSID means the user is adding a network by hand, so the SSID and security views
        // are shown. Otherwise only the passphrase is asked for.
        wiFiNetworkProperties.isManuallyConfigured = wiFiNetworkProperties.ssid.isEmpty()
        currentSSID = wiFiNetworkProperties.ssid
        currentPassphrase = wiFiNetworkProperties.password

        getView()?.apply {
            if (wiFiNetworkProperties.isManuallyConfigured) {
                updateToolbarTitle(wiFiConnectStrings.addNetwork)
                showSsidViewAndKeyboard()
                showSecurityView()
            } else {
                updateToolbarTitle(wiFiNetworkProperties.ssid)
                showPassphraseViewAndKeyboard()
            }
        }
    }

    override fun onPassphraseTextChanged(passphrase: String) {
        currentPassphrase = passphrase

        getView()?.apply {
            if (validateAllFields()) {
                enableConnectButton()
            } else {
                disableConnectButton()
            }
        }
    }

    override fun onSSIDTextChanged(ssid: String) {
        currentSSID = ssid

        getView()?.apply {
            if (validateAllFields()) {
                enableConnectButton()
            } else {
                disableConnectButton()
            }
        }
    }

    override fun onSecurityItemSelected(security: String) {
        currentSecurity = security
        getView()?.apply {
            if (isSecured()) {
                showPassphraseViewAndKeyboard()

                if (validateAllFields()) {
                    enableConnectButton()
                } else {
                    disableConnectButton()
                }
            } else {
                // This branch only enables the button. With an empty SSID the button keeps its
                // previous state.
                if (isSSIDValid()) {
                    enableConnectButton()
                }

                hidePassphraseView()
            }
        }
    }

    override fun onClickActionCancel() {
        getView()?.apply {
            hideKeyboard()
            closeView()
        }
    }

    override fun onClickActionConnect() {
        savePropertiesAndCloseView()
    }

    override fun onClickKeyboardEnterOrDone() {
        savePropertiesAndCloseView()
    }

    /**
     * Next hides the keyboard and neither saves nor closes the view.
     */
    override fun onClickKeyboardNext() {
        getView()?.hideKeyboard()
    }

    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()

    companion object
}
