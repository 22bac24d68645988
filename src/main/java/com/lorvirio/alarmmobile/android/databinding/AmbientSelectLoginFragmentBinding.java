/*
 * Binds the login-selection screen's layout to typed view references. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up the action button, the list
 * of existing logins and the no-eligible-logins message under that root. It fails on the first
 * required child it cannot find, so an instance exists only when all three views are present and
 * the root is a NestedScrollView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientSelectLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final RecyclerView existingLoginsRecyclerView;

  @NonNull
  public final AlarmTextView noEligibleLoginsErrorMessage;

  private AmbientSelectLoginFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ActionButton actionButton, @NonNull RecyclerView existingLoginsRecyclerView,
      @NonNull AlarmTextView noEligibleLoginsErrorMessage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.existingLoginsRecyclerView = existingLoginsRecyclerView;
    this.noEligibleLoginsErrorMessage = noEligibleLoginsErrorMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSelectLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching,
    // when asked for, is done separately just below.
    View root = inflater.inflate(R.layout.ambient_select_login_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSelectLoginFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so after a break id still names the view that was
    // missing. For example, if the action button is found but the recycler view is absent, id
    // holds R.id.existing_logins_recycler_view and the message names that resource.
    missingId: {
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.existing_logins_recycler_view;
      RecyclerView existingLoginsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (existingLoginsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_eligible_logins_error_message;
      AlarmTextView noEligibleLoginsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (noEligibleLoginsErrorMessage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a NestedScrollView; any other root type
      // throws ClassCastException here.
      return new AmbientSelectLoginFragmentBinding((NestedScrollView) rootView, actionButton,
          existingLoginsRecyclerView, noEligibleLoginsErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
