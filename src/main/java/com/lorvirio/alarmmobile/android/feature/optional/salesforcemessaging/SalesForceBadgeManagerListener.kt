/*
 * Callback for a received notification, registered with the broadcast handler.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

interface SalesForceBadgeManagerListener {
    fun onNotificationReceived()
}
