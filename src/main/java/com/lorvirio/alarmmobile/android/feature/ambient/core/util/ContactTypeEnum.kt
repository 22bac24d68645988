/*
 * Assigns each contact channel a fixed integer code, exposed through value.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

enum class ContactTypeEnum(val value: Int) {
    MOBILE(1),
    EMAIL(2),
    NOTIFICATION(16),
    SMS_MMS(32)
}
