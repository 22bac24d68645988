package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * Presentation of a [SystemGroupMenuItemEnum]: its menu title, the web view that shows it, the menu
 * section it sits in and whether the bottom nav "More" menu lists it.
 */
object SystemGroupMenuItemEnumPresentable {

    /** Items whose screen is a top-level group dashboard (MainActivity clears the back stack for them). */
    private const val SECTION_GROUP_DASHBOARDS = 0
    private const val SECTION_OTHER = 1

    /**
     * String resource of the menu title; 0 for UNKNOWN.
     */
    fun title(menuItem: SystemGroupMenuItemEnum): Int = when (menuItem) {
        SystemGroupMenuItemEnum.UNKNOWN -> 0
        SystemGroupMenuItemEnum.SUMMARY -> R.string.system_group_menu_summary
        SystemGroupMenuItemEnum.THERMOSTATS -> R.string.system_group_menu_thermostats
        SystemGroupMenuItemEnum.REPORTS -> R.string.system_group_menu_reports
        SystemGroupMenuItemEnum.USER_ACCESS -> R.string.system_group_menu_user_access
        SystemGroupMenuItemEnum.TEMPERATURES -> R.string.system_group_menu_temperatures
        SystemGroupMenuItemEnum.VIDEO -> R.string.system_group_menu_video
        SystemGroupMenuItemEnum.USERS -> R.string.system_group_menu_users
        SystemGroupMenuItemEnum.OCCUPANCY -> R.string.system_group_menu_occupancy
        SystemGroupMenuItemEnum.LOGIN_INFORMATION -> R.string.system_group_menu_login_information
        SystemGroupMenuItemEnum.SUPPORT -> R.string.system_group_menu_contact_support
        SystemGroupMenuItemEnum.LOCATIONS_OVERVIEW -> R.string.system_group_menu_overview
        SystemGroupMenuItemEnum.FLEET -> R.string.system_group_menu_fleet
        SystemGroupMenuItemEnum.PERSONAL_SAFETY -> R.string.system_group_menu_personal_safety
        SystemGroupMenuItemEnum.DEVICE_ACCESS -> R.string.system_group_menu_device_access
        SystemGroupMenuItemEnum.IDENTITY_PROVIDER_SETUP -> R.string.system_group_menu_identity_provider
        SystemGroupMenuItemEnum.RESTRICTED_ACCESS -> R.string.system_group_menu_restricted_access
        SystemGroupMenuItemEnum.NOTIFICATIONS -> R.string.system_group_menu_notifications
        SystemGroupMenuItemEnum.ENTERPRISE_ACTIVITY -> R.string.nav_activity
        SystemGroupMenuItemEnum.COMMUNITY_RESIDENT -> R.string.system_group_menu_community_resident
    }

    /**
     * The system group web view of the item (as MainActivity's showSystemGroupXxxView functions);
     * NOT_SET for items that are not web views.
     */
    fun webViewItemEnum(menuItem: SystemGroupMenuItemEnum): WebViewItemEnum = when (menuItem) {
        SystemGroupMenuItemEnum.SUMMARY -> WebViewItemEnum.SYSTEM_GROUP_SUMMARY
        SystemGroupMenuItemEnum.THERMOSTATS -> WebViewItemEnum.SYSTEM_GROUP_THERMOSTATS
        SystemGroupMenuItemEnum.REPORTS -> WebViewItemEnum.SYSTEM_GROUP_REPORTS
        SystemGroupMenuItemEnum.USER_ACCESS -> WebViewItemEnum.SYSTEM_GROUP_USER_ACCESS
        SystemGroupMenuItemEnum.TEMPERATURES -> WebViewItemEnum.SYSTEM_GROUP_TEMPERATURES
        SystemGroupMenuItemEnum.VIDEO -> WebViewItemEnum.SYSTEM_GROUP_VIDEO
        SystemGroupMenuItemEnum.USERS -> WebViewItemEnum.SYSTEM_GROUP_USERS
        SystemGroupMenuItemEnum.OCCUPANCY -> WebViewItemEnum.SYSTEM_GROUP_OCCUPANCY
        SystemGroupMenuItemEnum.LOGIN_INFORMATION -> WebViewItemEnum.SYSTEM_GROUP_LOGIN_INFORMATION
        SystemGroupMenuItemEnum.SUPPORT -> WebViewItemEnum.SYSTEM_GROUP_CONTACT_SUPPORT
        SystemGroupMenuItemEnum.LOCATIONS_OVERVIEW -> WebViewItemEnum.SYSTEM_GROUP_LOCATIONS_OVERVIEW
        SystemGroupMenuItemEnum.FLEET -> WebViewItemEnum.SYSTEM_GROUP_FLEET
        SystemGroupMenuItemEnum.PERSONAL_SAFETY -> WebViewItemEnum.SYSTEM_GROUP_PERSONAL_SAFETY
        SystemGroupMenuItemEnum.DEVICE_ACCESS -> WebViewItemEnum.SYSTEM_GROUP_DEVICE_ACCESS
        SystemGroupMenuItemEnum.IDENTITY_PROVIDER_SETUP -> WebViewItemEnum.SYSTEM_GROUP_IDENTITY_PROVIDER_SETUP
        SystemGroupMenuItemEnum.RESTRICTED_ACCESS -> WebViewItemEnum.SYSTEM_GROUP_RESTRICTED_ACCESS
        SystemGroupMenuItemEnum.COMMUNITY_RESIDENT -> WebViewItemEnum.SYSTEM_GROUP_EMBER_COMMUNITY_RESIDENT_HOME
        SystemGroupMenuItemEnum.UNKNOWN,
        SystemGroupMenuItemEnum.NOTIFICATIONS,
        SystemGroupMenuItemEnum.ENTERPRISE_ACTIVITY -> WebViewItemEnum.NOT_SET
    }

    /**
     * Menu section; the side menu puts a divider where the section changes. The group dashboards
     * (the screens MainActivity opens with a cleared back stack) come first, the rest after them.
     */
    fun section(menuItem: SystemGroupMenuItemEnum): Int = when (menuItem) {
        SystemGroupMenuItemEnum.SUMMARY,
        SystemGroupMenuItemEnum.LOCATIONS_OVERVIEW,
        SystemGroupMenuItemEnum.DEVICE_ACCESS,
        SystemGroupMenuItemEnum.OCCUPANCY,
        SystemGroupMenuItemEnum.COMMUNITY_RESIDENT -> SECTION_GROUP_DASHBOARDS
        else -> SECTION_OTHER
    }

    /**
     * Whether the bottom nav "More" menu lists the item. Enterprise activity has its own bottom nav
     * tab (MainActivity.supportsEnterpriseActivity) and UNKNOWN is never shown.
     */
    fun visibleInBottomNavMoreMenu(menuItem: SystemGroupMenuItemEnum): Boolean =
        menuItem != SystemGroupMenuItemEnum.UNKNOWN && menuItem != SystemGroupMenuItemEnum.ENTERPRISE_ACTIVITY
}
