/*
 * Pairs a subscription with a mutable checked flag for list rows. Items start checked, and the
 * adapter overwrites the flag with the subscribed state when it replaces an item.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

public class NotificationSubscriptionAdapterItem {
    private final NotificationSubscription mmNotification;
    private boolean mmIsChecked;

    public NotificationSubscriptionAdapterItem(NotificationSubscription notification) {
        mmNotification = notification;
        mmIsChecked = true;
    }

    public boolean isChecked() {
        return mmIsChecked;
    }

    public void setChecked(boolean isChecked) {
        mmIsChecked = isChecked;
    }

    public NotificationSubscription getNotification() {
        return mmNotification;
    }
}
