/*
 * Turns dashboard tile items into presentables for the edit-dashboard screen.
 * makeEditableTilePresentable is the public entry point: it sends editable items to a private
 * dispatcher, which picks a builder by tile type and gives it the matching response from
 * DashboardResponses. Each builder checks a read permission, finds the item whose id matches the
 * tile id, and hands it to a type-specific presentable factory. If the permission, response, list
 * or item is missing, it returns an EmptyTilePresentable instead. The dispatcher then sets the
 * action icon and behavior from the tile's selected flag, so selected tiles offer removal and
 * unselected ones offer adding.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presenter

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.getCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.permission.BaaCardPermissionChecker
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DashboardScenePresentable
import com.lorvirio.alarmmobile.android.feature.editdashboard.presentables.EmptyTilePresentable
import com.lorvirio.alarmmobile.android.feature.editdashboard.presentables.TextTilePresentable
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.TileTypeEnum
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.scenes.util.isNotEmpty
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker

/**
 * Each presentable built here gets the application's context and, for scenes, its selected
 * customer id. Permission checks are made fresh on every call and are never cached in the factory.
 */
class TilePresentableFactory(private val application: AlarmApplication) {


    /**
     * Responses
     *
     * The set of responses the tiles are built from.
     *
     * @param garageDoorsListResponse Response object from getGarageDoorsList
     * @param lightsListResponse Response object from getLightsList
     * @param locksListResponse Response object from getLocksList
     * @param actionSetsResponse Response object from getActionSets
     * @param thermostatsListResponse Response object from getThermostatsList
     * @param readersListResponse Response object from getReadersList
     * @param businessActivityAnalyticsResponse Response object with the dashboard business activity analytics cards
     *
     */
    data class DashboardResponses(
            val garageDoorsListResponse: GetGarageDoorsListResponse?,
            val lightsListResponse: GetLightsListResponse?,
            val locksListResponse: GetLocksListResponse?,
            val actionSetsResponse: GetActionSetsResponse?,
            val thermostatsListResponse: GetThermostatsListResponse?,
            val readersListResponse: GetReadersListResponse?,
            val businessActivityAnalyticsResponse: BaaDashboardCardDataResponse?)

    /**
     * Factory methods and helpers
     *
     * Note:  also see {@link PresentableFactoryUtils FactoryUtils}
     */
    fun makeTilePresentable(): TilePresentable = EmptyTilePresentable()

    /**
     * Builds a plain text tile; selected is false unless the caller passes true.
     */
    fun makeTilePresentable(text: String, selected: Boolean = false): TilePresentable =
            TextTilePresentable(text, selected)

    /**
     * Any tile type not listed in the when, including unknown ones, becomes an
     * EmptyTilePresentable. Even a fallback tile still receives the add or remove icon and
     * behavior below, because those assignments run for whatever the when produced.
     */
    private fun makeTilePresentable(tile: DashboardTileItem,
                                    dashboardResponses: DashboardResponses,
                                    addTileBehavior: AddTileBehavior,
                                    removeTileBehavior: RemoveTileBehavior): TilePresentable {

        val newPresentable: ActionablePresentable = when (tile.tileType) {
            TileTypeEnum.DASHBOARD_TILE_TYPE_GARAGE_DOOR -> makeGarageDoorTilePresentable(tile, dashboardResponses.garageDoorsListResponse)
            TileTypeEnum.DASHBOARD_TILE_TYPE_INDIVIDUAL_LIGHT -> makeIndividualLightTilePresentable(tile, dashboardResponses.lightsListResponse)
            TileTypeEnum.DASHBOARD_TILE_TYPE_LIGHT_GROUP -> makeLightGroupTilePresentable(tile, dashboardResponses.lightsListResponse)
            TileTypeEnum.DASHBOARD_TILE_TYPE_LOCK -> makeLockTilePresentable(tile, dashboardResponses.locksListResponse)
            TileTypeEnum.DASHBOARD_TILE_TYPE_SCENE -> makeSceneTilePresentable(tile, dashboardResponses.actionSetsResponse)
            TileTypeEnum.DASHBOARD_TILE_TYPE_THERMOSTAT -> makeThermostatTilePresentable(tile, dashboardResponses.thermostatsListResponse)
            TileTypeEnum.DASHBOARD_TILE_TYPE_ACCESS_CONTROL -> makeAccessControlTilePresentable(tile, dashboardResponses.readersListResponse)
            TileTypeEnum.DASHBOARD_TILE_TYPE_BAA_RULE -> makeBaaTilePresentable(tile, dashboardResponses.businessActivityAnalyticsResponse)
            // Single BAA rules and BAA rule groups go to the same builder. Both are looked up by
            // tile id in the same cardsList.
            TileTypeEnum.DASHBOARD_TILE_TYPE_BAA_RULE_GROUP-> makeBaaTilePresentable(tile, dashboardResponses.businessActivityAnalyticsResponse)
            else -> EmptyTilePresentable()
        }

        /**
         * For example, a tile with selected true gets the remove glyph and removeTileBehavior, and
         * a tile with selected false gets the add glyph and addTileBehavior. Icon and behavior are
         * always chosen from the same flag, so they stay paired.
         */
        newPresentable.actionIcon =
                if (tile.selected) GlyphConstants.ADT_REMOVE_TILE else GlyphConstants.ADT_ADD_TILE
        newPresentable.onActionBehavior =
                if (tile.selected) removeTileBehavior else addTileBehavior

        return newPresentable
    }

