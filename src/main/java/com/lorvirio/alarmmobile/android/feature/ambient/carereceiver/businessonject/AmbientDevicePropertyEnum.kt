/*
 * Enumerates device and app property names, grouped by App, InApp and System prefixes, plus
 * PrivacyMode and Unknown. Entries carry no explicit values, so only name and declaration order
 * tell them apart.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject

enum class AmbientDevicePropertyEnum {
    AppAndroidBatteryOptimization,
    AppLocationServices,
    AppPushNotifications,
    AppStepActivity,
    InAppDataShareAccept,
    InAppLocationServices,
    InAppLocationShareAccept,
    InAppPushNotifications,
    InAppStepActivityShareAccept,
    InAppTimezoneId,
    InAppZoneOffset,
    SystemAndroidBatteryOptimization,
    SystemLocationServices,
    PrivacyMode,
    SystemMicrophone,
    Unknown
}
