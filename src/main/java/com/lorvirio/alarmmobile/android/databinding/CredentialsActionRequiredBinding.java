/*
 * Binds the credentials_action_required layout, with a ConstraintLayout root and five required
 * child views, into an object with one final field per view. inflate inflates the layout, may add
 * it to a parent, and passes the root to bind. bind looks up each child by id and throws, naming
 * the first one absent; otherwise it calls the private constructor.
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
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CredentialsActionRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView accessSubtitle;

  @NonNull
  public final AlarmTextView accessTitle;

  /**
   * The two buttons use two different classes, and each field keeps the concrete type its lookup
   * is cast to. Changing a view's class in the layout means changing the matching type here.
   */
  @NonNull
  public final DefaultButton actionButton;

  @NonNull
  public final ActionButton enableButton;

  @NonNull
  public final ImageView iconActionRequired;

  private CredentialsActionRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView accessSubtitle, @NonNull AlarmTextView accessTitle,
      @NonNull DefaultButton actionButton, @NonNull ActionButton enableButton,
      @NonNull ImageView iconActionRequired) {
    this.rootView = rootView;
    this.accessSubtitle = accessSubtitle;
    this.accessTitle = accessTitle;
    this.actionButton = actionButton;
    this.enableButton = enableButton;
    this.iconActionRequired = iconActionRequired;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For a detached view, pass null and false. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static CredentialsActionRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credentials_action_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredentialsActionRequiredBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Checks run in declaration order, so when several views are absent the exception names the
    // earliest, for example access_title ahead of enable_button.
    missingId: {
      id = R.id.access_subtitle;
      AlarmTextView accessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accessSubtitle == null) {
        break missingId;
      }

      id = R.id.access_title;
      AlarmTextView accessTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessTitle == null) {
        break missingId;
      }

      id = R.id.action_button;
      DefaultButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.enable_button;
      ActionButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.icon_action_required;
      ImageView iconActionRequired = ViewBindings.findChildViewById(rootView, id);
      if (iconActionRequired == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // even when all five children were found.
      return new CredentialsActionRequiredBinding((ConstraintLayout) rootView, accessSubtitle,
          accessTitle, actionButton, enableButton, iconActionRequired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
