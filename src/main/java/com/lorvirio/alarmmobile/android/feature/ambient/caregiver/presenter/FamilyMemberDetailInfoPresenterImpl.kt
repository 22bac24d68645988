/*
 * Drives the detail screen for one care receiver, whose id is fixed at construction. On start it
 * paints whatever is already held (the application's cached events summary when its id matches,
 * plus the cached geofence list), then asks the client for a fresh events summary and the
 * customer's fences. Replies come back through onUpdate, which routes each response type to
 * updateDetailInfoView or updateGeoFences. Both write into the shared FamilyMemberDetailInfoState
 * via updateState, while the nickname and tiles go straight to the view. Most click handlers read
 * the application's cached summary item to build navigation arguments, and do nothing while no
 * summary response is cached.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.factory.AmbientTilesFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.FamilyMemberDetailInfoInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterCacheStorage
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapGeoFenceModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapLocationMarkerModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberDetailInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCardItemUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientInitialExtractor
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.google.android.gms.maps.model.LatLng

class FamilyMemberDetailInfoPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    injectorUtils: FamilyMemberDetailInfoInjectorUtils = FamilyMemberDetailInfoInjectorUtils(),
    private val careReceiverId: Int,
    private val stateDelegate: PresenterStateDelegate<FamilyMemberDetailInfoState> = PresenterStateDelegate(
        initialState = FamilyMemberDetailInfoState()
    ),
) : AlarmPresenterImpl<FamilyMemberDetailInfoView, AmbientCareGiverDetailInfoClient>(
    application, msaManager, requestProcessor
),
    FamilyMemberDetailInfoPresenter,
    PresenterState<FamilyMemberDetailInfoState> by stateDelegate {

    private val tilesFactory: AmbientTilesFactory =
        injectorUtils.provideAmbientTilesFactory()
    private val cardItemUtils: AmbientCardItemUtils =
        injectorUtils.provideAmbientCardItemUtils(mAlarmApplication)
    private val initialExtractor: AmbientInitialExtractor =
        injectorUtils.provideAmbientInitialExtractor()
    /**
     * Supplies cachedGeoFencesList, which onStart shows before any fences response arrives.
     */
    private val cacheStorage: PresenterCacheStorage = injectorUtils.provideCacheStorage(
        mAlarmApplication
    )
    /**
     * Evaluated once at construction against the customer selected then; a later change of
     * customer is not reflected.
     */
    private val isCommercial = mMsaManager.isCommercialUnit(mAlarmApplication.selectedCustomerId)
    private val careReceiverUtils = injectorUtils.provideAmbientCareReceiverUtils()

    /**
     * Reads the application-wide cached summary, which may describe a different care receiver than
     * careReceiverId; only onStart compares the ids, the click handlers do not.
     */
    private fun getCareReceiverItem(): AmbientCareReceiverItem? {
        val response =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)

        return response?.ambientCareReceiverItem
    }

    override fun createClient(): AmbientCareGiverDetailInfoClient {
        return AmbientCareGiverDetailInfoClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Only a cached item whose id matches careReceiverId is shown at once without the loading
     * indicator. A mismatch, or no cached item at all, shows loading instead. A mismatch with no
     * view attached falls through to the final block, which behaves the same. Every path repaints
     * cached fences and then requests fresh data.
     */
    override fun onStart() {
        getCareReceiverItem()?.let { careReceiverItem ->
            if (careReceiverId == careReceiverItem.careReceiverId) {
                updateDetailInfoView(careReceiverItem)
                updateGeoFences(cacheStorage.cachedGeoFencesList)
                requestLatestData()
                return
            } else if (view != null) {
                view?.showLoading(true)
                updateGeoFences(cacheStorage.cachedGeoFencesList)
                requestLatestData()
                return
            }
        }

        view?.showLoading(true)
        updateGeoFences(cacheStorage.cachedGeoFencesList)
        requestLatestData()
    }

    override fun doRefreshCalled() {
        view?.showLoading(true)
        requestLatestData()
    }

    override fun onLocationTileClicked() {}

    override fun onLocationTileMapLoaded() {}

    /**
     * The two requests are independent, so their responses can arrive in either order; each is
     * handled on its own in onUpdate.
     */
    private fun requestLatestData() {
        client?.doGetAmbientCareReceiverEventsSummaryRequest(careReceiverId, 7)
        client?.doGetAllFencesForCustomerRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Loading is hidden for every response, including types ignored by the else branch. A null
     * item or null fence list leaves the state untouched.
     */
    override fun <T : BaseResponse?>onUpdate(response: T, bundle: Bundle?) {
        view?.showLoading(false)
        when (response) {
            is GetAmbientCareReceiverEventsSummaryResponse -> {
                response.ambientCareReceiverItem?.let {
                    updateDetailInfoView(it)
                }
            }
            is GetAllFencesForCustomerResponse -> {
                response.geoFencesList?.let {
                    updateGeoFences(it)
                }
            }
            else -> {
            }
        }
    }

    override fun onProfileSettingClicked() {
        getCareReceiverItem()?.let { careReceiverItem ->
            view?.navigateToLocationProfileSettingsScreen(
                careReceiverItem.careReceiverId
            )
        }
    }

    override fun onActivityTileHeaderClicked() {
        getCareReceiverItem()?.let { careReceiverItem ->
            view?.navigateToActivityHistoryScreen(
                careReceiverItem.careReceiverId,
                careReceiverItem.nickName
            )
        }
    }

    override fun onBatteryTileHeaderClicked() {
        view?.navigateToBatteryHistoryScreen()
    }

    override fun onFeelingTileHeaderClicked() {
        getCareReceiverItem()?.let { careReceiverItem ->
            view?.navigateToFeelingHistoryScreen(careReceiverItem.careReceiverId)
        }
    }

    override fun onLocationTileHeaderClicked() {
        view?.navigateToLocationHistoryScreen()
    }

    /**
     * Checks run in a fixed order: device location services first, then the app's location
     * permission, and only when both pass the profile settings for careReceiverId. With no view
     * attached nothing happens.
     */
    override fun onCheckPhoneSettingsClicked() {
        val currentView = view ?: return
        if (!careReceiverUtils.isLocationServicesTurnedOn(mAlarmApplication.context)) {
            currentView.navigateToLocationSettings()
        } else if (!careReceiverUtils.hasLocationPermission(mAlarmApplication.context)) {
            currentView.navigateToSettingsScreen()
        } else {
            currentView.navigateToProfileSettings(careReceiverId)
        }
    }

    /**
     * Recomputes only the timeline flags and subtitles, because isLocationAvailable reads the
     * phone's current location setting, which may have just changed.
     */
    override fun onLocationModeChanged() {
        getCareReceiverItem()?.let { careReceiverItem ->
            updateState { currentState ->
                currentState.updateTimelineStatusAndMapState(careReceiverItem)
            }
        }
    }

    /**
     * Builds one map marker from the item. When no location is known, getLatestLocationEvent's
     * fallback puts the map centre at (0, 0).
     */
    private fun updateDetailInfoView(item: AmbientCareReceiverItem) {
        val locationEvent = getLatestLocationEvent(item)
        val mapModel = MapLocationMarkerModel(
            item.careReceiverId,
            false,
            0,
            locationEvent,
            item.profilePhotoUrl,
            item.nickName,
            initialExtractor.geInitialModel(item.nickName),
            false,
            cardItemUtils.getLocationMarkerRingColor(item.issuesStatus),
            cardItemUtils.getLocationMarkerBadgeColor(
                item.flagIndicator,
                item.issuesStatus
            ),
            false
        )

        // The marker list is replaced by a single-element list, so earlier markers are discarded
        // rather than merged.
        updateState { currentState ->
            currentState.updateTimelineStatusAndMapState(item)
                .copy(
                    lastActivityDescription = item.lastActivityDescription,
                    mapModel = currentState.mapModel.copy(
                        center = LatLng(
                            locationEvent.lat,
                            locationEvent.long
                        ),
                        markers = arrayListOf(mapModel)
                    ),
                    profilePhotoUrl = item.profilePhotoUrl,
                    initials = initialExtractor.geInitialModel(item.nickName).initial,
                    issuesStatus = item.issuesStatus
                )
        }

        // The nickname is blanked when item.isClient is true, and shown otherwise.
        view?.updateFamilyMemberInfo(
            if (!item.isClient) item.nickName else "",
            tilesFactory.createAmbientTiles(item)
        )
    }

    /**
     * Replaces the whole fence list each time. A fence is flagged commercial only when it is the
     * home fence and the selected customer was commercial at construction.
     */
    private fun updateGeoFences(list: List<GeoFenceItem>) {
        updateState { currentState ->
            currentState.copy(
                mapModel = currentState.mapModel.copy(
                    fences = list.map {
                        MapGeoFenceModel(
                            id = it.fenceId.toInt(),
                            latLng = LatLng(it.centerLatitude, it.centerLongitude),
                            radiusMeters = it.insideRadiusMeters.toDouble(),
                            name = it.fenceName,
                            isHome = it.isHome(),
                            isCommercial = it.isHome() && isCommercial
                        )
                    }
                )
            )
        }
    }

    /**
     * The timeline and map are shown only when all three checks pass. Each check is passed
     * inverted to the subtitle helpers. Example: location available and shared, but the last event
     * was seven hours ago, gives shouldShowTimelineStatusAndMap false and
     * hasAtLeastOneWithoutStartupTimestamp true.
     */
    private fun FamilyMemberDetailInfoState.updateTimelineStatusAndMapState(item: AmbientCareReceiverItem):
        FamilyMemberDetailInfoState {
        val isLocationAvailable = isLocationAvailable(item)
        val hasSharedLocation = hasSharedLocation(item)
        val hasEventsInTheLastSixHours = hasEventsInTheLastSixHours(item)
        val timelineStatus = isLocationAvailable && hasSharedLocation && hasEventsInTheLastSixHours
        return copy(
            shouldShowTimelineStatusAndMap = timelineStatus,
            timelineSubtitleText = cardItemUtils.getTimelineSubtitleText(
                hasDevice = item.isClient,
                isAtLeastOneDeviceLocationServiceTurnedOff = !isLocationAvailable,
                isMissingCriticalAppAccess = !hasSharedLocation,
                hasAtLeastOneWithoutStartupTimestamp = !hasEventsInTheLastSixHours,
                deviceProperties = item.fistDevice?.properties ?: emptyList()
            ),
            timelineSubtitleTextLink = cardItemUtils.getTimeLineSubtitleTextLink(
                hasDevice = item.isClient,
                isAtLeastOneDeviceLocationServiceTurnedOff = !isLocationAvailable,
                isMissingCriticalAppAccess = !hasSharedLocation
            )
        )
    }

    /**
     * The fallback event has locationTs -1, so hasEventsInTheLastSixHours sees a difference far
     * larger than six hours and returns false.
     */
    private fun getLatestLocationEvent(item: AmbientCareReceiverItem): LocationEvent {
        return cardItemUtils.getLocation(item) ?: LocationEvent(
            long = 0.0,
            lat = 0.0,
            locationAccuracy = 2.5,
            locationTs = -1
        )
    }

    /**
     * Because && binds tighter than ||, this reads (isClient && phone location available) ||
     * !isClient. Any non-client item therefore always counts as available, and for a client item
     * it depends on this phone's location setting.
     */
    private fun isLocationAvailable(item: AmbientCareReceiverItem): Boolean {
        return item.isClient &&
                careReceiverUtils.isLocationAvailable(mAlarmApplication.context) ||
                !item.isClient
    }

    /**
     * A client item needs dataShareAccept and gpsAccept. A non-client item also needs
     * gpsPermission. Missing permissions (no first device) always yields false.
     */
    private fun hasSharedLocation(item: AmbientCareReceiverItem): Boolean {
        val permissions = item.fistDevice?.myCirclePermissions

        return item.isClient &&
                permissions != null &&
                permissions.dataShareAccept &&
                permissions.gpsAccept ||
                !item.isClient &&
                permissions != null &&
                permissions.dataShareAccept &&
                permissions.gpsAccept &&
                permissions.gpsPermission
    }

    /**
     * 21600000 ms is six hours. Example: now 100,000,000 and last event 80,000,000 gives
     * 20,000,000, which is below the limit, so true. A timestamp ahead of the current time gives a
     * negative difference and also counts as recent.
     */
    private fun hasEventsInTheLastSixHours(item: AmbientCareReceiverItem): Boolean {
        val currentTimeUTC = BaseDateUtils.getCurrentTimeUtc().time
        val lastEventDateUTC = getLatestLocationEvent(item).locationTs

        return currentTimeUTC - lastEventDateUTC < 21600000L
    }

    /**
     * All state writes in this presenter pass through here to stateDelegate, which also backs the
     * delegated PresenterState members.
     */
    override fun updateState(block: (FamilyMemberDetailInfoState) -> FamilyMemberDetailInfoState) {
        stateDelegate.updateState(block)
    }
}
