package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import android.Manifest
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.CountDownTimer

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.networking.AdcNetworkUtils
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager

import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Encapsulates access to the WiFiManager.
 */
@TargetApi(Build.VERSION_CODES.O_MR1)
class AlarmWifiManagerApi27(context: Context) : AlarmWifiManager(context) {

    companion object {}

    /**
     * Listener object to facilitate callback messages back to the view.
     */
    private var wifiListener: WiFiListener? = null

    /**
     * Private state information
     */
    private var wifiReceiverRegistered = false

    /**
     * Define the publicly accessible methods provided by the WiFiListener. These NEED to be
     * implemented by the controller/view that listens to this object.
     */
    interface WiFiListener {
        fun onWiFiDisabled()
        fun onWiFiNetworksFound(scanResult: List<WiFiNetworkProperties>)
        fun onWiFiNetworkConnected(connected: Boolean, ssid: String, speed: String)
        fun onWiFiNetworkAuthenticationError()
        fun onWiFiNetworkConnectionTimeout()
    }

    /**
     * Implementation of the BroadcastReceiver
     */
    private val wiFiReceiver = object : BroadcastReceiver() {

        override fun onReceive(c: Context, intent: Intent) {

            val action = intent.action ?: return

            when (action) {

                // Support handling events from the WiFi Manager
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    BaseLogger.d("onReceive(): WifiManager.SCAN_RESULTS_AVAILABLE_ACTION")
                    wifiListener?.let { wifiListener ->
                        val scanResults = wifiManager.scanResults
                        wifiListener.onWiFiNetworksFound(findNetworksInList(scanResults))
                    }
                }

                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    BaseLogger.d("onReceive(): WifiManager.NETWORK_STATE_CHANGED_ACTION, " +
                            "isAuthenticationComplete()=${isAuthenticationComplete()}")

                    // NETWORK_STATE_CHANGED fires for every state. Only a completed supplicant
                    // handshake counts as connected.
                    if (isAuthenticationComplete()) {
                        BaseLogger.pd("connectedSsid= ${getConnectedSsid()}}")

                        // cancel the connection timer...
                        networkConfigTimer.cancel()

                        wifiListener?.onWiFiNetworkConnected(
                            true,
                            getConnectedSsid(),
                            getLinkSpeed()
                        )
                    }
                }

                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                    BaseLogger.d("onReceive(): WifiManager.SUPPLICANT_STATE_CHANGED_ACTION")

                    // The supplicant broadcast is sticky, so registering replays the last one at
                    // once. Skipping the replay keeps an old authentication error from being
                    // reported for a new attempt.
                    if (isInitialStickyBroadcast) return

                    // A missing error extra reads as -1. Only ERROR_AUTHENTICATING is acted on;
                    // every other supplicant change is ignored.
                    when (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)) {
                        WifiManager.ERROR_AUTHENTICATING -> {

                            BaseLogger.w("WifiManager.ERROR_AUTHENTICATING")

                            // cancel the connection timer...
                            networkConfigTimer.cancel()

                            wifiListener?.onWiFiNetworkAuthenticationError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Timer that reports a connection timeout if no connection is made within 15 seconds.
     */
    private val networkConfigTimer = object: CountDownTimer(
        TimeUnit.SECONDS.toMillis(15),
        TimeUnit.SECONDS.toMillis(1)
    ) {
        override fun onTick(millisUntilFinished: Long) { }

        override fun onFinish() {
            // After unregister, no timeout is reported.
            if (wifiReceiverRegistered) {
                BaseLogger.w("Connecting to WiFi Network took longer than 15 seconds. " +
                        "Show connection timeout.")
                wifiListener?.onWiFiNetworkConnectionTimeout()
            }
        }
    }

    /**
     * Register the listener object and the BroadcastReceiver
     */
    fun register(listener: WiFiListener) {
        BaseLogger.d("register")

        this.wifiListener = listener

        val filter = IntentFilter()
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)

        context.registerReceiver(wiFiReceiver, filter)
        wifiReceiverRegistered = true
    }

    /**
     * Unregister Receiver (clear out listener)
     */
    fun unregister() {
        BaseLogger.d("unregister")

        wifiListener = null

        // unregisterReceiver throws if the receiver was never registered.
        if (wifiReceiverRegistered) {
            context.unregisterReceiver(wiFiReceiver)
            wifiReceiverRegistered = false
        }
    }

    /**
     * Start looking for WiFi Networks (or return that it is disabled)
     */
    fun findAvailableWifiNetworks() {

        // When Wi-Fi is off, no scan starts. Results otherwise arrive only through the receiver
        // while registered.
        if (!wifiManager.isWifiEnabled) {
            wifiListener?.onWiFiDisabled()
            return
        }

        // Find the wifi endpoints within range
        wifiManager.startScan()
    }

    /**
     * Is 802.1x authentication completed successfully
     */
    fun isAuthenticationComplete(): Boolean {
        @Suppress("DEPRECATION")
        return (wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED)
    }

    /**
     * Connect to the WiFi network with a supplied SSID and PIN.
     */
    fun connectToWifiNetworkWithName(properties: WiFiNetworkProperties, needToAddNetwork: Boolean) {

        // Don't continue if the receiver is not currently registered.
        if (!wifiReceiverRegistered) return

        if (needToAddNetwork) {
            // Adding first puts the network into configuredNetworks before connect() looks it up.
            addNetwork(properties)
        }
        connect(properties, needToAddNetwork)

        // Start the connection timer, this will timeout if call to onWiFiNetworkConnected is not
        // made within the set time.
        networkConfigTimer.start()
    }

    /**
     * Connect to a known Wi-Fi Network.
     *
     * @param isNewNetwork - whether the network has just been added to the configured networks.
     */
    private fun connect(wiFiNetworkProperties: WiFiNetworkProperties, isNewNetwork: Boolean) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return

        BaseLogger.pd("Connecting to $wiFiNetworkProperties")

        val configuredNetworks = wifiManager.configuredNetworks
        // Returning here, or on missing permission, still leaves the caller's timer running, so
        // the listener gets a timeout after 15 seconds.
        if (configuredNetworks.isNullOrEmpty()) return

        var selectedWifiConfiguration: WifiConfiguration? = null

        if (isNewNetwork) {
            configuredNetworks.forEach {

                // Configured SSIDs are stored in double quotes, so "Home" must match "\"Home\"".
                // If several entries match, the last one wins.
                if (it.SSID.isNotEmpty() && it.SSID == "\"" + wiFiNetworkProperties.ssid + "\"") {
                    selectedWifiConfiguration = it
                }

                // Every configured network is disabled, including the match. The match is
                // re-enabled with attemptConnect below.
                wifiManager.disableNetwork(it.networkId)
            }
        } else {
            // On this path selectedWifiConfiguration stays null, so the block below is skipped.
            configuredNetworks.forEach {
                wifiManager.enableNetwork(it.networkId, false)
            }
        }

        selectedWifiConfiguration?.let {
            wifiManager.disconnect()
            wifiManager.enableNetwork(it.networkId, true)
        }
    }

