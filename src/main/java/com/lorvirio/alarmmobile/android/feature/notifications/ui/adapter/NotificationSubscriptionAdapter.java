/*
 * Backs a RecyclerView of notification subscriptions. The caller supplies the whole list through
 * setNotificationSubscriptionList. Each row holder comes from the injected ViewHolderCreator and
 * is bound by resetting it and then updating it. Later changes arrive one subscription at a time:
 * updateNotificationInAdapter replaces a matching row and removeNotificationFromAdapter drops one,
 * and each notifies only that position. Ordinary subscriptions match by id, while insight or
 * suggested ones match by notification type.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationSubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ViewHolderCreator mViewHolderCreator;

    @FunctionalInterface
    public interface ViewHolderCreator {
        RecyclerView.ViewHolder createViewHolder(ViewGroup parent, NotificationSubscriptionAdapterListener listener);
    }

    @FunctionalInterface
    private interface NotificationMatcherCondition {
        boolean matchesCondition(NotificationSubscription notification);
    }

    public interface NotificationSubscriptionAdapterListener {
        boolean subscribeToNotification(boolean isChecked, NotificationSubscription notification);
        void showPauseNotificationDialog(NotificationSubscription notification);
        void showEditNotificationsPage(String url);
    }

    private final NotificationSubscriptionAdapterListener mNotificationSubscriptionAdapterListener;
    private List<NotificationSubscriptionAdapterItem> mNotificationAdapterItems = new ArrayList<>();

    public NotificationSubscriptionAdapter(NotificationSubscriptionAdapterListener listener, ViewHolderCreator viewHolderCreator) {
        mNotificationSubscriptionAdapterListener = listener;
        mViewHolderCreator = viewHolderCreator;
        // Stable ids are the notification ids returned by getItemId, so each row is expected to
        // carry a distinct id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mViewHolderCreator.createViewHolder(parent, mNotificationSubscriptionAdapterListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        final NotificationSubscriptionAdapterItem item = mNotificationAdapterItems.get(position);
        // The cast assumes the creator returns a NotificationSubscriptionItemViewHolder; any other
        // holder type throws ClassCastException here.
        bindNotificationViewHolder((NotificationSubscriptionItemViewHolder) viewHolder, item);
    }

    @Override
    public long getItemId(int position) {
        return mNotificationAdapterItems.get(position).getNotification().getNotificationId();
    }

    @Override
    public int getItemCount() {
        return mNotificationAdapterItems.size();

    }

    private void bindNotificationViewHolder(NotificationSubscriptionItemViewHolder viewHolder, NotificationSubscriptionAdapterItem item) {
        viewHolder.setToInitialState();
        viewHolder.update(item);
    }

    public void setNotificationSubscriptionList(List<NotificationSubscriptionAdapterItem> notificationSubscriptionItems) {
        // The list is stored as given, not copied. Update and removal then call set and remove on
        // that same list, so it must support both.
        mNotificationAdapterItems = notificationSubscriptionItems;
    }

    private int findUpdatedNotificationPosition(NotificationSubscription updatedNotification) {
        // Ordinary subscriptions are tried first by exact id; for example, id 17 returns the row
        // whose non-insight subscription has id 17.
        int notificationPosition = findNotificationPositionById(updatedNotification.getNotificationId());
        if (notificationPosition != -1) {
            return notificationPosition;
        }

        // Fallback for insight or suggested rows: the first one whose type equals the update's
        // type wins. The UNKNOWN check means an update of UNKNOWN type never replaces a row by
        // type.
        for (int i = 0; i < mNotificationAdapterItems.size(); i++) {
            final NotificationSubscription notification = mNotificationAdapterItems.get(i).getNotification();
            final int notificationType = notification.getNotificationType();
            if (notification.isInsightsOrSuggested()
                    && notificationType != CustomerNotificationTypeEnum.UNKNOWN.toInt()
                    && notificationType == updatedNotification.getNotificationType()) {
                return i;
            }
        }

        return -1;
    }

    private int findNotificationPositionById(long id) {
        // Insight or suggested rows are excluded, so an id shared with one of them matches only an
        // ordinary row.
        return findFirstMatchingNotificationPosition( notification ->
                !notification.isInsightsOrSuggested() && notification.getNotificationId() == id);
    }

    private int findFirstInsightOrSuggestedNotification() {
        return findFirstMatchingNotificationPosition(NotificationSubscription::isInsightsOrSuggested);
    }

    /**
     * A linear scan that returns the first index whose subscription satisfies the condition, or -1
     * when none does, including for an empty list.
     */
    private int findFirstMatchingNotificationPosition(NotificationMatcherCondition condition) {
        for (int i = 0; i < mNotificationAdapterItems.size(); i++) {
            final NotificationSubscription notification = mNotificationAdapterItems.get(i).getNotification();
            final boolean passesCondition = condition.matchesCondition(notification);
            if (passesCondition) {
                return i;
            }
        }

        return -1;
    }

    public void updateNotificationInAdapter(NotificationSubscription updatedNotification) {
        int notificationPosition = findUpdatedNotificationPosition(updatedNotification);
        if (notificationPosition != -1) {
            // A fresh item replaces the old one. Its checked flag comes from isSubscribed rather
            // than the default true, so the row shows the server's subscription state.
            NotificationSubscriptionAdapterItem itemToUpdate = new NotificationSubscriptionAdapterItem(updatedNotification);
            itemToUpdate.setChecked(updatedNotification.isSubscribed());

            mNotificationAdapterItems.set(notificationPosition, itemToUpdate);
            notifyItemChanged(notificationPosition);
        }
    }

    // An id of zero or less removes the first insight or suggested notification instead of a match by id.
    public void removeNotificationFromAdapter(Long notificationId) {
        // Unboxing the Long means a null id throws NullPointerException before any lookup.
        int notificationPosition = (notificationId <= 0) ? findFirstInsightOrSuggestedNotification() :
            findNotificationPositionById(notificationId);

        if (notificationPosition != -1) {
            mNotificationAdapterItems.remove(notificationPosition);
            // Removal shifts later rows down by one; notifyItemRemoved reports only that single
            // slot to the RecyclerView.
            notifyItemRemoved(notificationPosition);
        }
    }

}
