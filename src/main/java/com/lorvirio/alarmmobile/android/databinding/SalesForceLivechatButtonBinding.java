/*
 * Binds a ConstraintLayout holding a movable floating action button and a badge view, and can
 * inflate that layout. inflate builds the view tree without attaching it, adds it to parent on
 * request, and hands it to bind. bind requires chat_button and then notification_badge_view, and
 * throws a NullPointerException naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.MovableFloatingActionButton;

public final class SalesForceLivechatButtonBinding implements androidx.viewbinding.ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final MovableFloatingActionButton chatButton;
    /**
     * Same object as rootView: bind fills it from the root view itself rather than by an id
     * lookup.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout liveChatContainer;
    /**
     * Declared as a plain View, so a view of any class under R.id.notification_badge_view is
     * accepted.
     */
    public final View notificationBadgeView;

    private SalesForceLivechatButtonBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                            MovableFloatingActionButton chatButton,
                                            androidx.constraintlayout.widget.ConstraintLayout liveChatContainer,
                                            View notificationBadgeView) {
        this.rootView = rootView;
        this.chatButton = chatButton;
        this.liveChatContainer = liveChatContainer;
        this.notificationBadgeView = notificationBadgeView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SalesForceLivechatButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sales_force_livechat_button, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SalesForceLivechatButtonBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId:
        {
            id = R.id.chat_button;
            MovableFloatingActionButton chatButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chatButton != null) {
                // The root is cast here, before the badge lookup, so a root that is not a
                // ConstraintLayout throws ClassCastException at this line even if the badge would
                // also have been missing.
                androidx.constraintlayout.widget.ConstraintLayout liveChatContainer = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
                id = R.id.notification_badge_view;
                View notificationBadgeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (notificationBadgeView != null) {
                    return new SalesForceLivechatButtonBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, chatButton, liveChatContainer,
                            notificationBadgeView);
                }
            }
            // Reached when either lookup fails. Example: with the chat button present and the
            // badge absent, id is R.id.notification_badge_view and the message ends with
            // id/notification_badge_view.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
