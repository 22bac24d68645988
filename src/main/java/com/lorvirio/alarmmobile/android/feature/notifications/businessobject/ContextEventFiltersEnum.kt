/*
 * Maps context event filters to integer codes, where LOGIN_ID carries 1.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

enum class ContextEventFiltersEnum(val value: Int) {
    LOGIN_ID(1),
}
