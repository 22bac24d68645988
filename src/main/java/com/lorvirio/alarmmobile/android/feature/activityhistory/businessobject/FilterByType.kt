/*
 * Filter categories, each carrying a fixed string key, for example "evtTypes".
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

enum class FilterByType(val value: String) {
    EVENT("evtTypes"),
    DEVICE("globalDeviceIds"),
    USER("users"),
    LOCATION("locations"),
}
