/*
 * Wraps the subscriber card layout so callers get its icon and info text as fields instead of
 * repeating view lookups. inflate builds the view tree and hands its root to bind; bind can also
 * take a tree that is already inflated. bind checks each required child in a fixed order and
 * throws at the first one absent, so a returned binding always has every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class FamilyCircleNotificationSubscriberCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AlarmTextView subscriberInfo;

  /**
   * Private, so every instance comes from bind, and its references have already passed the null
   * checks.
   */
  private FamilyCircleNotificationSubscriberCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull AlarmTextView subscriberInfo) {
    this.rootView = rootView;
    this.icon = icon;
    this.subscriberInfo = subscriberInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCircleNotificationSubscriberCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyCircleNotificationSubscriberCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the root gets layout params that suit it. Attaching is left to
    // the next step, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.family_circle_notification_subscriber_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyCircleNotificationSubscriberCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the view that was missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subscriber_info;
      AlarmTextView subscriberInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriberInfo == null) {
        break missingId;
      }

      return new FamilyCircleNotificationSubscriberCardBinding((ConstraintLayout) rootView, icon,
          subscriberInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
