/*
 * Drives the camera side of the installation command flow on top of
 * AbstractInstallationCommandsPresenter. It builds the command queue manager, response parser and
 * Wi-Fi provision item from the camera's manufacturer and the camera installation info response.
 * It then reacts to each command action the queue reports back: Wi-Fi scan results are parsed into
 * the inherited wifiNetworksList and shown on the view, and the MAC address and firmware check are
 * stored in inherited fields. The parse actions that call proceedToNextCall let the queue move on.
 * When all commands finish, the camera is given an identifier and the installation screen is
 * launched.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.DefaultOtherNetworkWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.DefaultSelectedNetworkWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellOtherNetworkAutoWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellOtherNetworkManualWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellSelectedNetworkAutoWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellSelectedNetworkManualWifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallPageEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.VideoDeviceInstallationUtils
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Presenter for the installation flow for [CameraModel]
 */
class SendCameraInstallationCommandsPresenterImpl(application: AlarmApplication,
                                                  msaManager: IMultiSystemAccessManager,
                                                  requestProcessor: IRequestProcessor,
                                                  installationCommandManagerFactory: InstallationCommandManagerFactory,
                                                  installationInfo: PrerequisiteInstallationInfoWrapper)
:AbstractInstallationCommandsPresenter(application, msaManager, requestProcessor, installationCommandManagerFactory, installationInfo) {

    /**
     * Requires installationInfo.installableModel to be a CameraModel, since the cast throws
     * otherwise; every manufacturer check in this class goes through this method.
     */
    override fun getSpecificInstallableModel(): CameraModel {
        return installationInfo.installableModel as CameraModel
    }

    /**
     * Narrows the inherited response to the camera type, which supplies
     * useAlternateSecurityProvider, unsupportedSsidFormats, firmwareExceptionList and inviteToken
     * below.
     */
    fun getSpecificInstallationInfoResponse(): GetCameraInstallationInfoResponse {
        return installationInfoResponse as GetCameraInstallationInfoResponse
    }

    /**
     * Passes this presenter in all three CommandHelperWrapper slots, and takes the last factory
     * argument from the response's useAlternateSecurityProvider rather than a fixed value.
     */
    override fun createInstallationCommandManager(): InstallationCommandQueueManager {
        return installationCommandManagerFactory.makeInstallationCommandQueueManager(
                installationInfoResponse,
                CommandHelperWrapper(this, this, this),
                getSpecificInstallableModel().videoDeviceManufacturerEnum,
                installationInfo.connectionInfoToUse,
                getSpecificInstallationInfoResponse().useAlternateSecurityProvider)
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
     * The getter builds a fresh list on every read, so the pages follow the current
     * isOtherNetworksButtonClicked value. The combined check must come first, or the plain
     * isSkybell branch would catch it. For example, a Skybell camera with other networks clicked
     * gets the two other-network pages, auto then manual, while a non-Skybell camera always gets
     * one default page.
     */
    override val wifiPagerPageClients: MutableList<WifiProvisionerPageClient> get() {
        val pageClients = mutableListOf<WifiProvisionerPageClient>()
        val isSkybell = getSpecificInstallableModel().videoDeviceManufacturerEnum == VideoDeviceManufacturerEnum.SKYBELL
        when{
            isOtherNetworksButtonClicked && isSkybell -> {
                pageClients.add(SkybellOtherNetworkAutoWifiProvisionerPageClient())
                pageClients.add(SkybellOtherNetworkManualWifiProvisionerPageClient())
            }
            isSkybell -> {
                pageClients.add(SkybellSelectedNetworkAutoWifiProvisionerPageClient())
                pageClients.add(SkybellSelectedNetworkManualWifiProvisionerPageClient())
            }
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
        // Moves the command queue past the current command; this path shows a page instead of
        // calling proceedToNextCall.
        installationCommandQueueManager.incrementCurrentPosition()
        // Clearing first makes a repeated scan replace the previous networks instead of appending
        // to them, and a null parse result leaves the list empty.
        wifiNetworksList.clear()
        parser.parseWifiNetworkList(resultString)?.let {
            wifiNetworksList.addAll(it)
        }
        pushView(CameraInstallPageEnum.SELECT_WIFI_PAGE)
    }

    override fun takeDisplayWirelessNetworksAction() {
        view?.run {
            if (wifiNetworksList.isEmpty()) {
                showNoNetworksRow()
            } else {
                // Skybell lists are shown without the dropdown arrow; every other manufacturer
                // gets it.
                val showDropdownArrow = getSpecificInstallableModel().videoDeviceManufacturerEnum != VideoDeviceManufacturerEnum.SKYBELL
                setSiteSurveyList(wifiNetworksList, showDropdownArrow)
            }
        }
    }

    override fun takeDisplayWirelessNetworksWithPendingCommandAction(resultString: String) {

        if(isCurrentPageSelectWifiScreen){
        //make sure we're actually on the select wifi page, since this goes off in background
            wifiNetworksList = parser.parseWifiNetworkList(resultString).toMutableList()
            removeUnwantedSsids()

            view?.run {
                // An empty list, whether the scan found nothing or filtering removed everything,
                // shows the no-networks row plus a retry button. A non-empty one always gets the
                // dropdown arrow, Skybell included.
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
     * Filters wifiNetworksList in place; removing through the iterator avoids changing the list
     * behind a running for loop.
     */
    private fun removeUnwantedSsids(){
        val unsupportedSsids = getSpecificInstallationInfoResponse().unsupportedSsidFormats
        val iter = wifiNetworksList.iterator()

        //remove all networks that contain any unsupported SSID substrings
        while(iter.hasNext()){
            val network = iter.next()
            // Example: with the unsupported substring "abc", networks "abc-home" and "Xabc" are
            // removed, while "ABC-home" stays because contains is case-sensitive.
            if(!isSafeNetwork(unsupportedSsids, network.wifiName)){
                iter.remove()
            }
        }
    }

    /**
     * Returns false at the first entry found anywhere in the SSID and true otherwise; the
     * empty-list check is only a shortcut, since the loop would also return true.
     */
    private fun isSafeNetwork(unsupportedSsidSubstrings: List<String>, ssid: String): Boolean{
        //a network is safe if its SSID contains none of the "unsupported" substrings.
        if(unsupportedSsidSubstrings.isEmpty()){
            return true
        }

        for(unsupportedSsidSubstring in unsupportedSsidSubstrings){
            if(ssid.contains(unsupportedSsidSubstring)){
                return false
            }
        }

        return true
    }

    /**
     * Reads a MAC address from the response and keeps it for takeCompletedAllCommandsAction, then
     * lets the queue send its next command.
     */
    override fun takeParseSystemSerialNumberAction(resultString: String){
        val macAddressFromCamera = parser.parseMacAddress(resultString)
        this.macAddressFromCamera = macAddressFromCamera
        proceedToNextCall()
    }

    override fun takeParseSystemFirmwareVersionAction(resultString: String){
        // Only the true or false outcome of the exception-list check is kept, not the parsed
        // version string.
        isUnsupportedFirmwareVersion = isUnsupportedFirmwareVersion(parser.parseFirmwareVersion(resultString))
        proceedToNextCall()
    }

    /**
     * Returns true if the current firmware is in the list of exceptions for this installation
     */
    private fun isUnsupportedFirmwareVersion(installedFirmwareVersion: String): Boolean{
        // Starting at false means a null list, an empty list and a version not in the list all
        // give false.
        var result = false

        val unsupportedInstallationFirmwareVersionList = getSpecificInstallationInfoResponse().firmwareExceptionList
        if(unsupportedInstallationFirmwareVersionList != null){
            if(unsupportedInstallationFirmwareVersionList.isEmpty()){
                result = false
            }
            else{
                //loop through the firmware versions we don't support until we find
                //currently installed firmware in the list.
                for(unsupportedInstallationFirmwareVersion in unsupportedInstallationFirmwareVersionList){
                    // Exact string match: with exceptions "2.1" and "2.3", installed "2.3" gives
                    // true, while "2.3.0" gives false.
                    if(unsupportedInstallationFirmwareVersion.firmwareVersion == installedFirmwareVersion){
                        result = true
                        //we've found the currently installed firmware version under the list of unsupported
                        //firmware versions, we don't support this firmware
                        break;
                    }
                }
            }
        }
        return result
    }

    override fun takeCompletedAllCommandsAction() {
        BaseLogger.i("Completed sending all installation commands")

        // The view is read once here; with no view attached, no identifier is set and no screen is
        // launched.
        val installingCamera: SharedInstallingCamera? = view?.installingCamera

        // The invite token wins; the MAC address stored by takeParseSystemSerialNumberAction is
        // used only when the token is null or empty.
        var uniqueIdentifier = getSpecificInstallationInfoResponse().inviteToken
        if(uniqueIdentifier.isNullOrEmpty()){
            //fall back to the mac address read from the camera
            uniqueIdentifier = macAddressFromCamera
        }

        // A missing identifier is only logged; setIdentifier and the launch below still run.
        if(uniqueIdentifier.isNullOrEmpty()){
            BaseLogger.e("Neither invite-token nor Mac-address is available to set the identifier on the camera")
        }

        installingCamera?.setIdentifier(uniqueIdentifier)

        // proceed to installation screen
        view?.launchInstallationScreen(selectedWifiProvisionItem.getItem(3))
    }
}
