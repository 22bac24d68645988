/*
 * Builds the ordered list of entries for the app's feature menu. Integer-array resources set the
 * order: generateMenuIds takes the design's id list and splices dealer ids in after their
 * placeholder ids. buildFeatureMenuItems then gets a PermissionsManager through
 * MultiSystemAccessManager. It stores one FeatureMenuItem for each feature the checks allow, in a
 * map keyed by the value of an R.integer resource, and walks the ordered ids, keeping only those
 * that have an entry. Each item's click lambda calls one listener method, and the items share the
 * colours and view type captured when the builder was created.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWebViewPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accountmanagement.permission.AccountManagementReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.ManageAlarmModeSettingsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientElevatedCareReceiverPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleMonitorPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.chatbot.permission.ChatbotPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ExportContactReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeCentralStationInfoPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.dealer.permission.DealerAppToAppLinkReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.dealer.permission.DealerAppToAppLinkSecondaryReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.discover.permission.DiscoverReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.energy.permission.EnergyConsumptionPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.GeoServicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.logininformation.permission.LoginInformationWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.ManageDevicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.managelogins.permission.ManageLoginsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsChecker
import com.lorvirio.alarmmobile.android.feature.movingportal.permissions.MovingPortalWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.rules.permissions.RulesWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.solar.permission.SolarPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.usersmanagement.permission.UsersManagementWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.wellness.permission.WellnessPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wifi.permission.WifiReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.zwavescenes.permission.ZWaveScenesPermissionChecker
import com.lorvirio.alarmmobile.android.permission.AccessDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.AddEquipmentDealerPortalPermissionChecker
import com.lorvirio.alarmmobile.android.permission.BaaScreenPermissionChecker
import com.lorvirio.alarmmobile.android.permission.BillingViewBillingHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.CCReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DealerBasedReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DigitalLockerPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.HomeDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.IrrigationPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReportPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.RestrictedAccessPermissionChecker
import com.lorvirio.alarmmobile.android.permission.ReviewThisAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.RouterLimitsDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ShopDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.TwitterPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.UpsellMenuPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewMoverProgramPermissionChecker
import com.lorvirio.alarmmobile.android.util.TourCultureUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.feature.audio.permission.AudioReadPermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.google.android.gms.common.util.DeviceProperties

/**
 * Holds no state beyond its constructor arguments and the theme values copied from them, so one
 * instance can build the menu again and again. Each call to buildFeatureMenuItems re-reads
 * resources and permissions and returns a new list. The listener receives every click, and
 * menuDesign picks the integer array that defines the base order.
 */
