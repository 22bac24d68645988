/*
 * Drives a dashboard card that lists drones from the cached drone list and overlays live
 * per-device state on them. Cached list items go into droneItemUpdates, are mapped to
 * Loading-state UI models and trigger one state request per drone; state replies and pushed
 * updates both feed droneStateUpdates, whose running map is combined with the list into the shared
 * drones flow that the view collects. Missions and points of interest are fetched once per device
 * after the first list and kept in maps, which the click handlers read to build action sheets.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.card.client.DroneCardClient
import com.lorvirio.alarmmobile.android.feature.drone.card.client.DroneCardClientImpl
import com.lorvirio.alarmmobile.android.feature.drone.card.model.DroneLastMissionButtonStateUiModel
import com.lorvirio.alarmmobile.android.feature.drone.card.model.DroneLiveViewButtonStateUiModel
import com.lorvirio.alarmmobile.android.feature.drone.card.view.CardDroneView
import com.lorvirio.alarmmobile.android.feature.drone.common.DroneCacheImpl
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneBatteryLevelUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneStatusUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DroneStateDataModel
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneMissionsResponse
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDronePoisResponse
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateResponse
import com.lorvirio.alarmmobile.android.webservice.response.DroneListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class CardDronePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    dispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider(),
) : AlarmPresenterImpl<CardDroneView, DroneCardClient>(application, msaManager, requestProcessor, dispatchersProvider), CardDronePresenter {

    override fun createClient(): DroneCardClientImpl {
        return DroneCardClientImpl(mAlarmApplication, mRequestProcessor, this, DroneCacheImpl)
    }

    /**
     * Has no replay, so a state is seen only by the scan below while drones is being collected;
     * both request replies and pushed socket updates arrive here.
     */
    private val droneStateUpdates = MutableSharedFlow<DroneStateDataModel>()

    // Keeps the latest known state per device id
    private val droneStates: Flow<Map<Int, DroneStateDataModel>> = droneStateUpdates
        .scan(initial = mutableMapOf()) { map, state ->
            map[state.deviceId] = state
            map
        }

    /**
     * replay = 1 keeps the latest list, so a list emitted before drones is first collected is
     * still delivered when collection starts.
     */
    private val droneItemUpdates = MutableSharedFlow<List<DroneListItem>>(replay = 1)

    /**
     * Because of shareIn below, the mapping and the onEach request side effect run once per list
     * emission, not once per collector; the upstream starts at the first collector and then stays
     * active for presenterScope.
     */
    private val drones: Flow<List<DroneUiModel>> = droneItemUpdates.map { dronItems ->
        dronItems.map(::toDroneCardUiModel)
    }.onEach { list ->
        sendDroneStateRequests(list)
    }.combine(droneStates) { dronUiModels, states ->
        dronUiModels.map { droneUiModel ->
            val state = states[droneUiModel.deviceId] ?: return@map droneUiModel
            droneUiModel.copy(
                status = DroneStatusUiModel.fromString(state.status),
                batteryLevel = DroneBatteryLevelUiModel.fromInt(state.batteryLevel),
                liveViewButtonState = DroneLiveViewButtonStateUiModel.fromDroneStatus(
                    status = DroneStatusUiModel.fromString(state.status)
                ),
            )
        }
    }.shareIn(
        scope = presenterScope,
        started = SharingStarted.Lazily,
        replay = 1,
    )

    /**
     * Keyed by device id and filled only by successful responses; a device whose request failed or
     * has not returned yet reads as an empty list in the click handlers.
     */
    private val pois: MutableMap<Int, GetDronePoisResponse> = mutableMapOf()
    private val missions: MutableMap<Int, GetDroneMissionsResponse> = mutableMapOf()

    /**
     * Makes the cache emission and the mission and point-of-interest fetch happen only on the
     * first view creation, while the collection below is started again each time the view is
     * created.
     */
    private var isViewCreatedInitially: Boolean = false

    override fun onViewCreated() {
        super.onViewCreated()
        if (!isViewCreatedInitially) {
            isViewCreatedInitially = true
            droneItemUpdates.tryEmit(getDronesFromCache())
            sendDroneMissionAndPoiRequests()
        }
        // Launched in viewScope, so the collection ends when that scope ends; the replayed latest
        // list updates a recreated view at once.
        viewScope?.launch {
            drones.collect { uiModels ->
                getView()?.updateView(uiModels)
            }
        }
    }

    /**
     * Launches one independent request per drone, so replies can arrive in any order; the scan
     * keeps the latest state per device whatever the order.
     */
    private fun sendDroneStateRequests(
        uiModels: List<DroneUiModel>,
    ) {
        uiModels.forEach { uiModel ->
            presenterScope.launch {
                val client = getClient() ?: return@launch
                val response = client.getDroneState(uiModel.deviceId)
                if (response != null && response.isSuccess) {
                    response.state?.let { state ->
                        droneStateUpdates.emit(state)
                    }
                }
            }
        }
    }

    /**
     * Waits for the first combined list, so these requests cover only the drones known at that
     * moment; later lists do not fetch missions or points of interest again.
     */
    private fun sendDroneMissionAndPoiRequests() {
        presenterScope.launch {
            val uiModels = drones.first()
            uiModels.forEach { uiModel ->
                sendDroneMissionRequest(uiModel.deviceId)
                sendDronePoiRequest(uiModel.deviceId)
            }
        }
    }

    private fun sendDroneMissionRequest(deviceId: Int) {
        presenterScope.launch {
            val client = getClient() ?: return@launch
            client.getMissions(deviceId)?.let { response ->
                if (response.isSuccess) {
                    missions[deviceId] = response
                }
            }
        }
    }

    private fun sendDronePoiRequest(deviceId: Int) {
        presenterScope.launch {
            val client = getClient() ?: return@launch
            client.getPois(deviceId)?.let { response ->
                if (response.isSuccess) {
                    pois[deviceId] = response
                }
            }
        }
    }

    /**
     * Re-emitting the cached list makes onEach in drones send a fresh state request for every
     * drone in it.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()

        doDroneListRequest()
    }

    override fun onLiveViewClicked(deviceId: Int) {

    }

    override fun onLastMissionClicked(deviceId: Int) {
        SocketSessionInitializer.getInstance().receiveFakeDroneMessage()
    }

    override fun onGoToPoiClicked(deviceId: Int) {
        // Only the id and name are copied into the sheet items; an unknown device gives an empty
        // sheet.
        val pois = pois[deviceId]?.pois.orEmpty().map { poi ->
            DronePoi(
                poiId = poi.poiId,
                name = poi.name,
            )
        }
        getView()?.showSelectPoiActionSheet(deviceId, pois)
    }

    override fun onStartMissionClicked(deviceId: Int) {
        // poiCount is the number of point-of-interest ids in the mission.
        val dronMissions = missions[deviceId]?.missions.orEmpty().map { mission ->
            DroneMission(
                missionId = mission.missionId,
                name = mission.name,
                poiCount = mission.poiIds.size,
            )
        }
        getView()?.showSelectMissionActionSheet(deviceId, dronMissions)
    }

    override fun onDroneImageClicked(deviceId: Int) {
        presenterScope.launch {
            // Uses the latest shared list; indexOfFirst gives -1 for an unknown id, which is
            // raised to 0 so the sheet opens on the first drone.
            val uiModels = drones.first()
            val index = uiModels.indexOfFirst { it.deviceId == deviceId }
            getView()?.showStartFlightActionSheet(
                drones = uiModels,
                selectedIndex = index.coerceAtLeast(0),
            )
        }
    }

    override fun onMissionSelected(deviceId: Int, mission: DroneMission) {

    }

    override fun onPoiSelected(deviceId: Int, poi: DronePoi) {

    }

    fun doDroneListRequest() {
        droneItemUpdates.tryEmit(getDronesFromCache())
    }

    /**
     * Only GetDroneStateResponse is handled; any other response type is ignored. The emit is
     * launched because emit suspends and onUpdate does not.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        presenterScope.launch {
            when (response) {
                is GetDroneStateResponse -> {
                    response.state?.let { dronState ->
                        droneStateUpdates.emit(dronState)

                        // The card counts as updated for interactivity timing only when a view is
                        // attached and the update carried a state.
                        if (isViewAttached) {
                            TimeToInteractiveDebouncer.onDashboardCardUpdated()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list when nothing is cached, which gives the card no drones and starts no
     * state requests.
     */
    private fun getDronesFromCache(): List<DroneListItem> {
        val cachedResponse = mAlarmApplication.getCachedResponse(GetDroneListResponse::class.java)
        return cachedResponse?.droneList.orEmpty()
    }

    /**
     * Only id, name and image come from the list item; status, battery and live-view state start
     * as Loading until a state arrives, and the last-mission button starts as NoActivity.
     */
    private fun toDroneCardUiModel(item: DroneListItem): DroneUiModel {
        return DroneUiModel(
            deviceId = item.deviceId,
            name = item.name,
            status = DroneStatusUiModel.Loading,
            batteryLevel = DroneBatteryLevelUiModel.Loading,
            liveViewButtonState = DroneLiveViewButtonStateUiModel.Loading,
            lastMissionButtonState = DroneLastMissionButtonStateUiModel.NoActivity,
            imageUrl = item.imageUrl,
        )
    }

    override fun shouldRefreshCard(): Boolean {
        return false
    }
}
