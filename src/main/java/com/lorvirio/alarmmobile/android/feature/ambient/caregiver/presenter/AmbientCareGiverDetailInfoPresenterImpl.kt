/*
 * Drives a caregiver's detail screen for one care receiver. On start it shows a cached events
 * summary if that summary belongs to this receiver, and a loading state otherwise. It then always
 * asks the client for a fresh summary and for the customer's geofences. Results come back through
 * onUpdate: a summary rebuilds the card, the tiles and the call button; fences refresh the
 * location tile; a participant id starts a call. Microphone permission handling is delegated,
 * registered on attach and unregistered on detach. A granted permission requests the participant
 * id, and a failure of that request shows a snackbar.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientFeatureTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientActivityTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientBatteryTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientFeelingTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareReceiverDetailInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.hasFeature
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlow
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlowImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.CallButtonViewExtension
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.GetParticipantIdForCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.ParticipantIdResult
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * Bound to a single careReceiverId for its whole life. The injector and the microphone flow have
 * defaults, so callers may pass only the application, the initial-size model and the id. The same
 * flow instance both backs the delegated MicrophonePermissionRequestFlow members and is called
 * directly in attachView and detachView.
 */
class AmbientCareGiverDetailInfoPresenterImpl(
    application: AlarmApplication,
    nickNameInitialSizeModel: AmbientInitialSizeModel,
    injectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils(),
    private val careReceiverId: Int,
    private val microphonePermissionRequestFlow: MicrophonePermissionRequestFlow = MicrophonePermissionRequestFlowImpl(
        application
    )
) : AlarmPresenterImpl<AmbientCareReceiverDetailInfoView, AmbientCareGiverDetailInfoClient>(
    application, injectorUtils.provideMultiSystemAccessManager(),
    injectorUtils.provideRequestProcessor()
), AmbientCareGiverDetailInfoPresenter,
    MicrophonePermissionRequestFlow by microphonePermissionRequestFlow {

    /**
     * Gives the battery and activity tiles their answers about recent events: the latest battery
     * event and the presence of steps events.
     */
    private val ambientEventsUtil: AmbientEventsUtil = injectorUtils.provideAmbientEventsUtil()
    /**
     * Decides whether the detail screen may be shown at all and maps the care receiver item to the
     * card shown at the top.
     */
    private val ambientCardItemUtils =
        injectorUtils.provideAmbientCardItemUtils(application.context)
    /**
     * Built from the nickname size model and used to derive the nickname initials on the location
     * tile.
     */
    private val initialExtractor = injectorUtils.provideAmbientInitialExtractor(
        nickNameInitialSizeModel
    )
    /**
     * Formats the feeling tile's timestamp in the system time zone.
     */
    private val displayTimeUtil = injectorUtils.provideAmbientDisplayTimeUtil()

    /**
     * Passes this presenter as the third argument; results are expected to come back through
     * onUpdate and onRequestFailed.
     */
    override fun createClient() = AmbientCareGiverDetailInfoClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    override fun attachView(view: AmbientCareReceiverDetailInfoView, properties: ViewProperties) {
        // The superclass is named explicitly so that AlarmPresenterImpl's attachView runs; the
        // view extension is attached only after that.
        super<AlarmPresenterImpl>.attachView(view, properties)
        attachViewExtension(view)
        // Registers this presenter for microphone flow callbacks such as permissionGranted;
        // detachView unregisters it, so the two calls must stay paired.
        microphonePermissionRequestFlow.registerCallback(this)
    }

    override fun onStart() {
        super.onStart()
        val cachedResponse =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)

        val cachedAmbientCareReceiverItem = cachedResponse?.ambientCareReceiverItem

        // The cache holds one summary, which may belong to another care receiver, so it is shown
        // only when the ids match; otherwise the screen shows loading until fresh data arrives.
        if (cachedAmbientCareReceiverItem != null && careReceiverId == cachedAmbientCareReceiverItem.careReceiverId) {
            updateView(cachedAmbientCareReceiverItem)
        } else {
            view?.showLoading()
        }

        // Runs whether or not cached data was shown, so cached content is always followed by a
        // refresh.
        requestLatestData()
    }

    override fun <T : BaseResponse> onUpdate(
        response: T,
        savedInstanceState: Bundle?
    ) {
        // The superclass handles the response first; each type below then updates only its own
        // part of the screen.
        super.onUpdate(response, savedInstanceState)

        when (response) {
            is GetAmbientCareReceiverEventsSummaryResponse -> {
                // A summary without an item leaves the current screen unchanged.
                response.ambientCareReceiverItem?.let {
                    updateView(it)
                }
            }

            is GetAllFencesForCustomerResponse -> {
                // An empty fence list is ignored, so the location tile keeps whatever fences it
                // already shows.
                if (response.geoFencesList.isNotEmpty()) {
                    view?.updateLocationTile(response.geoFencesList)
                }
            }

            is ParticipantIdResult -> {
                (view as? CallButtonViewExtension)?.startCall(response.participantId)
            }

            else -> {
                // Response is not handled
            }
        }
    }

    /**
     * A refresh repeats the same pair of requests as onStart, without the cache check or the
     * loading state.
     */
    override fun doRefreshCalled() {
        requestLatestData()
    }

    fun updateView(careReceiverItem: AmbientCareReceiverItem) {
        // When there is no first device, or it carries no permissions, dataShareAccept counts as
        // false.
        val shouldShowDetailInfo = ambientCardItemUtils.shouldShowDetailInfo(
            careReceiverItem.fistDevice?.myCirclePermissions?.dataShareAccept ?: false,
            careReceiverItem.devices
        )
        if (shouldShowDetailInfo) {
            view?.updateCareReceiverInfo(
                ambientCardItemUtils.mapCRItemToCardItem(
                    mAlarmApplication.context,
                    careReceiverItem,
                    true,
                    null
                )
            )
        } else {
            // Returns right after leaving the screen, so no tiles or call button are updated for a
            // receiver whose details may not be shown.
            view?.exitScreen()
            return
        }

        // Flag indicator 4 means no data may be collected for this care receiver
        val noDataAllowed =
            careReceiverItem.flagIndicator == 4

        // Each builder returns null when its feature is off, and listOfNotNull drops those; the
        // remaining tiles are ordered by getType, not by the order they are listed here.
        val ambientTileModels = listOfNotNull<AmbientTileModel>(
            createFeelingTileModel(careReceiverItem),
            createLocationTileModel(careReceiverItem),
            createActivityTileModel(careReceiverItem, noDataAllowed),
            createBatteryTileModel(careReceiverItem, noDataAllowed),
        ).sortedBy { it.getType() }

        // Below, the first argument needs the voice read permission and a receiver that is not a
        // client; the second needs only the write permission.
        view?.updateTiles(ambientTileModels)

        (view as? CallButtonViewExtension)?.updateCallButton(
            hasSufficientPermissions(AmbientVoiceReadPermissionChecker())
                    && !careReceiverItem.isClient,
            hasSufficientPermissions(AmbientVoiceWritePermissionChecker())
        )
    }

    override fun detachView() {
        super.detachView()
        detachViewExtension()
        microphonePermissionRequestFlow.unregisterCallBack()
    }

    override fun onActivityTileHeaderClicked() {
        // Reads the summary from the cache instead of the network and discards it if it belongs to
        // another care receiver.
        val careReceiverItem =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)?.ambientCareReceiverItem
                ?.takeIf { it.careReceiverId == careReceiverId }
        // The nickname is taken from the cached summary and falls back to an empty string when
        // nothing is cached for this care receiver.
        view?.goToActivityHistoryFragment(careReceiverId, careReceiverItem?.nickName ?: "")
    }

    override fun onBatteryTileHeaderClicked() {
        view?.goToBatteryHistoryFragment()
    }

    override fun onFeelingTileHeaderClicked() {
        view?.goToFeelingHistoryFragment(careReceiverId)
    }

    override fun onLocationTileHeaderClicked() {
        view?.goToLocationHistoryFragment()
    }

    /**
     * Fences come from the cache, not a new request; an empty or missing list causes no view
     * update.
     */
    override fun onLocationTileMapLoaded() {
        ((mAlarmApplication.getCachedResponse(
            GetAllFencesForCustomerResponse::class.java
        )?.geoFencesList ?: emptyList()).takeIf {
            it.isNotEmpty()
        })?.let { fences ->
            view?.updateLocationTile(fences)
        }
    }

    override fun onLocationTileClicked() {
        view?.goToPrimaryLocationFragment(careReceiverId)
    }

    override fun goToAndroidSettings() {
        (view as? MicrophonePermissionViewExtension)?.goToAndroidSettings()
    }

    override fun profileSettingClicked() {
        view?.goToProfileSettings(careReceiverId)
    }

    private fun createBatteryTileModel(
        item: AmbientCareReceiverItem,
        noDataAllowed: Boolean
    ): AmbientBatteryTileModel? {
        // Only the first entry of devices is checked; a missing device or missing features gives
        // false through the == true comparison.
        val deviceItem = item.devices.firstOrNull()
        val isBatteryFeatureActive = deviceItem?.features?.hasFeature(AmbientFeatureTypeEnum.BATTERY) == true
        return if (isBatteryFeatureActive) {
            val batteryTileModel = AmbientBatteryTileModel()

            // A null result means there was no battery event in the past seven days and leads to
            // errorCode 1.
            val lastBatteryEvent = ambientEventsUtil.getLatestBatteryEventFromThePast7Days(item.events)
            // Both flags need noDataAllowed. Example: with no data allowed, level 35 gives
            // errorCode 2 and level 10 gives level 0. Level exactly 20 matches neither flag and
            // falls through to the else branch with level 20. When data is allowed, both flags are
            // false.
            val hasHighBattery = lastBatteryEvent != null &&
                    noDataAllowed &&
                    lastBatteryEvent.batteryLevel > 20
            val hasLowBattery = lastBatteryEvent != null &&
                    noDataAllowed &&
                    lastBatteryEvent.batteryLevel < 20

            // Branches are tried in order and the first match wins, so a missing event overrides
            // everything else.
            when {
                lastBatteryEvent == null -> batteryTileModel.errorCode = 1

                hasHighBattery -> batteryTileModel.errorCode = 2

                hasLowBattery -> batteryTileModel.level = 0

                else -> {
                    // Battery states 1 and 2 are shown as charging
                    when (lastBatteryEvent.batteryState) {
                        1, 2 -> {
                            batteryTileModel.isCharging = true
                            batteryTileModel.level = lastBatteryEvent.batteryLevel
                        }

                        else -> {
                            batteryTileModel.level = lastBatteryEvent.batteryLevel
                        }
                    }
                }
            }
            // Set in every branch, from the separate BATTERY_HISTORY feature of the same device.
            batteryTileModel.historyEnabled =
                deviceItem?.features?.hasFeature(AmbientFeatureTypeEnum.BATTERY_HISTORY) == true
            batteryTileModel
        } else {
            null
        }
    }

    private fun createLocationTileModel(item: AmbientCareReceiverItem): AmbientLocationTileModel? {
        // Produces a tile only when fistDevice exists and has LOCATION; every other path reaches
        // the final return null.
        item.fistDevice?.let { device ->
            val locationFeatureIsActive = device.features?.hasFeature(AmbientFeatureTypeEnum.LOCATION) == true
            if (locationFeatureIsActive) {
                val shouldShowDataNotShared = shouldShowDataNotShared(
                    device.type,
                    device.myCirclePermissions
                )
                val locationItem = device.locationTileItem

                return AmbientLocationTileModel().apply {
                    // True only when the location data is shared and LOCATION_HISTORY is present.
                    // Example: gpsPermission false on device type 1 means data is not shared, so
                    // history is off even when the feature exists.
                    historyEnabled =
                        !(shouldShowDataNotShared || device.features?.hasFeature(
                            AmbientFeatureTypeEnum.LOCATION_HISTORY
                        ) != true)

                    lastLocationEnabled =
                        device.features?.hasFeature(AmbientFeatureTypeEnum.LAST_LOCATION) == true

                    // The map is dynamic only when the location state reports a valid map state;
                    // the state itself is copied alongside.
                    dynamicMapEnabled = locationItem.locationState.hasValidMapState()
                    this.locationState = locationItem.locationState
                    locationStatus = locationItem.locationStatus
                    fenceName = locationItem.fenceName
                    mapCenterPos = AmbientLocationMapPosition(
                        locationItem.mapCenterLatitude,
                        locationItem.mapCenterLongitude
                    )
                    locationAccuracy = locationItem.locationAccuracy
                    isPrimaryFenceAssigned = locationItem.isPrimaryFenceAssigned
                    displayTime.apply {
                        relativeTime = locationItem.relativeTime
                        relativeTimeAccessibilityText =
                            locationItem.relativeTimeAccessibilityText
                    }

                    // The nickname set on the line below is what the initials are derived from, so
                    // profile and initials come from the same item.
                    userInfo.apply {
                        profilePhotoUrl = item.profilePhotoUrl
                        nickname = item.nickName
                        nickNameInitialModel =
                            initialExtractor.geInitialModel(nickname)
                    }

                    val cachedResponse =
                        mAlarmApplication.getCachedResponse(GetAllFencesForCustomerResponse::class.java)
                    // Filled from the cached fences response, or an empty list when none is
                    // cached; onUpdate and onLocationTileMapLoaded may later replace what the tile
                    // shows.
                    geoFences = cachedResponse?.geoFencesList ?: emptyList()
                }
            }
        }
        return null
    }

    private fun shouldShowDataNotShared(
        deviceType: Int,
        myCirclePermissions: AmbientCareReceiverPermissions
    ): Boolean {
        // True when either GPS flag is false, unless the device type is 2. Example: accept true
        // and permission false on type 1 gives true, while type 2 gives false whatever the flags
        // are.
        return (!myCirclePermissions.gpsAccept ||
                !myCirclePermissions.gpsPermission) && deviceType != 2
    }

    /**
     * Shows a tile only when the first device has FEELING and a status is present; a missing time
     * does not hide the tile.
     */
    private fun createFeelingTileModel(item: AmbientCareReceiverItem): AmbientFeelingTileModel? {
        val deviceItem = item.devices.firstOrNull()
        val isFeelingFeature = deviceItem?.features?.hasFeature(AmbientFeatureTypeEnum.FEELING) == true
        val feelingType = item.feelingTile.status
        // A missing dateTimeUtc becomes -1, which is passed both to the event and to the time
        // formatter.
        val timeStamp: Long = item.feelingTile.dateTimeUtc ?: -1L

        return if (isFeelingFeature && feelingType != null) {
            AmbientFeelingTileModel().apply {
                feelingEvent = FeelingEvent(
                    feelingType,
                    timeStamp
                )
                displayTimeModel =
                    displayTimeUtil.getDisplayTimeFormatInSystemTz(timeStamp)
            }
        } else {
            null
        }
    }

    private fun createActivityTileModel(
        item: AmbientCareReceiverItem,
        noDataAllowed: Boolean
    ): AmbientActivityTileModel? {
        // Produces a tile only when fistDevice has ACTIVITY; otherwise execution reaches return
        // null.
        item.fistDevice?.let {
            val isActivityFeature = it.features?.hasFeature(AmbientFeatureTypeEnum.ACTIVITY) == true
            if (isActivityFeature) {
                val permissions = it.myCirclePermissions
                // Steps count as collectable only when both the accept flag and the permission
                // flag are true.
                val allowedToCollectSteps = permissions.stepsAccept && permissions.stepsPermission

                val tileModel = AmbientActivityTileModel()
                // The first matching case sets the error. Because noDataAllowed is checked after
                // the permission and event checks, a receiver without step permission gets
                // errorCode 1 even when no data is allowed, and noDataAllowed alone gives 2.
                when {
                    !allowedToCollectSteps -> tileModel.errorCode = 1

                    !ambientEventsUtil.hasStepsEventsInThePast7Days(item.events) -> tileModel.errorCode = 2

                    item.noRecentSteps -> tileModel.errorCode = 3

                    !ambientEventsUtil.hasRecordedStepsEvents(item.events) -> tileModel.errorCode = 4

                    noDataAllowed -> tileModel.errorCode = 2

                    else -> {
                        // Uses the device permissions' time zone to choose today's latest steps
                        // value, and pairs it with the item's moving average.
                        tileModel.steps = ambientEventsUtil.getLatestStepsValueForToday(
                            item.events, 0, it.myCirclePermissions.timeZone
                        )
                        tileModel.movingAverage = item.movingAverageSteps
                    }
                }
                return tileModel
            }
        }
        return null
    }

    private fun requestLatestData() {
        // Nothing is sent when there is no client. Both requests go out together, and each answer
        // reaches onUpdate on its own.
        getClient()?.let { client ->
            client.doGetAmbientCareReceiverEventsSummaryRequest(careReceiverId, 7)
            client.doGetAllFencesForCustomerRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    /**
     * Invoked by the microphone flow once access is granted; the resulting ParticipantIdResult
     * starts the call in onUpdate.
     */
    override fun permissionGranted() {
        getClient()?.doGetParticipantIdForCareReceiver(careReceiverId)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(
        request: T,
        exception: HttpException?
    ) {
        // Other failed requests get only the superclass handling; a failed participant id lookup
        // also shows a generic voice error, if the view can show snackbars.
        super.onRequestFailed(request, exception)
        when (request) {
            is GetParticipantIdForCareReceiverRequest -> {
                (view as? SnackbarController)?.showSnackbar(R.string.ambient_voice_generic_internal_error)
            }
        }
    }

    companion object
}