class FeatureMenuBuilder(
    private val listener: FeatureMenuItemClickListener,
    menuTheme: MenuTheme,
    private val menuDesign: MenuDesign
) {
    /**
     * These three values are read once from menuTheme at construction, and menuTheme itself is not
     * kept as a field. Headers pass -1 for the icon colour but keep textColor; the secondary
     * section header passes -1 for both.
     */
    private val iconColor: Int = menuTheme.iconColorRes
    private val textColor: Int = menuTheme.textColorRes
    /**
     * This is the default view type for ordinary items. Most items pass it explicitly. The
     * switches, wallet, noise sensor and ambient items leave that argument at FeatureMenuItem's
     * own default. The headers pass the fixed values 1 or 4, and the home item may replace it with
     * 2.
     */
    private val menuItemViewType: Int = menuTheme.menuItemViewType

    /**
     * Returns menu ids in display order. Every id in the design's array appears once for each time
     * it occurs there, in the same order. When the id added last is listed in
     * menu_items_before_dealer_items, the dealer id at the same index in dealer_menu_items is
     * inserted before the next design id. Example: menu [10, 20, 30], placeholders [10] and dealer
     * [50] give [10, 50, 20, 30]. These raw ints are later matched against the values of R.integer
     * resources in buildFeatureMenuItems.
     */
    private fun generateMenuIds(context: Context): List<Int> {
        // The MenuDesign chooses the base order, so different designs can reorder or leave out
        // entries without touching the item-building code below.
        val menuIDs = context.resources.getIntArray(menuDesign.menuItems)
        // Together with the placeholder array read next, this forms a parallel mapping: the
        // placeholder at index i is followed by the dealer id at index i.
        val dealerMenuIDs = context.resources.getIntArray(R.array.dealer_menu_items)
        val dealerMenuPlaceholders = context.resources.getIntArray(R.array.menu_items_before_dealer_items)

        // Dealer splicing is all or nothing: if the dealer array is empty, or the two arrays
        // differ in length, no dealer id is inserted anywhere. Equal lengths also keep the indexOf
        // result below within the dealer array's bounds.
        val shouldGenerateDealerMenuItems =
            ((dealerMenuIDs.isNotEmpty()) && (dealerMenuPlaceholders.size == dealerMenuIDs.size))

        val featureMenuIDs = mutableListOf<Int>()
        // Starts below zero so the first design id never triggers an insertion. Because the loop
        // below also requires a non-negative last id, negative ids never act as placeholders.
        var lastMenuId = -1
        // Insertion happens at the start of the next iteration, based on the id added last. So a
        // placeholder that is the final design id gets no dealer id after it, because no later id
        // comes along to run the loop.
        menuIDs.forEach { menuId ->
            // Insert the dealer items mapped to the placeholder that was added last
            while (featureMenuIDs.isNotEmpty()
                && lastMenuId >= 0
                && shouldGenerateDealerMenuItems
                && dealerMenuPlaceholders.contains(lastMenuId)
            ) {
                // indexOf returns the first match, so a placeholder listed twice always maps to
                // the dealer id at its first position. The inserted id becomes lastMenuId. If it
                // is itself a placeholder, the loop runs again and chains another dealer id;
                // otherwise the loop ends and the design id is appended. Example: placeholders
                // [10, 50] and dealer [50, 60] give 10, 50, 60 after 10.
                val replacementId = dealerMenuIDs[dealerMenuPlaceholders.indexOf(lastMenuId)]
                featureMenuIDs.add(replacementId)
                lastMenuId = replacementId
            }
            // Every design id is appended whether or not the user may see it. Filtering happens
            // later, in buildFeatureMenuItems, where ids without a built item are skipped.
            featureMenuIDs.add(menuId)
            lastMenuId = menuId
        }

        return featureMenuIDs
    }

    /**
     * Returns the visible menu for the current system and user. It fixes the order first, then
     * fills a map with an item for each feature the checks allow, and finally keeps the ordered
     * ids that have an item. An ordered id with no map entry is dropped silently, and a map entry
     * whose id is not in the order never shows. Adding a feature therefore needs both a map entry
     * here and its integer in the design's array. Duplicate ids in the order yield the same item
     * object twice.
     */
    fun buildFeatureMenuItems(context: Context): List<FeatureMenuItem> {
        // These helpers are bound to the context passed in. Map keys are the values of R.integer
        // resources, not the resource ids, so they can be compared with the raw ints from the
        // integer arrays.
        fun resolveInteger(@IntegerRes id: Int): Int = context.resources.getInteger(id)
        fun resolveString(@StringRes id: Int): String = context.resources.getString(id)

        // The order is computed before any permission is read; it depends only on resources, not
        // on the user.
        val featureMenuItemIDs = generateMenuIds(context)
        // Keyed by menu id. Assigning the same key twice keeps the later item, so two R.integer
        // resources with the same value would leave only the one built last.
        val generatedMenuItemMap : HashMap<Int, FeatureMenuItem> = HashMap()

        // A new manager is created for each build. It supplies the permissions manager and also
        // answers the commercial-unit and multiple-customer questions used below.
        val multiSystemAccessManager = MultiSystemAccessManager()
        // Every map entry is stored inside this block, and the ordered list is assembled after
        // this call from whatever the block put in the map. Each checker is created inline and
        // asked once, so its answer reflects the permissions at build time only.
        multiSystemAccessManager.execWithPermissionsManager { permissionsManager ->
            val isCommercialUnit =
                multiSystemAccessManager.isCommercialUnit(multiSystemAccessManager.selectedCustomerId)

            //Some variant of home is always shown
            generatedMenuItemMap[resolveInteger(R.integer.menu_home)] =
                    buildHomeMenuItem(permissionsManager, isCommercialUnit, context)

            if (DealerAppToAppLinkReadPermissionsChecker().hasSufficientPermissions(permissionsManager) && "".isNotEmpty() || "".isNotEmpty()) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_alternate_home_app)] =
                    FeatureMenuItem(
                        R.string.menu_alternate_home_app,
                        resolveString(R.string.menu_alternate_home_app),
                        GlyphConstants.MENU_ALTERNATE_HOME_APP,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.alternateHomeAppClicked() }
                    )
            }

            if (DealerAppToAppLinkSecondaryReadPermissionsChecker().hasSufficientPermissions(permissionsManager) && "".isNotEmpty() || "".isNotEmpty()) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_alternate_home_app_secondary)] =
                    FeatureMenuItem(
                        R.string.menu_alternate_home_app_secondary,
                        resolveString(R.string.menu_alternate_home_app_secondary),
                        GlyphConstants.MENU_ALTERNATE_HOME_APP_SECONDARY,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.alternateHomeAppSecondaryClicked() }
                    )
            }

            //Section header for secondary items
            generatedMenuItemMap[resolveInteger(R.integer.menu_section)] =
                FeatureMenuItem(-1, "", -1, -1, -1, 1, onClick = null)

            // All other items - based on permissions
            if (ChatbotPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                // Gated only by the chatbot checker. The label comes from the help assistant
                // header string, and the click goes to aiAssistantClicked.
                generatedMenuItemMap[resolveInteger(R.integer.menu_chatbot)] =
                    FeatureMenuItem(
                        R.string.menu_help_assistant_header,
                        resolveString(R.string.menu_help_assistant_header),
                        GlyphConstants.MENU_CHAT_BOT,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.aiAssistantClicked() }
                    )
            }

            // section header for app functions
            run {
                // The account, settings and about headers are always stored, but they show only
                // where the design array lists their ids. They pass -1 for the icon and icon
                // colour, keep textColor, use view type 4, have no secondary item, pass true for
                // the next flag and have no click handler. run only scopes the assignment.
                generatedMenuItemMap[resolveInteger(R.integer.menu_account_header)] =
                    FeatureMenuItem(
                        R.string.menu_account_header,
                        resolveString(R.string.menu_account_header),
                        -1,
                        -1,
                        textColor,
                        4,
                        null,
                        true,
                        onClick = null
                    )
            }

            // section header for app settings
            run {
                // Same arguments as the account header; only the key and label differ.
                generatedMenuItemMap[resolveInteger(R.integer.menu_settings_header)] =
                    FeatureMenuItem(
                        R.string.menu_settings_header,
                        resolveString(R.string.menu_settings_header),
                        -1,
                        -1,
                        textColor,
                        4,
                        null,
                        true,
                        onClick = null
                    )
            }

            // section header for about
            run {
                // Third header with identical arguments, so a change to header styling has to be
                // repeated in all three blocks.
                generatedMenuItemMap[resolveInteger(R.integer.menu_about_header)] =
                    FeatureMenuItem(
                        R.string.menu_about_header,
                        resolveString(R.string.menu_about_header),
                        -1,
                        -1,
                        textColor,
                        4,
                        null,
                        true,
                        onClick = null
                    )
            }

            run {
                // Settings, about and log out are added without any permission check, so every
                // user gets them whenever the design array includes their ids.
                generatedMenuItemMap[resolveInteger(R.integer.menu_settings)] =
                    FeatureMenuItem(
                        R.string.menu_app_settings,
                        resolveString(R.string.menu_app_settings),
                        GlyphConstants.MENU_SETTINGS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.settingsMenuClicked() }
                    )
            }

            run {
                // Built unconditionally, like settings.
                generatedMenuItemMap[resolveInteger(R.integer.menu_about)] =
                    FeatureMenuItem(
                        R.string.menu_about,
                        resolveString(R.string.menu_about),
                        GlyphConstants.MENU_ABOUT,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.aboutMenuClicked() }
                    )
            }

            run {
                // Built unconditionally, so log out stays reachable whatever the permissions, as
                // long as the design array lists it.
                generatedMenuItemMap[resolveInteger(R.integer.menu_log_out)] =
                    FeatureMenuItem(
                        R.string.menu_logout,
                        resolveString(R.string.menu_logout),
                        GlyphConstants.MENU_LOG_OUT,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.logoutMenuClicked() }
                    )
            }

            // Scenes depend on a write permission for executing actions rather than a read
            // permission, so users without that write right do not get this entry.
            if (ExecuteActionsWritePermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_scenes)] =
                    FeatureMenuItem(
                        R.string.action_set_title,
                        resolveString(R.string.action_set_title),
                        GlyphConstants.MENU_SCENES,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.scenesMenuClicked() }
                    )
            }

            // The security entry uses the system glyph and is gated by the arming read check.
            if (ArmingReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_security)] =
                    FeatureMenuItem(
                        R.string.menu_security,
                        resolveString(R.string.menu_security),
                        GlyphConstants.MENU_SYSTEM,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.securityMenuClicked() }
                    )
            }

            // The images entry is gated by the image sensor read check.
            if (ImageSensorReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_images)] =
                    FeatureMenuItem(
                        R.string.menu_images,
                        resolveString(R.string.menu_images),
                        GlyphConstants.MENU_IMAGES,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.imagesMenuClicked() }
                    )
            }

            // This in-app access control entry is separate from the web-view access control entry
            // further down. That entry has its own checker, key and listener method, so a user may
            // get either, both or neither.
            if (AccessControlReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_access_control)] =
                    FeatureMenuItem(
                        R.string.menu_access_control,
                        resolveString(R.string.menu_access_control),
                        GlyphConstants.READER_CLOSED,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.accessControlMenuClicked() }
                    )
            }

            // The locks entry is gated by the in-app read check for locks.
            if (LocksInAppReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_locks)] =
                    FeatureMenuItem(
                        R.string.menu_locks,
                        resolveString(R.string.menu_locks),
                        GlyphConstants.MENU_LOCKS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.locksMenuClicked() }
                    )
            }

            // The garage entry is gated by the garage door read check.
            if (GarageDoorsReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_garage)] =
                    FeatureMenuItem(
                        R.string.menu_garage,
                        resolveString(R.string.menu_garage),
                        GlyphConstants.MENU_GARAGE,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.garageMenuClicked() }
                    )
            }

            // The doorbell label uses the plain doorbell string, and the entry is gated by its own
            // read checker.
            if (DoorbellReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_doorbell)] =
                    FeatureMenuItem(
                        R.string.doorbell,
                        resolveString(R.string.doorbell),
                        GlyphConstants.MENU_DOORBELL,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.doorbellMenuClicked() }
                    )
            }

            // The video entry is gated by the video checker.
            if (VideoPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_video)] =
                    FeatureMenuItem(
                        R.string.menu_video,
                        resolveString(R.string.menu_video),
                        GlyphConstants.MENU_VIDEO,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.videoMenuClicked() }
                    )
            }

            // The lights entry is gated by the in-app read check for lights.
            if (LightsInAppReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_lights)] =
                    FeatureMenuItem(
                        R.string.menu_lights,
                        resolveString(R.string.menu_lights),
                        GlyphConstants.MENU_LIGHTS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.lightsMenuClicked() }
                    )
            }

            if (SwitchesReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                // Unlike most items, this one passes no view type, so FeatureMenuItem's default
                // for that parameter applies instead of menuItemViewType.
                generatedMenuItemMap[resolveInteger(R.integer.menu_switches)] =
                    FeatureMenuItem(
                        R.string.menu_switches,
                        resolveString(R.string.menu_switches),
                        GlyphConstants.MENU_SWITCHES,
                        iconColor,
                        textColor,
                        onClick = { listener.switchesMenuClicked() }
                    )
            }

            // Gated by locally downloaded credentials, which the check reads through the context,
            // rather than by the permissions manager. The view type is also left at
            // FeatureMenuItem's default.
            if (MobileCredentialsChecker().hasMobileCredentialsDownloaded(context)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_wallet)] =
                    FeatureMenuItem(
                        R.string.menu_wallet,
                        resolveString(R.string.menu_wallet),
                        GlyphConstants.MENU_WALLET,
                        iconColor,
                        textColor,
                        onClick = { listener.walletMenuClicked() }
                    )
            }

            // The noise monitors entry is also built without an explicit view type, so it takes
            // the constructor's default.
            if (NoiseSensorReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_noise_sensor)] =
                    FeatureMenuItem(
                        R.string.menu_noise_monitors,
                        resolveString(R.string.menu_noise_monitors),
                        GlyphConstants.MENU_NOISE_SENSOR,
                        iconColor,
                        textColor,
                        onClick = { listener.noiseMonitorsClicked() }
                    )
            }

            // The thermostats entry is gated by the thermostat read check.
            if (ThermostatsReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_thermostats)] =
                    FeatureMenuItem(
                        R.string.menu_thermostats,
                        resolveString(R.string.menu_thermostats),
                        GlyphConstants.MENU_THERMOSTAT,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.thermostatsMenuClicked() }
                    )
            }

            // The irrigation entry is gated by the irrigation checker.
            if (IrrigationPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_irrigation)] =
                    FeatureMenuItem(
                        R.string.menu_irrigation,
                        resolveString(R.string.menu_irrigation),
                        GlyphConstants.MENU_IRRIGATION,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.irrigationMenuClicked() }
                    )
            }

            // The energy entry is gated by the energy consumption checker. It is independent of
            // the solar entry below, and either can appear alone.
            if (EnergyConsumptionPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_energy)] =
                    FeatureMenuItem(
                        R.string.menu_energy,
                        resolveString(R.string.menu_energy),
                        GlyphConstants.MENU_ENERGY,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.energyMenuClicked() }
                    )
            }

            // The solar entry is gated by the solar checker.
            if (SolarPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_solar)] =
                    FeatureMenuItem(
                        R.string.menu_solar,
                        resolveString(R.string.menu_solar),
                        GlyphConstants.MENU_SOLAR,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.solarMenuClicked() }
                    )
            }

            // The water entry is gated by the water read check.
            if (WaterReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_water)] =
                    FeatureMenuItem(
                        R.string.menu_water,
                        resolveString(R.string.menu_water),
                        GlyphConstants.MENU_WATER,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.waterMenuClicked() }
                    )
            }

            // The wellness entry uses the same glyph as the ambient circle entry further down.
            if (WellnessPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_wellness)] =
                    FeatureMenuItem(
                        R.string.menu_wellness,
                        resolveString(R.string.menu_wellness),
                        GlyphConstants.MENU_WELLNESS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.wellnessMenuClicked() }
                    )
            }

            if (AudioReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                // The audio label comes from the audio feature module's own R class, not the
                // app's, so the string must exist in that module. The key still uses the app's
                // menu_audio integer.
                generatedMenuItemMap[resolveInteger(R.integer.menu_audio)] =
                    FeatureMenuItem(
                        com.lorvirio.alarmmobile.feature.audio.R.string.menu_audio,
                        resolveString(com.lorvirio.alarmmobile.feature.audio.R.string.menu_audio),
                        GlyphConstants.MENU_AUDIO,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.audioMenuClicked() }
                    )
            }

            // The digital locker entry is gated by its own checker and uses a label without the
            // menu_ prefix.
            if (DigitalLockerPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_digital_locker)] =
                    FeatureMenuItem(
                        R.string.digital_locker,
                        resolveString(R.string.digital_locker),
                        GlyphConstants.MENU_DIGITAL_LOCKER,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.digitalLockerMenuClicked() }
                    )
            }

            // Gated by the FCM checker, stored under menu_push and shown with the notifications
            // glyph.
            if (FCMPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_push)] =
                    FeatureMenuItem(
                        R.string.menu_push,
                        resolveString(R.string.menu_push),
                        GlyphConstants.MENU_NOTIFICATIONS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.pushMenuClicked() }
                    )
            }

            // The automation entry is gated by the rules web-view permission and uses the feature
            // automation glyph.
            if (RulesWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_automation)] =
                    FeatureMenuItem(
                        R.string.menu_automation,
                        resolveString(R.string.menu_automation),
                        GlyphConstants.FEATURE_AUTOMATION,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.automationMenuClicked() }
                    )
            }

            // Web-view access control has its own key, so it can sit beside the in-app access
            // control entry above.
            if (AccessControlWebViewPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_access_control_web)] =
                    FeatureMenuItem(
                        R.string.menu_access_control_web,
                        resolveString(R.string.menu_access_control_web),
                        GlyphConstants.READER_MENU_WEB_VIEW,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.accessControlWebMenuClicked() }
                    )
            }

            // The account management entry is gated by its read checker.
            if (AccountManagementReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_account_management)] =
                    FeatureMenuItem(
                        R.string.menu_account_management,
                        resolveString(R.string.menu_account_management),
                        GlyphConstants.MENU_ACC_MANAGEMENT,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.accountManagementMenuClicked() }
                    )
            }

            // Three checks combine into one decision for Places. The item appears only on a
            // non-tablet device, with geo services available, and when showPlacesGeoFencing holds.
            val isGeoServicesAvailable =
                GeoServicesPermissionsChecker().hasSufficientPermissions(permissionsManager)
            val isAmbient =
                FamilyCircleParticipantPermissionChecker().hasSufficientPermissions(permissionsManager)
            val isECM =
                AmbientElevatedCareReceiverPermissionChecker().hasSufficientPermissions(permissionsManager)
            // True unless the user is a family circle participant without elevated care receiver
            // rights. Example: a participant without the elevated right gives !true || false =
            // false, so Places is hidden. A non-participant gives true whatever the elevated check
            // says.
            val showPlacesGeoFencing = !isAmbient || isECM
            // DeviceProperties.isTablet reads the device configuration from the resources, so the
            // same account can see Places on a phone but not on a tablet.
            if (!DeviceProperties.isTablet(context.resources) && isGeoServicesAvailable && showPlacesGeoFencing) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_places)] =
                    FeatureMenuItem(
                        R.string.menu_places,
                        resolveString(R.string.menu_places),
                        GlyphConstants.MENU_GEO_SERVICES,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.placesMenuClicked() }
                    )
            }

            // The remotes entry is gated by the Z-Wave scenes checker. It is separate from the
            // scenes entry above, which uses the execute-actions write check.
            if (ZWaveScenesPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_remotes)] =
                    FeatureMenuItem(
                        R.string.menu_remotes,
                        resolveString(R.string.menu_remotes),
                        GlyphConstants.MENU_SCENES_BUTTON,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.remotesMenuClicked() }
                    )
            }

            // The billing entry is gated by the check for viewing billing history.
            if (BillingViewBillingHistoryPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_billing)] =
                    FeatureMenuItem(
                        R.string.billing_title,
                        resolveString(R.string.billing_title),
                        GlyphConstants.MENU_BILLING,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.billingMenuClicked() }
                    )
            }

            // Central station shows if the user may view or change central station info. Failing
            // that, it shows if the user may read exported contacts and has at least one stored
            // caller-ID phone number. Short-circuit evaluation means the preferences are read only
            // when the first check fails and the export check passes. Example: no view permission,
            // export allowed and an empty phone list give false, so there is no entry.
            if ((ViewChangeCentralStationInfoPermissionsChecker().hasSufficientPermissions(
                    permissionsManager
                ))
                || (ExportContactReadPermissionChecker().hasSufficientPermissions(
                    permissionsManager
                )
                    && CallerIDSharedPreferences(context).getPhoneList().size > 0)
            ) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_central_station)] =
                    FeatureMenuItem(
                        R.string.cs_settings,
                        resolveString(R.string.cs_settings),
                        GlyphConstants.MENU_CENTRAL_STATION,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.centralStationMenuClicked() }
                    )
            }

            // The discover entry is gated by the discover read check and uses the navigation
            // label.
            if (DiscoverReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_discover)] =
                    FeatureMenuItem(
                        R.string.nav_discover,
                        resolveString(R.string.nav_discover),
                        GlyphConstants.DISCOVER,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.discoverMenuClicked() }
                    )
            }

            // The upsell checker gates the item stored under the feature suggestion key, and its
            // click goes to featureSuggestionMenuClicked.
            if (UpsellMenuPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_feature_suggestion)] =
                    FeatureMenuItem(
                        R.string.menu_upsell,
                        resolveString(R.string.menu_upsell),
                        GlyphConstants.MENU_UPSELL,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.featureSuggestionMenuClicked() }
                    )
            }

            run {
                // What's new is built with no condition, like contact support below.
                generatedMenuItemMap[resolveInteger(R.integer.menu_whats_new)] =
                    FeatureMenuItem(
                        R.string.menu_whats_new,
                        resolveString(R.string.menu_whats_new),
                        GlyphConstants.MENU_WHATS_NEW_V2,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.whatsNewMenuClicked() }
                    )
            }

            // App tour depends on a culture check rather than on permissions, so any user whose
            // culture TourCultureUtils accepts can get it.
            if (TourCultureUtils.isValidTourCulture()) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_app_tour)] =
                    FeatureMenuItem(
                        R.string.menu_app_tour,
                        resolveString(R.string.menu_app_tour),
                        GlyphConstants.MENU_TOUR,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.appTourMenuClicked() }
                    )
            }

            // Either refer-a-friend checker is enough, and both lead to the same item and listener
            // method. The separate menu_refer_a_friend entry below uses another checker and may
            // appear alongside this one.
            if (CCReferAFriendPermissionsChecker().hasSufficientPermissions(permissionsManager) ||
                DealerBasedReferAFriendPermissionsChecker().hasSufficientPermissions(permissionsManager)
                ) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_cc_refer_a_friend)] =
                    FeatureMenuItem(
                        R.string.menu_cc_refer_a_friend,
                        resolveString(R.string.menu_cc_refer_a_friend),
                        GlyphConstants.MENU_CC_REFER_A_FRIEND,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.ccReferAFriendMenuClicked() }
                    )
            }

            // Contact support is built with no condition.
            run {
                generatedMenuItemMap[resolveInteger(R.integer.menu_contact_support)] =
                    FeatureMenuItem(
                        R.string.menu_support,
                        resolveString(R.string.menu_support),
                        GlyphConstants.MENU_CONTACT,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.contactSupportMenuClicked() }
                    )
            }

            // The mover program entry is gated by its view permission checker.
            if (ViewMoverProgramPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_mover_program)] =
                    FeatureMenuItem(
                        R.string.menu_mover_program,
                        resolveString(R.string.menu_mover_program),
                        GlyphConstants.MENU_MOVER_PROGRAM,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.moverProgramClicked() }
                    )
            }

            // The review entry uses the feedback glyph and is gated by its own checker.
            if (ReviewThisAppPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_review_this_app)] =
                    FeatureMenuItem(
                        R.string.menu_review,
                        resolveString(R.string.menu_review),
                        GlyphConstants.MENU_FEEDBACK,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.reviewThisAppMenuClicked() }
                    )
            }

            // This refer-a-friend entry has its own key and listener method, distinct from the
            // entry above.
            if (ReferAFriendPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_refer_a_friend)] =
                    FeatureMenuItem(
                        R.string.menu_refer_a_friend,
                        resolveString(R.string.menu_refer_a_friend),
                        GlyphConstants.MENU_REFER,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.referAFriendMenuClicked() }
                    )
            }

            // The Twitter checker gates the dealer news entry. Its label is menu_twitter and its
            // click goes to dealerNewsMenuClicked.
            if (TwitterPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_dealer_news)] =
                    FeatureMenuItem(
                        R.string.menu_twitter,
                        resolveString(R.string.menu_twitter),
                        GlyphConstants.MENU_DEALER_NEWS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.dealerNewsMenuClicked() }
                    )
            }

            // The cars entry is gated by the cars read check.
            if (CarsReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_cars)] =
                    FeatureMenuItem(
                        R.string.menu_cars,
                        resolveString(R.string.menu_cars),
                        GlyphConstants.MENU_CARS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.carsMenuClicked() }
                    )
            }

            // The shades entry is gated by the shades read check.
            if (ShadesReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_shades)] =
                    FeatureMenuItem(
                        R.string.menu_shades,
                        resolveString(R.string.menu_shades),
                        GlyphConstants.MENU_SHADES,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.shadesMenuClicked() }
                    )
            }

            if ("".isNotEmpty() && MovingPortalWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_moving_portal_web)] =
                    FeatureMenuItem(
                        R.string.moving_portal,
                        resolveString(R.string.moving_portal),
                        GlyphConstants.MENU_TRUCK,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.movingPortalWebMenuClicked() }
                    )
            }

            // The gates entry is gated by the gates read check.
            if (GatesReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_gates)] =
                    FeatureMenuItem(
                        R.string.menu_gate,
                        resolveString(R.string.menu_gate),
                        GlyphConstants.MENU_GATE,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.gateMenuClicked() }
                    )
            }

            // My dealer and home dealer portal share the my_dealer_title label but differ in
            // glyph, key and listener. A user with both permissions sees two entries with the same
            // text if the design lists both ids.
            if (MyDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_my_dealer_portal)] =
                    FeatureMenuItem(
                        R.string.my_dealer_title,
                        resolveString(R.string.my_dealer_title),
                        GlyphConstants.MENU_MY_DEALER_PORTAL,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.myDealerPortalMenuClicked() }
                    )
            }

            // Same label as the entry above, but with the home dealer portal glyph and listener.
            if (HomeDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_home_dealer_portal)] =
                    FeatureMenuItem(
                        R.string.my_dealer_title,
                        resolveString(R.string.my_dealer_title),
                        GlyphConstants.MENU_HOME_DEALER_PORTAL,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.homeDealerPortalMenuClicked() }
                    )
            }

            // The add-equipment item is stored under menu_access_dealer_portal and calls
            // accessDealerPortalMenuClicked. The AccessDealerPortal checker further down instead
            // gates the move item under menu_move_dealer_portal, so keys and listener methods must
            // be matched as written.
            if (AddEquipmentDealerPortalPermissionChecker().hasSufficientPermissions(
                    permissionsManager
                )
            ) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_access_dealer_portal)] =
                    FeatureMenuItem(
                        R.string.add_equipment,
                        resolveString(R.string.add_equipment),
                        GlyphConstants.MENU_ADD_EQUIPMENT_DEALER_PORTAL,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.accessDealerPortalMenuClicked() }
                    )
            }

            // The shop entry is gated by the shop portal checker.
            if (ShopDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_shop_dealer_portal)] =
                    FeatureMenuItem(
                        R.string.shop,
                        resolveString(R.string.shop),
                        GlyphConstants.MENU_SHOP_PORTAL,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.shopDealerPortalMenuClicked() }
                    )
            }

            // The router limits checker gates the entry labelled with the internet string and
            // shown with the internet glyph.
            if (RouterLimitsDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_router_limits_dealer_portal)] =
                    FeatureMenuItem(
                        R.string.internet,
                        resolveString(R.string.internet),
                        GlyphConstants.MENU_INTERNET,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.routerLimitsDealerPortalMenuClicked() }
                    )
            }

            // The move entry is stored under menu_move_dealer_portal and calls
            // moveDealerPortalMenuClicked.
            if (AccessDealerPortalPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_move_dealer_portal)] =
                    FeatureMenuItem(
                        R.string.move,
                        resolveString(R.string.move),
                        GlyphConstants.MENU_MOVE,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.moveDealerPortalMenuClicked() }
                    )
            }

            // The commercial reports entry is gated by the report checker.
            if (ReportPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_commercial_report)] =
                    FeatureMenuItem(
                        R.string.menu_commercial_reports,
                        resolveString(R.string.menu_commercial_reports),
                        GlyphConstants.MENU_REPORT,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.commercialReportMenuClicked() }
                    )
            }

            // This permission also unlocks the people item. Because of the nesting, People needs
            // both this permission and the people-menu flag.
            if (UsersManagementWebViewPermissionsChecker().hasSufficientPermissions(
                    permissionsManager
                )
            ) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_users_management_web)] =
                    FeatureMenuItem(
                        R.string.menu_users_management_web,
                        resolveString(R.string.menu_users_management_web),
                        GlyphConstants.MENU_USERS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.usersManagementWebMenuClicked() }
                    )

                // Shares the users glyph with the entry above.
                if (Utils.isPeopleMenuEnabled()) {
                    generatedMenuItemMap[resolveInteger(R.integer.menu_people)] =
                        FeatureMenuItem(
                            R.string.menu_people,
                            resolveString(R.string.menu_people),
                            GlyphConstants.MENU_USERS,
                            iconColor,
                            textColor,
                            menuItemViewType,
                            onClick = { listener.peopleMenuClicked() }
                        )
                }
            }

            if (ManageLoginsReadPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_manage_logins)] =
                    FeatureMenuItem(
                        R.string.menu_manage_logins,
                        resolveString(R.string.menu_manage_logins),
                        GlyphConstants.MANAGE_LOGINS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.manageLoginsClicked() }
                    )
            }

            // This permission also decides which linked-systems entry exists. Without it, neither
            // manage linked systems nor link a system is built.
            if (LoginInformationWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_login_information_web)] =
                    FeatureMenuItem(
                        R.string.menu_login_information_web,
                        resolveString(R.string.menu_login_information_web),
                        GlyphConstants.MENU_LOGIN_INFORMATION,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.loginInformationWebMenuClicked() }
                    )

                // Exactly one of the two linked-systems entries is built: manage when the manager
                // reports multiple customers, link otherwise. A design array that lists only one
                // of the two ids shows nothing in the other case.
                if (multiSystemAccessManager.hasMultipleCustomers()) {
                    generatedMenuItemMap[resolveInteger(R.integer.menu_manage_linked_systems)] =
                        FeatureMenuItem(
                            R.string.linked_systems_manage_linked_systems,
                            resolveString(R.string.linked_systems_manage_linked_systems),
                            GlyphConstants.LINK,
                            iconColor,
                            textColor,
                            menuItemViewType,
                            onClick = { listener.manageLinkedSystemsClicked() }
                        )
                } else {
                    generatedMenuItemMap[resolveInteger(R.integer.menu_link_a_system)] =
                        FeatureMenuItem(
                            R.string.linked_systems_link_a_system,
                            resolveString(R.string.linked_systems_link_a_system),
                            GlyphConstants.ADD,
                            iconColor,
                            textColor,
                            menuItemViewType,
                            onClick = { listener.linkASystemClicked() }
                        )
                }
            }

            // Add device web shares the ADD glyph with the link-a-system entry.
            if (AddDeviceWebViewPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_add_device_web)] =
                    FeatureMenuItem(
                        R.string.menu_add_device_web,
                        resolveString(R.string.menu_add_device_web),
                        GlyphConstants.ADD,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.addDeviceWebMenuClicked() }
                    )
            }

            // The alarm mode settings entry is gated by its manage-settings checker and uses the
            // alarm glyph.
            if (ManageAlarmModeSettingsPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_alarm_mode_settings)] =
                    FeatureMenuItem(
                        R.string.menu_alarm_mode_settings,
                        resolveString(R.string.menu_alarm_mode_settings),
                        GlyphConstants.ALARM,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.alarmModeSettingsClicked() }
                    )
            }

            // The manage devices entry is gated by its own checker.
            if (ManageDevicesPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_manage_devices_web)] =
                    FeatureMenuItem(
                        R.string.menu_manage_devices_web,
                        resolveString(R.string.menu_manage_devices_web),
                        GlyphConstants.MENU_MANAGE_DEVICES,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.manageDevicesWebMenuClicked() }
                    )
            }

            // The intercom entry is gated by the intercom read check.
            if (ButterflyMXIntercomReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_intercom)] =
                    FeatureMenuItem(
                        R.string.intercom_title,
                        resolveString(R.string.intercom_title),
                        GlyphConstants.INTERCOM,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.intercomClicked() }
                    )
            }

            // The ambient circle entry uses the wellness glyph and leaves the view type at
            // FeatureMenuItem's default.
            if (FamilyCircleMonitorPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_ambient)] =
                    FeatureMenuItem(
                        R.string.ambient_my_circle,
                        resolveString(R.string.ambient_my_circle),
                        GlyphConstants.MENU_WELLNESS,
                        iconColor,
                        textColor,
                        onClick = { listener.ambientClicked() }
                    )
            }

            // The named arguments here show the parameter order that the other entries rely on
            // positionally: stringResId, name, icon, iconColorRes, textColorRes, viewType.
            if (WifiReadPermissionsChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_wifi_web)] =
                    FeatureMenuItem(
                        stringResId = R.string.menu_wifi,
                        name = resolveString(R.string.menu_wifi),
                        icon = GlyphConstants.MENU_WIFI,
                        iconColorRes = iconColor,
                        textColorRes = textColor,
                        viewType = menuItemViewType,
                        onClick = {
                            listener.wiFiClicked()
                        }
                    )
            }

            // The business analytics entry is gated by its screen permission checker.
            if (BaaScreenPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_business_activity_analytics)] =
                    FeatureMenuItem(
                        R.string.business_analytics,
                        resolveString(R.string.business_analytics),
                        GlyphConstants.BUSINESS_ACTIVITY_ANALYTICS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.businessActivityAnalyticsClicked() }
                    )
            }

            // The restricted access entry is gated by its checker.
            if (RestrictedAccessPermissionChecker().hasSufficientPermissions(permissionsManager)) {
                generatedMenuItemMap[resolveInteger(R.integer.menu_restricted_access)] =
                    FeatureMenuItem(
                        R.string.menu_restricted_access,
                        resolveString(R.string.menu_restricted_access),
                        GlyphConstants.MENU_RESTRICTED_ACCESS,
                        iconColor,
                        textColor,
                        menuItemViewType,
                        onClick = { listener.restrictedAccessClicked() }
                    )
            }
        }

        // Filled only after the map is complete, so the order in which entries were stored has no
        // effect on the result.
        val menuItemList : MutableList<FeatureMenuItem> = mutableListOf()
        // Each ordered id is looked up once; a missing entry means the feature is hidden for this
        // system or user.
        featureMenuItemIDs.forEach { featureMenuId ->
            //If the current system (residential or commercial) or the current user's permissions don't allow the
            //currently iterated menu item, skip it.
            val featureMenuItem = generatedMenuItemMap[featureMenuId] ?: return@forEach
            // The same item instance is added again if its id repeats in the order.
            menuItemList.add(featureMenuItem)
        }

        addDebugFeatureMenuItems(menuItemList, context)

        // Each call returns a new list typed as read-only.
        return menuItemList
    }

    /**
     * Used to generate a home menu item with or without an opened glyph variant
     *
     * @param permissionsManager manager passed in to access permissions via [PermissionChecker]
     * @param commercialUnit flag for commercial unit to show opened home icon
     * @param context to get generate string resource for home menu item.
     *
     * @return [FeatureMenuItem] to be displayed as home.
     */
    private fun buildHomeMenuItem(
        permissionsManager: PermissionsManager,
        commercialUnit: Boolean,
        context: Context
    ): FeatureMenuItem {
        // Adds a settings shortcut when the user may edit and the default view type is used
        val buttonDescriptor : Pair<Int, SecondaryMenuItem?> =
        if (MobileWebServicesWritePermissionChecker().hasSufficientPermissions(permissionsManager)
            && menuItemViewType == 0
        ) {
            // When the user has the write permission and the theme's view type is 0, home switches
            // to view type 2. It also carries a cog secondary item whose click goes to
            // homeSettingsMenuClicked. Example: permission granted with view type 0 gives Pair(2,
            // cog); permission granted with view type 3 gives Pair(3, null).
            Pair(2, SecondaryMenuItem(
                GlyphConstants.COG,
                iconColor
            ) { listener.homeSettingsMenuClicked() })
        }
        else {
            // Otherwise home keeps the theme's view type and has no secondary item.
            Pair(menuItemViewType, null)
        }

        // The label is menu_alternate_home, and the glyph is COMMERCIAL_OPEN for commercial units.
        // The pair's first and second values fill the view type and secondary item slots by
        // position.
        return FeatureMenuItem(
            R.string.menu_alternate_home,
            context.resources.getString(R.string.menu_alternate_home),
            if (commercialUnit) GlyphConstants.COMMERCIAL_OPEN else GlyphConstants.MENU_HOME,
            iconColor,
            textColor,
            buttonDescriptor.first,
            buttonDescriptor.second,
            onClick = { listener.homeMenuClicked() }
        )
    }

    private fun addDebugFeatureMenuItems(
        menuItemList : MutableList<FeatureMenuItem>,
        context: Context
    ) {
    }
}
