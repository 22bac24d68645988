/*
 * Builds the ordered list of FeatureMenuItems for the menu of the system group currently selected
 * in MultiSystemAccessManager. buildFeatureMenuItems walks the group's menu items in the order the
 * manager supplies them. It keeps only the kinds allowed by getFilteredMenuItems and, outside
 * bottom navigation, inserts a divider wherever the section changes. Each kept item is turned into
 * a row through featureMenuResources, and the wallet, about and logout rows are appended last.
 * Colours and locationsIcon are fixed when the builder is constructed, while the bottom-navigation
 * state and the menu items are read on each build call.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnumPresentable
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsChecker
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Builds FeatureMenuItems for the System Group menu items of the selected System Group.
 */

class SystemGroupFeatureMenuBuilder(
    private val listener: FeatureMenuItemClickListener,
    menuTheme: MenuTheme,
    private val msaManager: MultiSystemAccessManager = MultiSystemAccessManager()
) {

    /**
     * Read once from the theme passed to the constructor and applied to every row this builder
     * creates. A theme change needs a new builder.
     */
    private val iconColor: Int = menuTheme.iconColorRes

    private val textColor: Int = menuTheme.textColorRes

    // The locations overview and summary menu items share an icon based on what Account type we are
    // currently using.
    private val locationsIcon = when (msaManager.selectedSystemGroup?.isCommercial == true) {
        // When no system group is selected, isCommercial is null and the comparison with true
        // fails, so the residential glyph is used. The choice is made at construction and does not
        // follow later group changes.
        true -> GlyphConstants.ENTERPRISE_GROUP
        else -> GlyphConstants.RESIDENTIAL_GROUP
    }

    /**
     * Maps each menu kind to its glyph, click action and an include flag; every flag here is true.
     * The lambdas call the listener only when a row is clicked. A kind missing from this map
     * produces no row in addFeatureMenuItem even if it passes the filter.
     */
    private val featureMenuResources: Map<SystemGroupMenuItemEnum, Triple<Int, () -> Unit, Boolean>> = mapOf(
        SystemGroupMenuItemEnum.DEVICE_ACCESS to Triple(
            GlyphConstants.RESIDENTIAL_GROUP,
            { listener.systemGroupDeviceAccessMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.PERSONAL_SAFETY to Triple(
            GlyphConstants.PERSONAL_SAFETY,
            { listener.systemGroupPersonalSafetyMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.SUMMARY to Triple(
            locationsIcon,
            { listener.systemGroupSummaryMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.FLEET to Triple(
            GlyphConstants.FLEET,
            { listener.systemGroupFleetMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.LOCATIONS_OVERVIEW to Triple(
            locationsIcon,
            { listener.systemGroupOverviewMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.OCCUPANCY to Triple(
            GlyphConstants.OCCUPANCY,
            { listener.systemGroupOccupancyMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.THERMOSTATS to Triple(
            GlyphConstants.MENU_THERMOSTAT,
            { listener.systemGroupThermostatsMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.REPORTS to Triple(
            GlyphConstants.MENU_REPORT,
            { listener.systemGroupReportsMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.USER_ACCESS to Triple(
            GlyphConstants.READER_MENU_WEB_VIEW,
            { listener.systemGroupUserAccessMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.TEMPERATURES to Triple(
            GlyphConstants.TEMPERATURE_SENSOR,
            { listener.systemGroupTemperaturesMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.VIDEO to Triple(
            GlyphConstants.MENU_VIDEO,
            { listener.systemGroupVideoMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.USERS to Triple(
            GlyphConstants.MENU_USERS,
            { listener.systemGroupUsersMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.COMMUNITY_RESIDENT to Triple(
            GlyphConstants.MENU_HOME,
            { listener.systemGroupCommunityResidentMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.IDENTITY_PROVIDER_SETUP to Triple(
            GlyphConstants.MENU_IDENTITY_PROVIDER,
            { listener.systemGroupIdentityProviderSetupMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.RESTRICTED_ACCESS to Triple(
            GlyphConstants.MENU_RESTRICTED_ACCESS,
            { listener.systemGroupRestrictedAccessMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.LOGIN_INFORMATION to Triple(
            GlyphConstants.MENU_LOGIN_INFORMATION,
            { listener.systemGroupLoginInfoMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.SUPPORT to Triple(
            GlyphConstants.MENU_CONTACT,
            { listener.systemGroupContactSupportMenuClicked() },
            true
        ),
        SystemGroupMenuItemEnum.NOTIFICATIONS to Triple(
            GlyphConstants.MENU_NOTIFICATIONS,
            { listener.systemGroupNotificationsMenuClicked() },
            true
        )
    )

    /**
     * Builds a list of FeatureMenuItems using the System Group menu items for the selected System Group.
     */
    fun buildFeatureMenuItems(
        context: Context
    ): List<FeatureMenuItem> {
        // Nothing here sorts these items, so the manager's order is the order of the menu, and
        // section changes are detected in that order.
        val menuItems = msaManager.selectedSystemGroupMenuItems
        val systemGroupMenuItems = getFilteredMenuItems()
        val featureMenuItems = mutableListOf<FeatureMenuItem>()

        // Seeding with the first item's section means no divider appears above the first row. When
        // the list is empty, the seed uses type value 0, but the loop never runs, so the seed is
        // unused.
        var priorSection = SystemGroupMenuItemEnumPresentable.section(getSystemGroupMenuItemEnum(menuItems.firstOrNull()?.menuTypeValue ?: 0))
        menuItems
            .filter { systemGroupMenuItems.contains(getSystemGroupMenuItemEnum(it)) }
            .forEach {
                val currentSection = SystemGroupMenuItemEnumPresentable.section(getSystemGroupMenuItemEnum(it))
                // A divider is added only outside bottom navigation and only when the section
                // differs from the last one. For sections A, A, B, A, dividers go before the B row
                // and before the final A row. priorSection is updated only here, which is enough
                // because no divider is ever added under bottom navigation.
                if (!BottomNavUtils.isBottomNavActive() && priorSection != currentSection) {
                    // Section divider
                    featureMenuItems.add(FeatureMenuItem(-1, "", -1, -1, -1, 1, onClick = null))
                    // Updating priorSection here keeps a single divider for a run of rows from the
                    // same section.
                    priorSection = currentSection
                }
                // Called after the divider check, so a divider always sits directly above the
                // first row of its new section.
                addFeatureMenuItem(
                    systemGroupMenuItem = it,
                    menuItems = featureMenuItems,
                    context = context
                )
            }
        // Local rows go after all group rows, with no divider before them and no section check.
        addLocalMenuItems(featureMenuItems, context)
        return featureMenuItems
    }

    private fun getSystemGroupMenuItemEnum(systemGroupMenuItem: SystemGroupMenuItem): SystemGroupMenuItemEnum {
        return getSystemGroupMenuItemEnum(systemGroupMenuItem.menuTypeValue)
    }

    private fun getSystemGroupMenuItemEnum(systemGroupMenuItemEnum: Int): SystemGroupMenuItemEnum {
        return SystemGroupMenuItemEnum.fromInt(systemGroupMenuItemEnum)
    }

    /**
     * The result is a Set because it is only used for contains checks in the build loop. Under
     * bottom navigation, only kinds flagged visibleInBottomNavMoreMenu pass. Otherwise every kind
     * except UNKNOWN passes. The state is read on each call, so it reflects the moment of
     * building.
     */
    private fun getFilteredMenuItems(): Set<SystemGroupMenuItemEnum> {
        return if (BottomNavUtils.isBottomNavActive()) {
            SystemGroupMenuItemEnum.entries
                .filter {
                    SystemGroupMenuItemEnumPresentable.visibleInBottomNavMoreMenu(it)
                }
                .toSet()
        } else {
            SystemGroupMenuItemEnum.entries
                .filter { systemGroupMenuItem ->
                    systemGroupMenuItem != SystemGroupMenuItemEnum.UNKNOWN
                }
                .toSet()
        }
    }

    /**
     * The wallet row appears only when MobileCredentialsChecker reports downloaded credentials.
     * The about and logout rows are always added, in that order, so logout is always the final
     * row.
     */
    private fun addLocalMenuItems(menuItems: MutableList<FeatureMenuItem>, context: Context) {
        if (MobileCredentialsChecker().hasMobileCredentialsDownloaded(context)) {
            menuItems.add(
                FeatureMenuItem(
                    stringResId = R.string.menu_wallet,
                    name = context.getString(R.string.menu_wallet),
                    icon = GlyphConstants.MENU_WALLET,
                    iconColorRes = iconColor,
                    textColorRes = textColor,
                    onClick = { listener.walletMenuClicked() }
                )
            )
        }

        menuItems.add(
            FeatureMenuItem(
                stringResId = R.string.menu_about,
                name = context.getString(R.string.menu_about),
                icon = GlyphConstants.MENU_ABOUT,
                iconColorRes = iconColor,
                textColorRes = textColor,
                onClick = { listener.aboutMenuClicked() }
            )
        )

        menuItems.add(
            FeatureMenuItem(
                stringResId = R.string.menu_logout,
                name = context.getString(R.string.menu_logout),
                icon = GlyphConstants.MENU_LOG_OUT,
                iconColorRes = iconColor,
                textColorRes = textColor,
                onClick = { listener.logoutMenuClicked() }
            )
        )
    }

    /**
     * Adds one row or nothing: nothing when the item's kind has no entry in featureMenuResources
     * or its include flag is false.
     */
    private fun addFeatureMenuItem(
        systemGroupMenuItem: SystemGroupMenuItem,
        menuItems: MutableList<FeatureMenuItem>,
        context: Context
    ) {
        // Converts the raw menu type value through SystemGroupMenuItemEnum.fromInt, the same
        // conversion used by the filter and the section lookup.
        val systemGroupMenuItemEnum = getSystemGroupMenuItemEnum(systemGroupMenuItem.menuTypeValue)

        featureMenuResources[systemGroupMenuItemEnum]?.let {
            val (icon, onClick, addItem) = it

            if (addItem) {
                // The title is a string resource id. It is stored as stringResId and also resolved
                // immediately into name, so the text uses the context's resources at build time.
                val title = SystemGroupMenuItemEnumPresentable.title(getSystemGroupMenuItemEnum(systemGroupMenuItem))

                menuItems.add(
                    FeatureMenuItem(
                        stringResId = title,
                        name = context.getString(title),
                        icon = icon,
                        iconColorRes = iconColor,
                        textColorRes = textColor,
                        0,
                        null,
                        onClick = onClick
                    )
                )
            }
        }
    }
}
