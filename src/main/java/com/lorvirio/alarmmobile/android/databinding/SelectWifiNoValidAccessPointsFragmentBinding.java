/*
 * Builds or wraps a scrolling screen made of an exit button, an issue icon, and issue text and
 * title. inflate builds the layout and hands its root to bind, which finds the four children by id
 * or throws naming the first missing one. bind can also be called alone on a view inflated
 * elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SelectWifiNoValidAccessPointsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton noApExitButton;

  @NonNull
  public final ImageView noApIssueIcon;

  @NonNull
  public final AlarmTextView noApIssueText;

  @NonNull
  public final AlarmTextView noApIssueTitle;

  private SelectWifiNoValidAccessPointsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton noApExitButton, @NonNull ImageView noApIssueIcon,
      @NonNull AlarmTextView noApIssueText, @NonNull AlarmTextView noApIssueTitle) {
    this.rootView = rootView;
    this.noApExitButton = noApExitButton;
    this.noApIssueIcon = noApIssueIcon;
    this.noApIssueText = noApIssueText;
    this.noApIssueTitle = noApIssueTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNoValidAccessPointsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent, and bind needs that root. parent is still passed so the root gets layout params
    // suited to that container.
    View root = inflater.inflate(R.layout.select_wifi_no_valid_access_points_fragment, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be
    // non-null, or this call fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child is reported only after the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static SelectWifiNoValidAccessPointsFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.no_ap_exit_button;
      ActionButton noApExitButton = ViewBindings.findChildViewById(rootView, id);
      if (noApExitButton == null) {
        break missingId;
      }

      id = R.id.no_ap_issue_icon;
      ImageView noApIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (noApIssueIcon == null) {
        break missingId;
      }

      id = R.id.no_ap_issue_text;
      AlarmTextView noApIssueText = ViewBindings.findChildViewById(rootView, id);
      if (noApIssueText == null) {
        break missingId;
      }

      id = R.id.no_ap_issue_title;
      AlarmTextView noApIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (noApIssueTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; any other type throws
      // ClassCastException here.
      return new SelectWifiNoValidAccessPointsFragmentBinding((ScrollView) rootView, noApExitButton,
          noApIssueIcon, noApIssueText, noApIssueTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
