/*
 * Contract for attaching and detaching a SalesForceBadgeManagerListener for notification events.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

interface SalesForceLocalBroadcastHandler {
    fun registerListener(listener: SalesForceBadgeManagerListener)
    fun unregisterListener(listener: SalesForceBadgeManagerListener)
}
