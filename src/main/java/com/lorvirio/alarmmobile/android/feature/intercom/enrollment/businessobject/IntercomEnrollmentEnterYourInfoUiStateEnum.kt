package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.businessobject

/**
 * Provides the possible ui states of the enter your info screen.
 */
enum class IntercomEnrollmentEnterYourInfoUiStateEnum {
    /**
     * Each value names which name fields the screen enables.
     */
    ALL_NAME_FIELDS_ENABLED,
    FIRST_LAST_NAME_ENABLED,
    COMPANY_NAME_ENABLED
}
