package com.lorvirio.alarmmobile.android.businessobject

/**
 * Categories (groups) of mobile settings that the app asks for by id.
 */
enum class MobileSettingCategoryEnum(val value: Int) {
    FEATURE_SCREEN(1);
}
