/*
 * Holds typed references to the six required child views of the
 * configure_camera_troubleshooting_fragment layout, whose root is a ScrollView. inflate builds the
 * view tree and hands its root to bind, which looks up each child by resource id and constructs an
 * instance only once all of them are found. Callers then reach the camera name, the error texts,
 * the issue icon and the restart and retry buttons through the public final fields, and reach the
 * root through getRoot.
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

public final class ConfigureCameraTroubleshootingFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView troubleshootingCameraName;

  @NonNull
  public final AlarmTextView troubleshootingErrorHandlingText;

  @NonNull
  public final AlarmTextView troubleshootingErrorText;

  @NonNull
  public final ImageView troubleshootingIssueIcon;

  @NonNull
  public final ActionButton troubleshootingRestartButton;

  @NonNull
  public final ActionButton troubleshootingRetryButton;

  /**
   * Private, so instances come only from bind after every view has passed its null check; the
   * fields are final and never reassigned.
   */
  private ConfigureCameraTroubleshootingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView troubleshootingCameraName,
      @NonNull AlarmTextView troubleshootingErrorHandlingText,
      @NonNull AlarmTextView troubleshootingErrorText, @NonNull ImageView troubleshootingIssueIcon,
      @NonNull ActionButton troubleshootingRestartButton,
      @NonNull ActionButton troubleshootingRetryButton) {
    this.rootView = rootView;
    this.troubleshootingCameraName = troubleshootingCameraName;
    this.troubleshootingErrorHandlingText = troubleshootingErrorHandlingText;
    this.troubleshootingErrorText = troubleshootingErrorText;
    this.troubleshootingIssueIcon = troubleshootingIssueIcon;
    this.troubleshootingRestartButton = troubleshootingRestartButton;
    this.troubleshootingRetryButton = troubleshootingRetryButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraTroubleshootingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false, so the root itself is returned rather than the parent, and attaching is done by
    // hand below. When attachToParent is true the parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.configure_camera_troubleshooting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureCameraTroubleshootingFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view in this order. For example, if the camera name is found but the error handling text is
    // not, id still holds R.id.troubleshooting_error_handling_text when control reaches the throw.
    missingId: {
      id = R.id.troubleshooting_camera_name;
      AlarmTextView troubleshootingCameraName = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingCameraName == null) {
        break missingId;
      }

      id = R.id.troubleshooting_error_handling_text;
      AlarmTextView troubleshootingErrorHandlingText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingErrorHandlingText == null) {
        break missingId;
      }

      id = R.id.troubleshooting_error_text;
      AlarmTextView troubleshootingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingErrorText == null) {
        break missingId;
      }

      id = R.id.troubleshooting_issue_icon;
      ImageView troubleshootingIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingIssueIcon == null) {
        break missingId;
      }

      id = R.id.troubleshooting_restart_button;
      ActionButton troubleshootingRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingRestartButton == null) {
        break missingId;
      }

      id = R.id.troubleshooting_retry_button;
      ActionButton troubleshootingRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingRetryButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView and throws ClassCastException otherwise.
      return new ConfigureCameraTroubleshootingFragmentBinding((ScrollView) rootView,
          troubleshootingCameraName, troubleshootingErrorHandlingText, troubleshootingErrorText,
          troubleshootingIssueIcon, troubleshootingRestartButton, troubleshootingRetryButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
