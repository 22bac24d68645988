/*
 * Holds the customer login response that Moshi parses from JSON, mapping each capitalized JSON key
 * to a mutable property. Raw wire values are kept as received, and computed getters turn the
 * analytics status number and the alarm-mode filter string into typed values on each read. Moshi
 * leaves the transient dashboard response out of parsing and writing, so it stays null unless
 * assigned later.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.lorvirio.alarmmobile.util.toIntList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every constructor parameter has a default, so a missing key yields null, an empty string or
 * false instead of failing.
 */
@JsonClass(generateAdapter = true)
data class CustomerLoginInfo(
    @Json(name = "DealerBrandingResponse")
    var dealerBrandingResponse: GetDealerBrandingResponse? = null,

    @Json(name = "PushNotificationSettingsResponse")
    var pushNotificationSettingsResponse: GetPushNotificationSettingsResponse? = null,

    @Transient
    @Json(name = "DashboardResponse")
    var dashboardResponse: GetDashboardResponse? = null,

    @Json(name = "WebSocketEndPoint")
    var webSocketEndPoint: String = "",

    @Json(name = "WebSocketToken")
    var webSocketToken: String = "",

    @Json(name = "WebSocketTokenVersion")
    var webSocketTokenVersion: String = "",

    @Json(name = "ShouldShowWhatsNew")
    var isShouldShowWhatsNew: Boolean = false,

    @Json(name = "ShowPrivacyScreen")
    var showPrivacyScreen: Boolean = false,

    @Json(name = "PrivacyScreenLabel")
    var privacyScreenLabel: String = "",

    @Json(name = "PrivacyScreenButtonLabel")
    var privacyScreenButtonLabel: String = "",

    @Json(name = "ThirdPartyAnalyticsAuthStatus")
    var thirdPartyAnalyticsAuthStatusRaw: Int? = null,

    @Json(name = "AlarmModeEventsFilter")
    var alarmModeEventsFilter: String = "",
) {
    /**
     * Recomputed on every read; null whenever the raw number is absent.
     */
    val thirdPartyAnalyticsAuthStatus: ThirdPartyAnalyticsAuthStatusEnum?
        get() = thirdPartyAnalyticsAuthStatusRaw?.let { ThirdPartyAnalyticsAuthStatusEnum.fromInt(it) }

    /**
     * The event type numbers allowed in alarm mode, parsed from [alarmModeEventsFilter].
     */
    val alarmModeAllowedEventTypes: List<Int>
        get() = alarmModeEventsFilter.toIntList()

    companion object {
        // Each call builds a fresh instance with every property at its default.
        fun getEmptyObject(): CustomerLoginInfo {
            return CustomerLoginInfo()
        }
    }
}
