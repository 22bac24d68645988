/*
 * Maps integer auth status codes to named consent states for third-party analytics, so stored or
 * received numbers can be turned back into a state.
 */
package com.lorvirio.alarmmobile.analytics.businessobject

/***** THIRD PARTY ANALYTICS AUTH STATUS ENUM *****************************************************/

enum class ThirdPartyAnalyticsAuthStatusEnum(val authStatus: Int) {
    DISABLED_DUE_TO_NULL_OR_ERROR(0),
    IS_ENABLED_BY_DEFAULT(1),
    IS_DISABLED_BY_HIPAA(2),
    IS_DISABLED_BY_LOCATION(3),
    DISABLED_BY_USER_DURING_ONBOARDING(4),
    ENABLED_BY_USER_DURING_ONBOARDING(5),
    DISABLED_BY_USER_FROM_APP_SETTINGS(6),
    ENABLED_BY_USER_FROM_APP_SETTINGS(7);

    companion object {
        /**
         * Scans entries for a matching code; for example fromInt(9) or fromInt(-1) matches nothing
         * and yields DISABLED_DUE_TO_NULL_OR_ERROR.
         */
        fun fromInt(i: Int): ThirdPartyAnalyticsAuthStatusEnum =
            entries.firstOrNull { it.authStatus == i }
                ?: DISABLED_DUE_TO_NULL_OR_ERROR
    }
}
