/*
 * Runs the installation command flow for a DeviceModel on top of
 * AbstractInstallationCommandsPresenter, building its queue manager, parser and Wi-Fi provision
 * item from the device's manufacturer. Only three actions do real work: the background Wi-Fi scan,
 * the MAC address read and the completion step. The parse-response, display-networks and firmware
 * actions only log an error. The MAC address stored by takeParseSystemSerialNumberAction is read
 * again at completion to choose between the installation screen and the restart page.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.DefaultOtherNetworkWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.DefaultSelectedNetworkWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.VideoDeviceInstallationUtils
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Presenter for the installation flow for device
 */
class SendDeviceInstallationCommandsPresenterImpl(application: AlarmApplication,
                                                  msaManager: IMultiSystemAccessManager,
                                                  requestProcessor: IRequestProcessor,
                                                  installationCommandManagerFactory: InstallationCommandManagerFactory,
                                                  installationInfo: PrerequisiteInstallationInfoWrapper)
:AbstractInstallationCommandsPresenter(application, msaManager, requestProcessor, installationCommandManagerFactory, installationInfo) {

    /**
     * Requires installationInfo.installableModel to be a DeviceModel, since the cast throws
     * otherwise.
     */
    override fun getSpecificInstallableModel(): DeviceModel {
        return installationInfo.installableModel as DeviceModel
    }

    override fun createInstallationCommandManager(): InstallationCommandQueueManager {
        // The last factory argument is fixed at false, where the camera presenter takes it from
        // its response.
        return installationCommandManagerFactory.makeInstallationCommandQueueManager(
                installationInfoResponse,
                CommandHelperWrapper(this, this, this),
                getSpecificInstallableModel().videoDeviceManufacturerEnum,
                installationInfo.connectionInfoToUse,
                false)
    }

    override fun createCommandResponseParser(): CommandResponseParser {
        return VideoDeviceInstallationUtils.getCommandResponseParser(
            getSpecificInstallableModel().videoDeviceManufacturerEnum,
            installationInfoResponse.encryptionPropertiesMap,
            installationInfoResponse.algorithmPropertiesMap
        )
    }

    override fun createWifiProvisionItem(wirelessEncryptionProperties: List<WirelessEncryptionProperties>): WifiProvisionItem {
        return VideoDeviceInstallationUtils.getWifiProvisionItem(
            getSpecificInstallableModel().videoDeviceManufacturerEnum, wirelessEncryptionProperties)
    }

    /**
     * Device installs always get exactly one page, chosen by whether the other-networks button was
     * clicked; the list is rebuilt on every read.
     */
    override val wifiPagerPageClients: MutableList<WifiProvisionerPageClient> get() {
        val pageClients = mutableListOf<WifiProvisionerPageClient>()
        when{
            isOtherNetworksButtonClicked -> {
                pageClients.add(DefaultOtherNetworkWifiProvisionerPageClient())
            }
            else -> {
                pageClients.add(DefaultSelectedNetworkWifiProvisionerPageClient())
            }
        }
        return pageClients
    }

    override fun takeParseResponseAction(resultString: String) {
        // Only logs: no proceedToNextCall, queue increment or page change follows, and the same
        // holds for the two other logging actions below.
        BaseLogger.e("Command action PARSE_RESPONSE received for device installation command which is not expected")
    }

    override fun takeDisplayWirelessNetworksAction() {
        BaseLogger.e("Command action DISPLAY_WIRELESS_NETWORKS_ACTION received for device installation command which is not expected")
    }

    override fun takeDisplayWirelessNetworksWithPendingCommandAction(resultString: String) {

        if(isCurrentPageSelectWifiScreen){
        //make sure we're actually on the select wifi page, since this goes off in background
            wifiNetworksList = parser.parseWifiNetworkList(resultString).toMutableList()

            view?.run {
                if (wifiNetworksList.isEmpty()) {
                    showNoNetworksRow()
                    showRetryButton()
                } else {
                    setSiteSurveyList(wifiNetworksList, true)
                }
            }
        }
    }

    /**
     * Keeps the parsed MAC address for takeCompletedAllCommandsAction, then lets the queue
     * continue.
     */
    override fun takeParseSystemSerialNumberAction(resultString: String){
        val macAddressFromCamera = parser.parseMacAddress(resultString)
        this.macAddressFromCamera = macAddressFromCamera
        proceedToNextCall()
    }

    override fun takeParseSystemFirmwareVersionAction(resultString: String){
        // isUnsupportedFirmwareVersion is never set in this class, and the queue is not advanced
        // from here.
        BaseLogger.e("Command action PARSE_SYSTEM_FIRMWARE_VERSION received for device installation command which is not expected")
    }

    /**
     * The device's identifier is its mac address, taken from the device or else from the installable model.
     */
    override fun takeCompletedAllCommandsAction() {
        BaseLogger.i("Completed sending all installation commands")


        // Because isNullOrEmpty is used, an empty read from the device counts as missing and falls
        // back to the model's macAddress.
        var uniqueIdentifier: String?

        if(!macAddressFromCamera.isNullOrEmpty()){
            //check first to see if we were able to obtain a mac address from the camera
            uniqueIdentifier = macAddressFromCamera
        }
        else{
            //otherwise use the mac address of the installable model.
            uniqueIdentifier = getSpecificInstallableModel().macAddress
        }

        // The identifier is set and the installation screen launched only when one of the two MAC
        // addresses is present. Each call is skipped if no view is attached, and the
        // installingCamera call is also skipped when the view has no installing camera.
        if(!uniqueIdentifier.isNullOrEmpty()){
            view?.installingCamera?.setIdentifier(uniqueIdentifier)

            // proceed to installation screen
            view?.launchInstallationScreen(selectedWifiProvisionItem.getItem(3))
        }
        else{
            BaseLogger.e("The Mac-address is not available to set the identifier on the device")

            //go back to the restart page
            view?.showRestartPage()
        }
    }
}
