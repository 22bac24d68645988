/*
 * Drives a camera installation wizard: it keeps a stack of wizard pages, sends a queue of commands
 * to the camera (optionally after a ping), and routes each command result by its action code. It
 * also builds a Wi-Fi provisioning item from the network the user picks, either a scanned network
 * or stored credentials. Control starts in onStart, which creates the queue manager, parser and
 * provision item through the abstract factory methods and then pings the camera or calls
 * startSendingCommands. prepareOrSendCall then either shows the select-wifi page before the
 * pending wireless-networks command (action 6) or sends commands, and handleCommandResponse either
 * advances the queue or hands the result to a take* handler. pushView both updates pageStack and
 * renders the top page, so every page change goes through it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallPageEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SendInstallationCommandsView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.WifiProvisionPagerPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.MobileWebServicesDecryptor
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.MobileWebServicesDecryptorImpl
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.util.Locale
import java.util.Stack

/**
 * Abstract presenter for the command-sending step of a camera install. Implementations supply the
 * queue manager, response parser, provision item, installable model and setup-network pager
 * clients; the lateinit fields below are usable only after onStart has run.
 */
abstract class AbstractInstallationCommandsPresenter(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    val installationCommandManagerFactory: InstallationCommandManagerFactory,
    val installationInfo: PrerequisiteInstallationInfoWrapper
) : AlarmPresenterImpl<SendInstallationCommandsView, AlarmNoClient>(
    application, msaManager, requestProcessor
),
    SendInstallationCommandsPresenter,
    AlarmPresenter<SendInstallationCommandsView, AlarmNoClient>,
    WifiProvisionPagerPage.NavButtonListener,
    BaseCommandManager.PingListener,
    BaseCommandManager.CommandListener,
    BaseCommandManager.WifiProvisioner,
    AlarmClient.AlarmClientListener {

    /**
     * The top of the stack is the page currently shown. pushView replaces a top page whose
     * isFlowPage is false instead of stacking on it.
     */
    private var pageStack: Stack<CameraInstallPageEnum> = Stack()
    /**
     * Set through setPreviousView. When it is SETUP_NETWORK_PAGE, prepareOrSendCall reopens that
     * page once and then clears it.
     */
    private var previousPageEnum: CameraInstallPageEnum? = null

    private var wifiListNetwork: WifiNetworkListItem? = null
    /**
     * Filled by updateWifiInfo from the stored credentials. The positions passed to
     * onStoredWifiItemClicked index this list or the access-point list.
     */
    private var routersStoredWifiList: MutableList<StoredWifiCredentials> = mutableListOf()
    private var accessPointsStoredWifiList: MutableList<StoredWifiCredentials> = mutableListOf()
    /**
     * Assigned only when SETUP_NETWORK_PAGE is rendered. shouldShowActionBarShadow reads it only
     * while that page is on top, so it has been set by then.
     */
    private lateinit var wifiProvisionerPageClients: List<WifiProvisionerPageClient>

    protected var macAddressFromCamera: String? = null
    protected var isUnsupportedFirmwareVersion = false
    /**
     * Set true only by addNetworkButtonClicked and reset in onStart.
     */
    protected var isOtherNetworksButtonClicked = false
        private set

    /**
     * The first exit click only shows a snackbar and sets this flag; the next click really exits.
     * onStart does not reset it.
     */
    private var allowUserToExitInstallations: Boolean = false

    protected var wifiNetworksList: MutableList<WifiNetworkListItem> = mutableListOf()

    /**
     * Created on first use, which is the first stored-credentials selection.
     */
    private val passwordDecryptor: MobileWebServicesDecryptor by lazy { MobileWebServicesDecryptorImpl() }

    /**
     * These four are assigned in onStart; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var installationCommandQueueManager: InstallationCommandQueueManager
    protected lateinit var installationInfoResponse: BaseInstallationInfoResponse
    protected lateinit var selectedWifiProvisionItem: WifiProvisionItem
    protected lateinit var parser: CommandResponseParser

    abstract fun createInstallationCommandManager(): InstallationCommandQueueManager
    abstract fun createCommandResponseParser(): CommandResponseParser
    abstract fun createWifiProvisionItem(encryptionPropertiesList: List<WirelessEncryptionProperties>): WifiProvisionItem

    abstract fun getSpecificInstallableModel(): InstallableModel
    abstract val wifiPagerPageClients: List<WifiProvisionerPageClient>

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * clearWifiAndPageData runs first because pushView below relies on an empty pageStack.
     * installationInfoResponse must be set before createWifiProvisionItem reads its encryption
     * list.
     */
    override fun onStart() {
        clearWifiAndPageData()
        installationInfoResponse = installationInfo.installationInfoResponse

        installationCommandQueueManager = createInstallationCommandManager()
        parser = createCommandResponseParser()
        selectedWifiProvisionItem = createWifiProvisionItem(installationInfoResponse.encryptionPropertiesList)
        pushView(CameraInstallPageEnum.CONNECTING_TO_CAMERA_PAGE)
        isOtherNetworksButtonClicked = false
        view?.setWifiAsDefaultNetwork()

        // A ping check takes priority. Without one, commands start only if the manager already has
        // connection info; otherwise the restart page is shown.
        if (installationInfo.checkCameraPing) {
            installationCommandQueueManager.pingCamera()
        } else if (installationCommandQueueManager.connectionInfoToUse != null) {
            startSendingCommands()
        } else {
            BaseLogger.e("connection info is NULL")
            view?.showRestartPage()
        }
    }

    override fun enableNavButton() {
        view?.enableNextButton()
    }

    override fun disableNavButton() {
        view?.disableNextButton()
    }

    /**
     * The ping connection is stopped whatever the result. Commands are then sent only when the
     * ping succeeded.
     */
    override fun onPingComplete(success: Boolean) {
        installationCommandQueueManager.stopConnection()
        if (success) {
            BaseLogger.d("Ping successful")

            // Since the ping was successful, we're ready to start sending commands
            startSendingCommands()
        } else {
            BaseLogger.d("Ping unsuccessful. showing no-connection prompt.")
            view?.showNoConnectionDialog()
        }
    }

    /**
     * An invalid-response flag overrides the action code and shows the restart page. Action codes
     * map as follows: -10 means all commands are done, 1, 5 and 7 carry result strings to parse,
     * and 4 and 6 show wireless networks. Any other code just advances the queue.
     */
    override fun handleCommandResponse(actionToTake: BaseCommandManager.ActionToTake) {
        if (actionToTake.isShowInvalidResponseErrorPage) {
            pushView(CameraInstallPageEnum.RESTART_PAGE)
            return
        }

        when (actionToTake.action) {
            -10 -> takeCompletedAllCommandsAction()
            1 -> takeParseResponseAction(actionToTake.resultString)
            4 -> takeDisplayWirelessNetworksAction()
            5 -> takeParseSystemSerialNumberAction(actionToTake.resultString)
            6 -> takeDisplayWirelessNetworksWithPendingCommandAction(actionToTake.resultString)
            7 -> takeParseSystemFirmwareVersionAction(actionToTake.resultString)
            else -> proceedToNextCall()
        }
    }

    /**
     * Only the setup-network page reacts to this button. The loading page is shown only when
     * provisioning details were available and the next call was started.
     */
    override fun navButtonClicked() {
        if (!pageStack.isEmpty() && pageStack.peek() === CameraInstallPageEnum.SETUP_NETWORK_PAGE) {
            // Setup Network Page next button is clicked
            if (getPasswordAndProvision()) {
                view?.hideInputKeyboard()
                pushView(CameraInstallPageEnum.LOADING_PAGE)
            }
        }
    }

    /**
     * A null or empty label hides the button rather than showing a blank one.
     */
    override fun setupNavButton(label: String?) {
        if (view != null) {
            if (!label.isNullOrEmpty()) {
                view?.showNavButton(label)
            } else {
                view?.hideNavButton()
            }
        }
    }

    /**
     * clearAll empties the provision item so that details chosen for an earlier network do not
     * carry over into manual entry.
     */
    override fun addNetworkButtonClicked() {
        BaseLogger.d("addNetworkButton clicked")
        selectedWifiProvisionItem.clearAll()
        isOtherNetworksButtonClicked = true
        pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE)
    }

    /**
     * position indexes wifiNetworksList, so an out-of-range position throws. Encryption and
     * algorithm payloads are added to the provision item before any page is shown.
     */
    override fun onWifiListItemClicked(position: Int) {
        view?.trackProvisioning("camNetwork")

        BaseLogger.d("WifiListItem clicked")
        wifiListNetwork = wifiNetworksList[position]
        addEncryptionPropertiesToProvisionItem()
        addAlgorithmPropertiesToProvisionItem()

        val installingCamera = view?.installingCamera
        val recoveryInfo = installingCamera?.recoveryInfo
        // While recovering a camera with recovery info, a dialog is shown first;
        // advancedDialogOkButtonClicked then opens the setup page.
        if (installingCamera != null && installingCamera.isAttemptingToRecover && recoveryInfo != null) {
            view?.showAdvancedCameraRecoveryDialog(
                recoveryInfo.messageHeader,
                recoveryInfo.advancedNetworkMessage
            )
        }
        else {
            pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE)
        }
    }

    /**
     * Matches the chosen network's encryption identifier against the response list, ignoring case.
     * Only the first match's payload is stored, under key 11. For example, "WPA2" matches "wpa2";
     * if nothing matches, nothing is added.
     */
    private fun addEncryptionPropertiesToProvisionItem() {
        if (wifiListNetwork?.encryption != null) {
            val encryptionPropertiesList = installationInfoResponse.encryptionPropertiesList
            val encryptionKey = wifiListNetwork?.encryption?.siteSurveyIdentifier ?: ""
            for (properties in encryptionPropertiesList) {
                if (
                    areSsidsEqualCaseInsensitive(
                        encryptionKey, properties.siteSurveyIdentifier
                    )
                ) {
                    selectedWifiProvisionItem.addItem(
                        11,
                        properties.payloadValue
                    )
                    break
                }
            }
        }
    }

    /**
     * Works the same way as the encryption lookup but stores under key 12. It needs both an
     * encryption and an algorithm on the chosen network.
     */
    private fun addAlgorithmPropertiesToProvisionItem() {
        if (wifiListNetwork?.encryption != null && wifiListNetwork?.encryptionAlgorithm != null) {
            val encryptionAlgorithmPropertiesList =
                installationInfoResponse.encryptionAlgorithmPropertiesList
            val algoKey = wifiListNetwork?.encryptionAlgorithm?.siteSurveyIdentifier ?: ""
            for (properties in encryptionAlgorithmPropertiesList) {
                if (areSsidsEqualCaseInsensitive(algoKey, properties.siteSurveyIdentifier)) {
                    selectedWifiProvisionItem.addItem(
                        12,
                        properties.payloadValue
                    )
                    break
                }
            }
        }
    }

    override fun onStoredWifiItemClicked(position: Int, deviceType: NetworkDeviceTypeEnum?) {
        BaseLogger.d(
            "Stored Wifi at position " + position + " and of type " + deviceType?.name
                    + " selected."
        )
        // SMART_GATEWAY and ACCESS_POINT index the access-point list. Any other type, including
        // null, indexes the routers list.
        val storedWifiCredentials = when (deviceType) {
            NetworkDeviceTypeEnum.SMART_GATEWAY,
            NetworkDeviceTypeEnum.ACCESS_POINT
            -> accessPointsStoredWifiList[position]
            else -> routersStoredWifiList[position]
        }

        view?.trackProvisioning(storedWifiCredentials.networkDeviceType.analyticsValue)

        // Builds a fresh network item from the stored credentials. It takes the first encryption
        // and algorithm properties whose types equal the stored ones; if none match, that field
        // stays unset.
        wifiListNetwork = WifiNetworkListItem()
        wifiListNetwork?.wifiName = storedWifiCredentials.ssid
        for (properties in installationInfoResponse.encryptionPropertiesList) {
            if (storedWifiCredentials.encryptionType == properties.encryption) {
                wifiListNetwork?.encryption = properties
                break
            }
        }
        for (properties in installationInfoResponse.encryptionAlgorithmPropertiesList) {
            if (storedWifiCredentials.algorithmType == properties.algorithm) {
                wifiListNetwork?.encryptionAlgorithm = properties
                break
            }
        }
        val encryptedPassword: String = storedWifiCredentials.encryptedPassword

        val password: String = passwordDecryptor.decryptItem(encryptedPassword)

        // A decrypt result equal to its input is treated as failure. The method then returns
        // without a page change, leaving wifiListNetwork with only the name and encryption fields
        // set.
        if (password == encryptedPassword) {
            // Error decrypting
            return
        }

        wifiListNetwork?.password = password
        wifiListNetwork?.isStoredWifi = true
        pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE)
    }

    override fun scanNetworksButtonClicked() {
        BaseLogger.d("scanNetworksButton clicked")
        view?.showLookingForSurroundingNetworks()

        // Goes through prepareOrSendCall, so a pending reopen of the setup page or the action-6
        // gate can redirect instead of sending.
        prepareOrSendCall()
    }

    override fun restartButtonClicked() {
        view?.run {
            sharedCameraHelper?.run {
                // The current camera's identifier is cleared before restarting with this
                // presenter's installable model.
                currentInstallingCamera?.identifier = null
            }
        }
        view?.restartInstallation(getSpecificInstallableModel())
    }

    override fun exitButtonClicked() {
        if (!allowUserToExitInstallations) {
            view?.showDisconnectFromConfigNetworkSnackbar()
            allowUserToExitInstallations = true
            return
        }

        view?.run {
            sharedCameraHelper?.run {
                clearCurrentInstallingCamera()
            }
        }
        view?.exitInstallation()
    }

    /**
     * Examples: setup-network page on top with 2 pager clients gives false; with 1 client gives
     * true; any other page gives true; an empty stack gives false.
     */
    override fun shouldShowActionBarShadow(): Boolean {
        //set shadow off if the setup-network page has more than one pager page, on otherwise
        return if (pageStack.isNotEmpty()) {
            !(pageStack.peek() === CameraInstallPageEnum.SETUP_NETWORK_PAGE) || wifiProvisionerPageClients.size <= 1
        } else {
            false
        }
    }

    override fun advancedDialogOkButtonClicked() {
        pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE)
    }

    override fun getCurrentView(): Int {
        // Throws EmptyStackException if called before any page has been pushed.
        return pageStack.peek().value
    }

    override fun setPreviousView(previousView: Int) {
        previousPageEnum = CameraInstallPageEnum.fromTypeId(previousView)
    }

    override fun getWifiProvisionItem(): WifiProvisionItem? {
        return selectedWifiProvisionItem
    }

    /**
     * Only NO_VALID_ACCESS_POINTS_PAGE consumes back presses, and it goes through the same
     * two-click exit rule. An empty stack throws here.
     */
    override fun onBackPressed(): Boolean {
        // Override if special behavior is needed when the back button is pressed
        when (pageStack.peek()) {
            CameraInstallPageEnum.NO_VALID_ACCESS_POINTS_PAGE -> {
                exitButtonClicked()
                return true
            }
            else -> return false
        }
    }

    /**
     * A non-flow page on top is popped first, so it is replaced, not stacked. The new page is
     * pushed unless it already equals the new top, which avoids duplicates. Example: pushing
     * SETUP_NETWORK_PAGE when a flow page SETUP_NETWORK_PAGE is already on top leaves the stack
     * unchanged but renders it again.
     */
    protected fun pushView(newPage: CameraInstallPageEnum) {
        if (!pageStack.empty() && !pageStack.peek().isFlowPage) {
            pageStack.pop()
        }

        if (pageStack.empty() || newPage != pageStack.peek()) {
            pageStack.push(newPage)
        }

        showCurrentView()
    }

    /**
     * Renders whatever is on top. The select-wifi page rebuilds the stored lists before drawing
     * its cards, and the setup-network page fetches wifiPagerPageClients again on each render.
     */
    private fun showCurrentView() {
        when (pageStack.peek()) {
            CameraInstallPageEnum.CONNECTING_TO_CAMERA_PAGE -> {
                BaseLogger.d("pushing connecting-to-camera page")

                view?.showConnectingPage()
                view?.updateConnectingPage(getSpecificInstallableModel(), installationInfo.givenName)
            }
            CameraInstallPageEnum.LOADING_PAGE -> {
                BaseLogger.d("pushing loading page")
                view?.showSpinnerPage()
            }
            CameraInstallPageEnum.SELECT_WIFI_PAGE -> {
                BaseLogger.d("pushing select-wifi page")
                view?.showWifiSelectionPage()

                updateWifiInfo()
                updateWifiSelectionPage()
            }
            // Passing this as the listener routes the pager's nav-button callbacks back to
            // enableNavButton and disableNavButton.
            CameraInstallPageEnum.SETUP_NETWORK_PAGE -> {
                BaseLogger.d("pushing setup-network page")
                wifiProvisionerPageClients = wifiPagerPageClients

                view?.initNetworkSetupPageWithOptions()
                view?.setupNetworkSetupPageUI(
                    wifiListNetwork,
                    wifiProvisionerPageClients,
                    this,
                    view?.installingCamera?.isAttemptingToRecover ?: false,
                    installationInfoResponse,
                )
            }
            CameraInstallPageEnum.RESTART_PAGE -> {
                BaseLogger.d("pushing restart-installation page")
                view?.showRestartPage()
            }
            CameraInstallPageEnum.NO_VALID_ACCESS_POINTS_PAGE -> {
                BaseLogger.d("pushing no valid access points page")
                view?.showNoValidAccessPointsPage(installationInfoResponse.deviceSpecificNetworkInformation)
            }
            CameraInstallPageEnum.NONE, null -> Unit
        }
    }

    val isCurrentPageSelectWifiScreen: Boolean
        get() = !pageStack.isEmpty() && pageStack.peek() === CameraInstallPageEnum.SELECT_WIFI_PAGE

    /**
     * With no view, nothing is done. With no stored credentials and no site survey, it returns at
     * once, and updateWifiSelectionPage later shows the no-valid-access-points page. With no
     * stored credentials but site survey support, a scan starts instead.
     */
    private fun updateWifiInfo() {
        if (view == null) {
            return
        }

        val hasStoredWifiCredentials = hasStoredWifi()
        if (!hasStoredWifiCredentials && !installationInfoResponse.supportsSiteSurvey) {
            BaseLogger.d("No stored wifi and does not support site survey, returning.")
            return
        }
        if (!hasStoredWifiCredentials) {
            BaseLogger.d("No stored wifi. Initiating site survey.")
            scanNetworksButtonClicked()
            return
        }

        // The lists are rebuilt from the response on each render so repeated visits do not
        // duplicate entries. A previous selection is dropped.
        accessPointsStoredWifiList.clear()
        routersStoredWifiList.clear()
        for (storedWifi in installationInfoResponse.storedWifiCredentials) {
            when (storedWifi.networkDeviceType) {

                NetworkDeviceTypeEnum.SMART_GATEWAY,
                NetworkDeviceTypeEnum.ACCESS_POINT
                -> accessPointsStoredWifiList.add(storedWifi)

                else -> routersStoredWifiList.add(storedWifi)
            }
        }
        wifiListNetwork = null
    }

    private fun updateWifiSelectionPage() {
        view?.run {
            // Cards appear only for non-empty lists, so a camera with only router credentials
            // shows just the routers card.
            if (accessPointsStoredWifiList.isNotEmpty()) {
                showAccessPointsCard(accessPointsStoredWifiList)
            }
            if (routersStoredWifiList.isNotEmpty()) {
                showRoutersCard(routersStoredWifiList)
            }
            if (!installationInfoResponse.supportsSiteSurvey) {
                // Completely remove "other network" ui
                hideOtherNetworksUi()
                // Without site survey and without stored credentials there is nothing to choose,
                // so the no-valid-access-points page replaces this one.
                if (!hasStoredWifi()) {
                    pushView(CameraInstallPageEnum.NO_VALID_ACCESS_POINTS_PAGE)
                }
            }
            if (isUnsupportedFirmwareVersion) {
                hideScanNetworksButton()
            }
        }
    }

    /**
     * Returns false when the view has no provisioning details. Then the page stays and no command
     * is sent.
     */
    private fun getPasswordAndProvision(): Boolean {
        val provisionDetails = view?.provisionDetails
        if (provisionDetails != null) {
            selectedWifiProvisionItem.update(provisionDetails)
            proceedToNextCall()
            return true
        }
        return false
    }

    /**
     * Moves past the current command before deciding what to send next.
     */
    fun proceedToNextCall() {
        installationCommandQueueManager.incrementCurrentPosition()
        prepareOrSendCall()
    }

    private fun prepareOrSendCall() {
        // This check comes before the action-6 gate, so returning from the setup page reopens it
        // instead of sending.
        if (previousPageEnum == CameraInstallPageEnum.SETUP_NETWORK_PAGE) {
            // Reopen the setup-network page when it was the previous view
            addNetworkButtonClicked()
            previousPageEnum = null
            return
        }

        // Show the wifi selection page before the pending wireless networks command is sent
        if (installationCommandQueueManager.getNextCommandAction() == 6
            && !isCurrentPageSelectWifiScreen
        )
        {
            // With no stored credentials and unsupported firmware, the select-wifi page is skipped
            // and manual network entry opens directly.
            if (!hasStoredWifi() && isUnsupportedFirmwareVersion) {
                addNetworkButtonClicked()
                return
            }
            // When the select-wifi page is already on top, for example after the scan button, the
            // gate is passed and commands are sent.
            pushView(CameraInstallPageEnum.SELECT_WIFI_PAGE)
            return
        }
        installationCommandQueueManager.sendCommands()
    }

    /**
     * The loading page is shown before the first command so there is feedback while it runs.
     */
    fun startSendingCommands() {
        BaseLogger.d("Starting command calls")
        pushView(CameraInstallPageEnum.LOADING_PAGE)
        prepareOrSendCall()
    }

    /**
     * Replaces the lists with new instances and empties the page stack. wifiListNetwork is not
     * reset here.
     */
    private fun clearWifiAndPageData() {
        wifiNetworksList = mutableListOf()
        accessPointsStoredWifiList = mutableListOf()
        routersStoredWifiList = mutableListOf()
        pageStack.clear()
    }

    /**
     * Lowercases both strings with the default locale and compares the results.
     */
    private fun areSsidsEqualCaseInsensitive(ssid1: String, ssid2: String): Boolean {
        val alphaSsidLower = ssid1.lowercase(Locale.getDefault())
        val betaSsidLower = ssid2.lowercase(Locale.getDefault())
        return alphaSsidLower == betaSsidLower
    }

    private fun hasStoredWifi(): Boolean {
        return !installationInfoResponse.storedWifiCredentials.isEmpty()
    }

    /**
     * Undoes onStart: default network removed, queue position reset and connection stopped. It
     * assumes onStart ran, since the manager is lateinit.
     */
    override fun onStop() {
        view?.removeWifiAsDefaultNetwork()
        installationCommandQueueManager.resetCurrentPosition()
        installationCommandQueueManager.stopConnection()
    }
}
