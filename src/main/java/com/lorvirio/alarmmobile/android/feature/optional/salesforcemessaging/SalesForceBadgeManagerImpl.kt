/*
 * Keeps a badge in step with support-chat notifications. initialize shows the badge if a
 * notification was already recorded and subscribes to the broadcast handler;
 * onNotificationReceived and onFabClicked update both the view and the stored flag; clear
 * unsubscribes. Call initialize before relying on callbacks and clear when done.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

class SalesForceBadgeManagerImpl(
    private val badgeView: BadgeView,
    private val salesForceLocalBroadcastHandler: SalesForceLocalBroadcastHandler,
    private val notificationManager: SalesForceNotificationsManagerImpl,
) : SalesForceBadgeManagerListener {

    fun initialize() {
        if (notificationManager.isNotificationReceived()) {
            badgeView.showBadge()
        }
        salesForceLocalBroadcastHandler.registerListener(this)
    }

    override fun onNotificationReceived() {
        badgeView.showBadge()
        notificationManager.setNotificationReceived(true)
    }

    /**
     * Hide the badge when the FAB is tapped
     */
    fun onFabClicked() {
        badgeView.hideBadge()
        notificationManager.setNotificationReceived(false)
    }

    fun clear() {
        salesForceLocalBroadcastHandler.unregisterListener(this)
    }
}