    /**
     * Helper method to get the connected networks MAC address
     */
    fun getMacAddress(): String =
        (Collections.list(NetworkInterface.getNetworkInterfaces()).first {
            // first() throws if there is no interface named wlan0. A null hardware address yields
            // "".
            it.name == "wlan0"
        }.hardwareAddress
            ?.joinToString(separator = ":") {
                // Each byte becomes two uppercase hex digits; bytes 0x0A and 0xFF give "0A:FF".
                String.format(Locale.US, "%02X", it) }
            ?: "")

    /**
     * Forget the network with the supplied SSID.
     * @param ssid - if this SSID is in the list of configured networks, then forget it.
     */
    fun forgetNetwork(ssid: String) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return

        wifiManager.configuredNetworks.forEach {
            // Entries with a null SSID are skipped.
            if (it.SSID != null && isMatchingSsid(it, ssid)) {
                BaseLogger.pi("Remove $ssid from configured networks")
                wifiManager.removeNetwork(it.networkId)
                // The configuration is saved after each removal. All matching entries are removed.
                wifiManager.saveConfiguration()
            }
        }
    }

    /**
     * Helper method to determine if supplied WifiConfiguration matches SSID from WiFiManager
     */
    private fun isMatchingSsid(config: WifiConfiguration, ssid: String): Boolean =
         (config.SSID == "\"$ssid\"")

    /**
     * Add the supplied WiFi Network Configuration to the configured list.
     */
    private fun addNetwork(wiFiNetworkProperties: WiFiNetworkProperties) {

        BaseLogger.pd("Add $wiFiNetworkProperties to configured networks")

        val config = WifiConfiguration()
        config.SSID = "\"${wiFiNetworkProperties.ssid}\""
        // A hidden network is only found if the SSID is probed for directly.
        config.hiddenSSID = !wiFiNetworkProperties.isSsidBroadcastEnabled

        if (wiFiNetworkProperties.password.isNotEmpty()) {
            // The quotes mark the value as an ASCII passphrase rather than a hex key.
            val wifiPass = "\"${wiFiNetworkProperties.password}\""
            // A WEP-only network uses key slot 0 and allows both open and shared authentication.
            if (AdcNetworkUtils.hasWepCapabilityOnly(wiFiNetworkProperties.capabilities)) {
                config.wepKeys[0] = wifiPass
                config.wepTxKeyIndex = 0
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            } else {
                config.preSharedKey = wifiPass
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
        } else {
            // An empty password configures an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }

        wifiManager.addNetwork(config)
    }

    /**
     * Find network in list.
     */
    private fun findNetworksInList(scanList: List<ScanResult>): List<WiFiNetworkProperties> {
        val resultList = ArrayList<WiFiNetworkProperties>()

        BaseLogger.d("Discovered Wifi networks:")
        scanList.forEach {

            BaseLogger.pd(it.toString())

            resultList.add(
                WiFiNetworkProperties(
                    ssid = it.SSID,
                    isOpen = isOpenNetwork(it),
                    signalLevel = WifiManager.calculateSignalLevel(it.level, 5),
                    isDeviceConnected = getConnectedSsid() == it.SSID && isAuthenticationComplete(),
                    isSsidBroadcastEnabled = !it.SSID.isBlank(),
                    linkSpeed = getLinkSpeed(),
                    capabilities = it.capabilities,
                    macAddress = getMacAddress(),
                    gateway = AdcNetworkUtils.intToInetAddress(wifiManager.dhcpInfo.gateway).hostAddress ?: "",
                    dns = AdcNetworkUtils.intToInetAddress(wifiManager.dhcpInfo.dns1).hostAddress ?: ""
                )
            )
        }

        return resultList
    }

    /**
     * Is this an open or secured Wi-Fi network
     */
    private fun isOpenNetwork(networkScanResult: ScanResult): Boolean {

        // This is a substring match, so "[WPA2-PSK-CCMP][ESS]" gives false and "[ESS]" gives true.
        val wifiSecurity = listOf("WEP", "WPA2", "WPA_EAP", "WPA", "IEEE8021X")
        wifiSecurity.forEach {
            if (networkScanResult.capabilities.contains(it)) return false
        }

        return true
    }

    /**
     *  Inquire if the Wi-Fi manager is enabled.
     */
    fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    /**
     * Enable the wifi manager
     */
    fun enableWifi() { wifiManager.isWifiEnabled = true }

    /**
     * Is the current WiFi Network already configured to be used as the setup access to tablet
     * panel?
     * @param ssid - the String to compare if it is present.
     */
    fun isNetworkAlreadyConfigured(ssid: String) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                    && wifiManager.configuredNetworks.any { isMatchingSsid(it, ssid) }

    /**
     * Returns a String of the link speed and the unit label.
     */
    private fun getLinkSpeed(): String = "${wifiManager.connectionInfo.linkSpeed} Mbps"
}
