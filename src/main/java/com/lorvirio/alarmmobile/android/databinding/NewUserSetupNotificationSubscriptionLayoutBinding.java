/*
 * Binds the notification-subscription setup screen's tree, a LinearLayout holding a RecyclerView
 * and a description TextView, to typed fields. inflate builds the tree and passes it to bind,
 * which finds both children by id before the private constructor stores them.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class NewUserSetupNotificationSubscriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView newUserSetupNotificationList;

  @NonNull
  public final TextView userEngagementPageDescription;

  private NewUserSetupNotificationSubscriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView newUserSetupNotificationList,
      @NonNull TextView userEngagementPageDescription) {
    this.rootView = rootView;
    this.newUserSetupNotificationList = newUserSetupNotificationList;
    this.userEngagementPageDescription = userEngagementPageDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserSetupNotificationSubscriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent and
    // returns the root itself. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.new_user_setup_notification_subscription_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupNotificationSubscriptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up before the description. If both are absent, the error names
    // new_user_setup_notification_list.
    missingId: {
      id = R.id.new_user_setup_notification_list;
      RecyclerView newUserSetupNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupNotificationList == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      TextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new NewUserSetupNotificationSubscriptionLayoutBinding((LinearLayout) rootView,
          newUserSetupNotificationList, userEngagementPageDescription);
    }
    // id still holds the lookup that broke out, so the resource name reported is the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
