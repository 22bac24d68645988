/*
 * Redraws the location history screen from the stored presenter state and cache. It clears the
 * map, draws locations or the empty state through a chained strategy, and refreshes accessibility,
 * overlay, refresh icon and interaction state. It then adds geofences, moves the camera and
 * finally marks the selected location. Every sub-strategy goes through the same strategy context
 * and reads the same stored state, so the order of steps decides what ends up on screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterCacheStorage
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterStoredState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PrimaryGeofenceItemProvider
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.RefreshIconVisibilityController
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.api.AlarmApplication

internal class UpdateViewStrategy(
    private val strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategy {
    private val alarmApplication: AlarmApplication = strategyInjectorUtils.provideApplication()
    private val storedState: PresenterStoredState = strategyInjectorUtils.provideStoredState()
    private val cacheStorage: PresenterCacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()
    private val primaryGeofenceItemProvider: PrimaryGeofenceItemProvider = strategyInjectorUtils.providePrimaryGeofenceItemProvider()
    private val refreshIconVisibilityController: RefreshIconVisibilityController =
        strategyInjectorUtils.provideRefreshIconVisibilityController()

    override fun execute() {
        // Cleared first so that markers and fences from a previous pass don't stay under the new
        // ones.
        view?.clearMap()

        strategyContext.executeStrategy(UpdateViewWithLocationsStrategy(strategyInjectorUtils, view))

        view?.getTalkBackActions()?.updateTalkBackWithPrivacyModeEnabled()

        // Overlays are visible only while TalkBack is on.
        view?.updateOverlaysVisibility(visible = alarmApplication.isTalkbackEnabled)

        view?.updateRefreshIconVisibility(
            refreshIconVisibilityController.isRefreshIconVisible(
                isEnabled = storedState.isSelectedDayToday,
                featureItems = cacheStorage.careReceiverItemFeatures
            )
        )

        // Map and timeline take touches only when there are current events and TalkBack is off;
        // for example, with 3 events and TalkBack on they stay disabled.
        view?.setEnabledMapAndTimelineInteractions(storedState.currentLocationEvents.isNotEmpty() && !alarmApplication.isTalkbackEnabled)

        val geoFenceList = cacheStorage.cachedGeoFencesList
        // -1L is passed as the primary fence id when no primary geofence is found.
        view?.addFences(geoFenceList, primaryGeofenceItemProvider.getPrimaryGeoFenceItem(geoFenceList)?.fenceId ?: -1L)

        strategyContext.executeStrategy(MoveMapCameraToTargetStrategy(strategyInjectorUtils, view))

        // Falls back to the newest current event when nothing is selected, and
        // UpdateSelectedLocationStrategy then stores that fallback as the selection; with no
        // events at all, null is passed and stored.
        val target = storedState.selectedLocationEvent ?: storedState.currentLocationEvents.lastOrNull()

        strategyContext.executeStrategyWithArgs(
            UpdateSelectedLocationStrategy(strategyInjectorUtils, view),
            UpdateLocationEventModel(target)
        )
    }
}
