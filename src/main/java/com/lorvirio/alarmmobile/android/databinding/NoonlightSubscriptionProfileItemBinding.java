/*
 * Binds one row of a profile list: a ConstraintLayout with four text views for initials, name,
 * type and a disable action. inflate creates the row from its layout resource and passes it to
 * bind. bind resolves the four views by id and either returns the binding or throws naming the
 * first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightSubscriptionProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView disableProfile;

  @NonNull
  public final AlarmTextView profileInitials;

  @NonNull
  public final AlarmTextView profileName;

  @NonNull
  public final AlarmTextView profileType;

  private NoonlightSubscriptionProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView disableProfile, @NonNull AlarmTextView profileInitials,
      @NonNull AlarmTextView profileName, @NonNull AlarmTextView profileType) {
    this.rootView = rootView;
    this.disableProfile = disableProfile;
    this.profileInitials = profileInitials;
    this.profileName = profileName;
    this.profileType = profileType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. Row views given to a RecyclerView must not already have a parent, so false is the
   * value to use there.
   */
  @NonNull
  public static NoonlightSubscriptionProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build layout params from it, so
    // the root keeps the layout_* attributes from its XML.
    View root = inflater.inflate(R.layout.noonlight_subscription_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightSubscriptionProfileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.disable_profile;
      AlarmTextView disableProfile = ViewBindings.findChildViewById(rootView, id);
      if (disableProfile == null) {
        break missingId;
      }

      id = R.id.profile_initials;
      AlarmTextView profileInitials = ViewBindings.findChildViewById(rootView, id);
      if (profileInitials == null) {
        break missingId;
      }

      id = R.id.profile_name;
      AlarmTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_type;
      AlarmTextView profileType = ViewBindings.findChildViewById(rootView, id);
      if (profileType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. It runs only after all four
      // children have been found.
      return new NoonlightSubscriptionProfileItemBinding((ConstraintLayout) rootView,
          disableProfile, profileInitials, profileName, profileType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
