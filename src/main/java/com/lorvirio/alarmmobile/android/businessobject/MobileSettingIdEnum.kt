package com.lorvirio.alarmmobile.android.businessobject

/**
 * Ids of the individual mobile settings that the app asks for by id.
 */
enum class MobileSettingIdEnum(val value: Int) {
    UNKNOWN(0),
    TROUBLE_BEEPS(1);
}
