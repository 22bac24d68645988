/*
 * Maps customer-site page names to app-link action codes and flags, and resolves free-text page
 * names to a constant. Each constant stores its page name, which toString returns, a numeric
 * action code, two behaviour flags, and a string resource id. The companion's getPageEnum compares
 * input against toString, so lookup depends on that override. Any name that is null or unmatched
 * resolves to UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks

import com.lorvirio.alarmmobile.android.R
import java.util.Locale

    /**
     * Action codes are not unique: 1, 21, 30 and -1 are each shared by two constants, so a code
     * cannot be mapped back to a single page.
     */
    enum class CustomerSitePageEnum(
        private val pageEnumString: String,
        val appLinkActionCode: Int,
        val isSystemChangeAllowed: Boolean = false,
        val hasSubAction: Boolean = false,
        private val pageNameResourceId: Int = R.string.chatbot_link_go_to_page
    ) {
        /**
         * Entries with an Int third argument use the secondary constructor, because the primary's
         * third parameter is a Boolean; both flags stay false for them.
         */
        EVENT_HISTORY("EventHistory", 1, R.string.chatbot_link_event_history),
        EMBER_EVENT_HISTORY("EmberEventHistory", 1, R.string.chatbot_link_event_history),
        EDIT_NOTIFICATIONS("NotificationsCenter", 12, R.string.chatbot_link_notifications),
        VIEW_VIDEO_CLIP("VideoViewClips", 13, R.string.chatbot_link_saved_clips),
        WELCOME_LETTER("WelcomeLetter", 107, R.string.chatbot_link_account_setup),
        LOGIN("LandingPage", -1, R.string.chatbot_link_dashboard),
        EMBER_SCENES("EmberScenes", 19, R.string.chatbot_link_add_scene),
        EMBER_ALERTS_ISSUES("EmberAlertsIssues", 20, R.string.chatbot_link_ember_alert_issues),
        EMBER_REPORTS("EmberReports", 21, R.string.chatbot_link_ember_reports),
        REFER_A_FRIEND("ReferAFriend", 21, R.string.chatbot_link_refer_a_friend),
        DEALER_SSO_MY_ACCOUNT("EmberSSOMyAccount", 24, R.string.chatbot_link_ember_my_account),
        EMBER_SERVICE_APPOINTMENT("EmberServiceAppointment", 25, R.string.chatbot_link_ember_service_appointment),
        EMBER_HVAC_DASHBOARD_SUMMARY("EmberHvacDashboardSummary", 27, R.string.chatbot_link_ember_hvac_dashboard_summary),
        EMBER_VIDEO_RULES("EmberVideoRules", 28, R.string.chatbot_link_ember_video_rules),
        /**
         * Here true is passed positionally as isSystemChangeAllowed, so the resource id has to be
         * named to skip over hasSubAction.
         */
        QR_CODE_ADD_VIDEO_DEVICE("QRCodeAddVideoDevice", 30, true, pageNameResourceId = R.string.chatbot_link_add_video_device),
        EMBER_LOGIN_INFORMATION("EmberLoginInformation", 31, R.string.chatbot_link_login_information),
        EMBER_USERS("EmberUsers", 32, R.string.chatbot_link_users),
        BILLING("Billing", 33, R.string.chatbot_link_billing),
        PASSWORD("EmberPassword", 34, R.string.chatbot_link_password),
        EMBER_DEVICE_REQUEST("EmberDeviceLinkRequest", 36, R.string.chatbot_link_device_link_request),
        CAR_SETTINGS("CarSettings", 37, R.string.chatbot_link_car_settings),
        ADD_CAR_CONNECTOR("AddCarConnector", 38, true, pageNameResourceId = R.string.chatbot_link_add_car),
        EMBER_TWO_FACTOR_AUTHENTICATION("EmberTwoFactorAuthentication", 40, R.string.chatbot_link_2fa),
        EMBER_MANAGE_DEVICES("EmberManageDevices", 42, R.string.chatbot_link_manage_devices),
        EMBER_GENERIC_WIZARD("EmberGenericWizardDeepLinkLanding", 44, R.string.chatbot_link_generic_wizard),
        EMBER_ADD_DEVICE_START("EmberAddDeviceStart", 45, R.string.chatbot_link_add_device),
        EMBER_TROUBLE_CONDITION("EmberAlertsIssuesTroubleCondition", 46, R.string.chatbot_link_trouble_conditions),
        MOBILE_CREDENTIALS("MobileCredential", 47, R.string.chatbot_link_mobile_credentials),
        EMBER_SMART_COVERAGE_GET_STARTED("EmberSmartCoverageGetStarted", 48, R.string.chatbot_link_smart_coverage),
        EMBER_REPORTS_CENTER("ReportsCenter", 23, R.string.chatbot_link_reports),
        BAA_RULE_CREATION("EmberVideoBusinessActivityAnalytics", 54, R.string.chatbot_link_video_business_analytics),
        PANEL_WIFI("EmberPanelWifi", 55, R.string.chatbot_link_panel_wifi),
        GENERIC_REDIRECT("GenericRedirect", 56, R.string.chatbot_link_generic_redirect),
        PRIVACY_ZONES_SETTINGS("EmberVideoPrivacyZonesSettings", 58, R.string.chatbot_link_video_privacy_zones),
        EMBER_SMART_ARMING("EmberSmartArming", 59, R.string.chatbot_link_smart_arming),
        EMBER_USERS_USER_ACCESS_REVIEW("EmberUsersUserAccessReview", 64, R.string.chatbot_link_user_access),
        EMBER_VIDEO_CLIPS("EmberVideoClips", 66, R.string.chatbot_link_video_clips),
        CAR_DOCUMENTS("CarDocuments", 67, R.string.chatbot_link_car_documents),
        CAR_MAINTENANCE_SCHEDULES("CarMaintenanceSchedules", 68, R.string.chatbot_link_car_maintenance_schedules),
        VEHICLE_INFORMATION("CarSettingsVehicleInformation", 69, R.string.chatbot_link_car_vehicle_information),
        VIEW_SCENE("ViewScene", 70, R.string.chatbot_link_view_scene),
        /**
         * Entries with only two arguments match the primary constructor and keep the default
         * resource chatbot_link_go_to_page.
         */
        EMBER_DISCOVER("EmberDiscover", 71),
        ACCOUNT_RECOVERY("AccountRecovery", 111),
        EMBER_RULES("EmberRules", 75),
        EMBER_AUTOMATION_SCHEDULES("EmberAutomationSchedules", 76),
        EMBER_RULES_BUILDER("EmberRulesBuilder", 77),
        EMBER_SCHEDULE_BUILDER("EmberScheduleBuilder", 78),
        VIDEO_ADD_NEW_DEVICE("VideoAddNewDevice", 30, R.string.chatbot_video_add_new_device),
        /**
         * This is the only constant with hasSubAction set to true, through its named argument.
         */
        MOBILE_NAVIGATE("mobile-navigate", 85, hasSubAction = true),
        EMBER_VIDEO_INTERCOM_CONTACT_ENROLLMENT("EmberVideoIntercomContactEnrollment", 86),
        /**
         * UNKNOWN is both the fallback from getPageEnum and a direct match for the input
         * "NotDefined".
         */
        UNKNOWN("NotDefined", -1, R.string.unknown),
        ;

        /**
         * This lets an entry supply a resource id without spelling out both Boolean flags, which
         * are fixed to false.
         */
        constructor(
            pageEnumString: String,
            appLinkActionCode: Int,
            pageNameResourceId: Int
        ) : this(pageEnumString, appLinkActionCode, false, false, pageNameResourceId)

        /**
         * getPageEnum matches against this value, so changing it changes which input strings
         * resolve to each constant.
         */
        override fun toString(): String {
            return pageEnumString
        }

        companion object {
            // Case-insensitive lookup by page name; falls back to UNKNOWN
            fun getPageEnum(pageName: String?): CustomerSitePageEnum {
                // Both sides are lowercased with the same default locale, so "eventhistory" or
                // "EVENTHISTORY" finds EVENT_HISTORY. A null pageName compares null against a
                // non-null string and never matches.
                val cspe =
                    entries.firstOrNull {
                        (it.toString().lowercase(Locale.getDefault()) == pageName?.lowercase(Locale.getDefault()))
                    }

                // When no entry matches, firstOrNull returns null, which becomes UNKNOWN. Callers
                // therefore never receive null.
                return cspe ?: UNKNOWN
            }
        }
    }
