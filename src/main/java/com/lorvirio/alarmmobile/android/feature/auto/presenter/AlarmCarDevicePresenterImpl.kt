/*
 * Builds the grid of items shown on a car display from cached scene and garage door responses plus
 * the customer's saved item preferences, then tells the screen how to draw each item.
 * onGetTemplateCalled drives a render: it picks the empty-grid message, rebuilds carItems, then
 * sets each item's icon or loading state. onUpdate reacts to responses: a save response arms a
 * flag so that the next action-sets response rebuilds the list and compares it with the old one,
 * and a delete response reloads the screen if a shown scene is gone. Clicks send requests through
 * the client, and a clicked scene shows as loading for three seconds through a delayed post on the
 * UI thread handler.
 */
package com.lorvirio.alarmmobile.android.feature.auto.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoItemModel
import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.auto.client.AlarmCarDeviceClient
import com.lorvirio.alarmmobile.android.feature.auto.client.AlarmCarDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreenData
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageDoorItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ParcelableCopier
import com.lorvirio.alarmmobile.android.util.factory.GaragePresentableFactory
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.android.webservice.response.DeleteActionSetResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.android.webservice.response.SaveActionSetResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class AlarmCarDevicePresenterImpl(
        screenData: AlarmCarDeviceScreenData,
        private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        client: AlarmCarDeviceClient? = null,
        private val preferencesAdapter: AndroidAutoPreferencesAdapter = AndroidAutoPreferencesAdapter(screenData.alarmApplication.context),
        private val parcelableCopier: ParcelableCopier = ParcelableCopier()) :
        AlarmCarPresenter<AlarmCarDeviceScreen, AlarmCarDeviceClient> {

    /**
     * Set by a SaveActionSetResponse and cleared by the next GetActionSetsResponse, so only an
     * action-sets refresh that follows a save causes a rebuild.
     */
    private var isSceneUpdateExpected = false

    private val alarmApplication: AlarmApplication = screenData.alarmApplication
    private val garageDoorResources: GarageDoorItemResourcesCollection = screenData.garageDoorResources
    private val screenStrings: AlarmCarDeviceStrings = screenData.strings

    private val mvpHandler: MVPHandler = UiThreadHandler()
    /**
     * IDs of scenes clicked within the last three seconds; decideDeviceStatus draws these as
     * loading instead of their icon.
     */
    private val executingScenes: MutableSet<Long> = mutableSetOf()

    private var _client: AlarmCarDeviceClient? = client
    /**
     * Mixed list of ActionSet copies, GaragePresentable items and settings AndroidAutoItemModel
     * entries, refilled in place by setDevices and drawn in list order by decideDeviceStatus.
     */
    private var carItems: MutableList<Any> = mutableListOf()

    override val screen: AlarmCarDeviceScreen = screenData.screen

    private val customerId
        get() = multiSystemAccessManager.selectedCustomerId

    /**
     * Looked up on every access, so the current garage write and offline-status permissions are
     * passed in each time.
     */
    private val garagePresentableFactory: GaragePresentableFactory
        get() = GarageResourcesCache.getPresentableFactory(
                alarmApplication,
                hasPermissions(GarageDoorsWritePermissionChecker()),
                hasPermissions(OfflineStatusPhaseOnePermissionsChecker())

        )


    /**
     * Builds a client on first access, with this presenter as its callback, and stores it so later
     * reads reuse it; a client passed to the constructor skips this.
     */
    override val client: AlarmCarDeviceClient
        get() = _client ?: AlarmCarDeviceClientImpl(
                alarmApplication,
                RequestProcessor(),
                this,
                alarmApplication.uberPollingManager).also { _client = it }


    /* AlarmCarPresenter */
    override fun <T : BaseResponse> onUpdate(response: T, uberPollId: Bundle?) {
        when (response) {
            is GetActionSetsResponse -> checkForUpdatedScenes()
            is DeleteActionSetResponse -> checkForDeletedScenes()
            is SaveActionSetResponse -> isSceneUpdateExpected = true
            else -> screen.invalidateScreen()
        }
    }

    /**
     * setDevices must run before decideDeviceStatus, which only reads the carItems it fills.
     */
    fun onGetTemplateCalled() {
        setNoItemsMessage()
        setDevices()
        decideDeviceStatus()
    }

    private fun setNoItemsMessage() {

        // If any supported scene or door exists, an empty grid means the user selected none;
        // otherwise nothing here supports the car display.
        val availableItems = getSupportedScenes().isNotEmpty() || getSupportedGarageDoors().isNotEmpty()

        screen.setNoItemsMessage(
                if (availableItems) {
                    screenStrings.noSelectedDevices
                } else {
                    screenStrings.noAvailableDevices
                }
        )
    }

    private fun getSupportedGarageDoors(): List<GarageDoorItem> {
        val response = alarmApplication.getCachedResponse(GetGarageDoorsListResponse::class.java)
        // mapNotNull with takeIf acts as a filter on supportsAndroidAuto; a missing cached
        // response gives an empty list.
        return response?.garageDoorsList
                ?.mapNotNull { it.takeIf { it.supportsAndroidAuto } }
                ?: emptyList()
    }

    private fun getSupportedScenes(): List<ActionSet> {
        val response = alarmApplication.getCachedResponse(GetActionSetsResponse::class.java)
        return response?.actionSets
                ?.mapNotNull { it.takeIf { it.supportsAndroidAuto } }
                ?: emptyList()
    }

    private fun checkForUpdatedScenes() {
        if (isSceneUpdateExpected) {
            isSceneUpdateExpected = false

            // Snapshot taken before setDevices clears and refills carItems; the comparison relies
            // on the elements' equals.
            val originalDevices = carItems.toMutableList()
            setDevices()

            //Reload screen if there are any new scenes
            if (originalDevices != carItems) {
                updateDevicesDisplayed()
            }
        }
    }

    private fun checkForDeletedScenes() {
        val supportedScenes = getSupportedScenes()

        // True when every shown scene ID is still in the supported list, and also when no scenes
        // are shown. For example, if scenes 5 and 7 are shown and only 5 is still supported, this
        // is false and the screen reloads.
        val devicesContainScene = carItems
                .filterIsInstance<ActionSet>()
                .all { supportedScenes.map { scene -> scene.actionSetId }.contains(it.actionSetId) }

        if (!devicesContainScene) {
            updateDevicesDisplayed()
        }
    }

    private fun updateDevicesDisplayed() {
        screen.pushDevicesChangedScreen()
        screen.invalidateScreen()
    }

    private fun hasPermissions(checker: PermissionsChecker) =
            multiSystemAccessManager.hasSufficientPermissions(checker)

    private fun setDevices() {
        val items = preferencesAdapter.getAndroidAutoItems(customerId)

        val supportedGarageDoors = getSupportedGarageDoors()
        val supportedScenes = getSupportedScenes()

        // Cleared before either branch, so repeated renders never stack duplicate items.
        carItems.clear()

        // Null means no preferences are saved for this customer, so defaults are built. An empty
        // saved list takes the other path and adds nothing.
        if (items == null) {
            initializeAndroidAutoItems(supportedScenes, supportedGarageDoors)
            return
        }

        handleSavedAndroidAutoItems(items, supportedScenes, supportedGarageDoors)

    }

    private fun initializeAndroidAutoItems(scenes: List<ActionSet>?, garageDoors: List<GarageDoorItem>?) {
        if (hasPermissions(ExecuteActionsWritePermissionChecker())) {
            carItems.addAll(getDefaultScenes(scenes))
        }

        if (hasPermissions(GarageDoorsWritePermissionChecker())) {
            carItems.addAll(getDefaultGarageDoors(garageDoors))
        }

        // Settings are added when anything was added, or when the user may run scenes and scenes
        // exist even though none were of type 1 or 2.
        if (carItems.isNotEmpty() ||
                (hasPermissions(ExecuteActionsWritePermissionChecker()) &&
                        scenes?.isNotEmpty() == true)) {
            addSettings(true)
        }
    }

    private fun handleSavedAndroidAutoItems(items: List<AndroidAutoItemModel>,
                                            scenes: List<ActionSet>?,
                                            garageDoors: List<GarageDoorItem>?) {

        // device types: 36 garage door, 0 scene, -1 settings
        items.filter { it.isSelected }.forEach {
            // Only selected entries get here, so the settings call always passes true; settings
            // are added only when more than one entry is saved, and unknown device types are
            // ignored.
            when (it.deviceType) {
                36 -> addSavedGarageDoor(it, garageDoors)
                0 -> addSavedScene(it, scenes)
                -1 -> if (items.size > 1) addSettings(it.isSelected)
            }
        }
    }

    private fun getDefaultScenes(scenes: List<ActionSet>?): List<ActionSet> {

        // Keeps only scenes whose actionSetType is 1 or 2, deep-copies each one, and drops any
        // copy that is not an ActionSet.
        val availableScenes = scenes
                ?.filter { it.actionSetType == 1 || it.actionSetType == 2 }
                ?.mapNotNull { parcelableCopier.immediateDeepCopy(it) as? ActionSet }
                ?: emptyList()

        return availableScenes
    }

    private fun getDefaultGarageDoors(garageDoors: List<GarageDoorItem>?): ArrayList<GaragePresentable> {
        val garageDoorsArrayList = garageDoors?.toCollection(ArrayList())

        val garageDoorPresentableList = GarageResourcesCache.getGaragePresentableListCreator(
                alarmApplication,
                hasPermissions(GarageDoorsWritePermissionChecker()),
                hasPermissions(OfflineStatusPhaseOnePermissionsChecker())
        ).createPresentableList(garageDoorsArrayList, PresentableParams(
                hasPermissions(GarageDoorsWritePermissionChecker()),
                garageDoorResources))

        // Only enabled presentables become default grid items.
        return garageDoorPresentableList.filter { it.isEnabled }.toCollection(ArrayList())
    }

    private fun addSavedGarageDoor(item: AndroidAutoItemModel, garageDoors: List<GarageDoorItem>?) {
        // The door's id is widened to Long to match the saved id; a saved door that no longer
        // exists adds nothing.
        val foundGarageDoor = garageDoors?.find { it.id.toLong() == item.id } ?: return

        carItems.add(garagePresentableFactory.newPresentable(foundGarageDoor))
    }

    private fun addSavedScene(item: AndroidAutoItemModel, scenes: List<ActionSet>?) {
        // A deep copy is stored rather than the cached scene object; a saved scene missing from
        // the list is skipped.
        val foundScene = scenes?.find { it.actionSetId == item.id } ?: return
        (parcelableCopier.immediateDeepCopy(foundScene) as? ActionSet)?.let { carItems.add(it) }
    }

    private fun addSettings(isSelected: Boolean) {
        // Neither a scene nor a door, so decideDeviceStatus draws it as the settings gear.
        carItems.add(AndroidAutoItemModel(-1, isSelected, -1))
    }

    private fun decideDeviceStatus() {
        carItems.forEach {
            when (it) {
                is ActionSet -> {
                    if (executingScenes.contains(it.actionSetId)) {
                        // A running scene shows its name as loading with empty status text.
                        screen.setGridItemLoading(it.actionSetName, "")
                    } else {
                        screen.setSceneGridItemIcon(it)
                    }
                }
                is GaragePresentable -> {
                    // A door that is still polling shows its description and status text as
                    // loading.
                    if (it.isDevicePolling) {
                        screen.setGridItemLoading(it.deviceDescription, it.deviceStatusDescription)
                    } else {
                        screen.setGarageDoorGridItemIcon(it)
                    }
                }
                // any new types will be settings gears
                else -> screen.setSettingsItemIcon()
            }
        }
    }

    fun sceneClicked(sceneId: Long, index: Int) {
        // Analytics are logged before the lookup, so clicks on IDs not in carItems are still
        // logged.
        ADCAnalyticsUtilsActions.logSceneAnalytics(index, "Android Auto", "Run Scene")

        val scene = carItems
                .find { it is ActionSet && it.actionSetId == sceneId }
                as? ActionSet
                ?: return

        // The loading state lasts until the delayed callback runs 3000 ms later. Clicking the same
        // scene twice keeps one set entry, which the first callback removes.
        executingScenes.add(scene.actionSetId)

        client.sendSceneRequest(customerId, scene.actionSetId, scene.actionSetType)

        mvpHandler.postDelayed({ onSceneLoadingCompleted(scene) }, 3000L)
        screen.invalidateScreen()
    }

    /**
     * Runs from the delayed post in sceneClicked; it removes the scene from executingScenes and
     * redraws the grid.
     */
    fun onSceneLoadingCompleted(scene: ActionSet) {
        executingScenes.remove(scene.actionSetId)
        screen.invalidateScreen()
    }


    fun garageDoorClicked(garageId: Int) {
        val bestGarageDoor = carItems
                .find { it is GaragePresentable && it.id == garageId }
                as? GaragePresentable
                ?: return

        // Clicks on doors whose status is 0 or 1000001 send no request.
        if (bestGarageDoor.deviceStatus in listOf(0, 1000001)) {
            return
        }

        // status 3 sends set point 2, anything else sends set point 3
        val desiredGarageDoorState = when (bestGarageDoor.deviceStatus) {
            3 -> 2
            else -> 3
        }

        client.sendGarageDoorRequest(customerId, bestGarageDoor.id, desiredGarageDoorState)
        // Logged after the request is sent, as "Open" when set point 3 was sent and "Close"
        // otherwise.
        ADCAnalyticsUtils.feature(
                "Garage Doors",
                "Android Auto",
                if (desiredGarageDoorState == 3) {
                    "Open"
                } else {
                    "Close"
                })
    }

    companion object
}