    fun makeEditableTilePresentable(item: DashboardTileItem,
                                    dashboardResponses: DashboardResponses,
                                    addTileBehavior: AddTileBehavior,
                                    removeTileBehavior: RemoveTileBehavior): TilePresentable {
        // A non-editable item becomes an EmptyTilePresentable created here, not in the dispatcher.
        // It therefore gets no action icon and no action behavior.
        return if (item.isUserEditable) {
            makeTilePresentable(item, dashboardResponses, addTileBehavior, removeTileBehavior)
        } else {
            EmptyTilePresentable()
        }
    }

    private fun makeAccessControlTilePresentable(tile: DashboardTileItem,
                                                 readerListResponse: GetReadersListResponse?): ActionablePresentable {
        // The read permission is checked before the response is examined, so without it even a
        // matching reader produces an empty tile. The write permission is checked separately and
        // passed to the factory below.
        if (!hasSufficientPermissions(AccessControlDoorsReadPermissionChecker())) {
            return EmptyTilePresentable()
        }
        // A null response, a null readerItems list or no reader with a matching id all end in the
        // empty return below. The return inside the let leaves the whole function as soon as a
        // match is found.
        readerListResponse?.let {
            it.readerItems?.find { item -> item.id == tile.id }
        }?.let { readerItem ->
            return PresentableFactoryUtils
                    .getReaderPresentableFactory(application, hasSufficientPermissions(AccessControlDoorsWritePermissionChecker()))
                    .newPresentable(readerItem) as ActionablePresentable
        }
        return EmptyTilePresentable()
    }

    private fun makeThermostatTilePresentable(tile: DashboardTileItem,
                                              thermostatListResponse: GetThermostatsListResponse?): ActionablePresentable {
        // Same gate-then-lookup pattern as access control, matching thermostatsList entries on id.
        if (!hasSufficientPermissions(ThermostatsReadPermissionChecker())) {
            return EmptyTilePresentable()
        }
        thermostatListResponse?.let {
            it.thermostatsList?.find { item -> item.id == tile.id }
        }?.let { thermostatItem ->
            return PresentableFactoryUtils
                    .getThermostatPresentableFactory(application, hasSufficientPermissions(ThermostatsWritePermissionChecker()))
                    .newPresentable(thermostatItem) as ActionablePresentable
        }
        return EmptyTilePresentable()
    }

    private fun makeBaaTilePresentable(tile: DashboardTileItem,
                                       baaCardGroupResponse: BaaDashboardCardDataResponse?): ActionablePresentable {
        // Only the card permission is checked here. The flag passed to the factory below is fixed
        // at true rather than coming from a second permission check.
        if (!hasSufficientPermissions(BaaCardPermissionChecker())) {
            return EmptyTilePresentable()
        }
        baaCardGroupResponse?.let {
            it.cardsList?.find { item -> item.id == tile.id }
        }?.let { baaCardGroupItem ->
            if (!baaCardGroupItem.cards.isEmpty()) {
                // The collection is taken from the first card in the group only. A group whose
                // card list is empty never reaches this line.
                val collection = baaCardGroupItem.cards.first().getCollection(application.context)
                // If getCollection yields null, no BAA presentable is built and the method falls
                // through to the empty tile.
                if (collection != null) {
                    return PresentableFactoryUtils
                            .getBaaPresentableFactory(application, true, collection)
                            .newPresentable(baaCardGroupItem) as ActionablePresentable
                }
            }
        }

        return EmptyTilePresentable()
    }

