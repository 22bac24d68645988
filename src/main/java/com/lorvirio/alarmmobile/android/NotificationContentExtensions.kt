/*
 * Gives the notification tag: the thread id for Google event updates, otherwise null.
 */
package com.lorvirio.alarmmobile.android

fun NotificationContent.getTag(): String? {
    return if (isGoogleEventUpdate()) {
        threadId
    } else {
        null
    }
}