    private fun makeSceneTilePresentable(tile: DashboardTileItem,
                                         actionSetsResponse: GetActionSetsResponse?): ActionablePresentable {
        // The scene tile does not look up tile.id in the action sets. It only needs the response
        // to pass the checks below, and then passes the id straight to DashboardScenePresentable.
        return if (shouldMakeSceneTilePresentable(actionSetsResponse)) {
            // Built from the selected customer id, the context and the tile id. The two booleans
            // and the null argument are fixed for every scene tile.
            DashboardScenePresentable(application.selectedCustomerId,
                    false,
                    false,
                    null,
                    application.context,
                    tile.id)
        } else {
            EmptyTilePresentable()
        }
    }

    /**
     * All four conditions must hold, in order: the permission, a non-null response, a non-empty
     * actionSets and at least one element for which the scenes isNotEmpty extension is true. For
     * example, a response whose two action sets are both empty returns false, giving an empty
     * tile.
     */
    private fun shouldMakeSceneTilePresentable(actionSetsResponse: GetActionSetsResponse?): Boolean {
        return hasSufficientPermissions(ExecuteActionsReadPermissionChecker()) &&
                actionSetsResponse != null &&
                actionSetsResponse.actionSets.isNotEmpty() &&
                actionSetsResponse.actionSets.any { it.isNotEmpty() }
    }

    private fun makeLockTilePresentable(tile: DashboardTileItem,
                                        lockListResponse: GetLocksListResponse?): ActionablePresentable {
        // Same pattern, but locks are matched on itemId rather than id.
        if (!hasSufficientPermissions(LocksInAppReadPermissionsChecker())) {
            return EmptyTilePresentable()
        }
        lockListResponse?.let {
            it.locksList?.find { item -> item.itemId == tile.id }
        }?.let { lockItem ->
            return PresentableFactoryUtils
                    .getLockPresentableFactory(application, hasSufficientPermissions(LocksInAppWritePermissionsChecker()))
                    .newPresentable(lockItem) as ActionablePresentable
        }
        return EmptyTilePresentable()
    }

    private fun makeLightGroupTilePresentable(tile: DashboardTileItem,
                                              lightListResponse: GetLightsListResponse?): ActionablePresentable {
        // Only nonCategoryLightGroups is searched, matching groupId to the tile id. A group held
        // anywhere else in the response yields an empty tile.
        if (!hasSufficientPermissions(LightsInAppReadPermissionsChecker())) {
            return EmptyTilePresentable()
        }
        lightListResponse?.let {
            it.nonCategoryLightGroups?.find { item -> item.groupId == tile.id }
        }?.let { lightGroupItem ->
            return PresentableFactoryUtils
                    .getLightGroupPresentableFactory(application, hasSufficientPermissions(LightsInAppWritePermissionsChecker()))
                    .newPresentable(lightGroupItem) as ActionablePresentable
        }

        return EmptyTilePresentable()
    }

    private fun makeIndividualLightTilePresentable(tile: DashboardTileItem,
                                                   lightListResponse: GetLightsListResponse?): ActionablePresentable {
        // Uses the same read and write lights permissions as light groups, but searches lightsList
        // by lightId.
        if (!hasSufficientPermissions(LightsInAppReadPermissionsChecker())) {
            return EmptyTilePresentable()
        }
        lightListResponse?.let {
            it.lightsList?.find { item -> item.lightId == tile.id }
        }?.let { individualLightItem ->
            return PresentableFactoryUtils
                    .getLightPresentableFactory(application, hasSufficientPermissions(LightsInAppWritePermissionsChecker()))
                    .newPresentable(individualLightItem) as ActionablePresentable
        }
        return EmptyTilePresentable()
    }

    private fun makeGarageDoorTilePresentable(tile: DashboardTileItem,
                                              garageDoorsListResponse: GetGarageDoorsListResponse?): ActionablePresentable {
        // Unlike the other builders, garage doors get their factory from GarageResourcesCache.
        // Besides the write permission it passes an offline-status permission flag, so a
        // successful lookup makes three permission checks in all.
        if (!hasSufficientPermissions(GarageDoorsReadPermissionChecker())) {
            return EmptyTilePresentable()
        }
        garageDoorsListResponse?.let {
            it.garageDoorsList?.find { item -> item.itemId == tile.id }
        }?.let { garageDoorItem ->
            return GarageResourcesCache.getPresentableFactory(application,
                    hasSufficientPermissions(GarageDoorsWritePermissionChecker()),
                    hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker()))
                    .newPresentable(garageDoorItem) as ActionablePresentable
        }
        return EmptyTilePresentable()
    }

    /**
     * Creates a new MultiSystemAccessManager for each check. A builder that finds its item
     * therefore asks two or three separate managers: read, then write, plus offline status for
     * garage doors.
     */
    private fun hasSufficientPermissions(permission: PermissionsChecker): Boolean {
        return MultiSystemAccessManager().hasSufficientPermissions(permission)
    }
}
