/*
 * Holds typed references to the views of the post_installation_notification_fragment layout: a
 * ConstraintLayout root, two BrandedSwitch toggles, a footer text, an image and two included
 * sub-layouts that are wrapped in their own binding types. inflate builds the view tree and passes
 * it to bind, while bind can also wrap a tree that was inflated elsewhere. bind finds every child
 * by id before the private constructor runs. An instance therefore exists only when all six
 * children were found, and its final fields never change afterwards.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class PostInstallationNotificationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedSwitch callNotificationSwitch;

  @NonNull
  public final BrandedSwitch lowBatteryNotificationSwitch;

  @NonNull
  public final TextView notificationPageFooter;

  /**
   * Holds the included header's binding rather than the raw View, so the header's own children are
   * reached through this field.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding notificationPageHeader;

  @NonNull
  public final ImageView notificationPageImage;

  /**
   * Wrapped the same way as the header: this is the divider's binding, not the divider View
   * itself.
   */
  @NonNull
  public final HorizontalDividerLineBinding toggleDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PostInstallationNotificationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedSwitch callNotificationSwitch,
      @NonNull BrandedSwitch lowBatteryNotificationSwitch, @NonNull TextView notificationPageFooter,
      @NonNull CameraInstallationsHeaderBinding notificationPageHeader,
      @NonNull ImageView notificationPageImage, @NonNull HorizontalDividerLineBinding toggleDivider) {
    this.rootView = rootView;
    this.callNotificationSwitch = callNotificationSwitch;
    this.lowBatteryNotificationSwitch = lowBatteryNotificationSwitch;
    this.notificationPageFooter = notificationPageFooter;
    this.notificationPageHeader = notificationPageHeader;
    this.notificationPageImage = notificationPageImage;
    this.toggleDivider = toggleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root, not the parent passed to inflate; when attachToParent is true, this
    // is the view that was added to that parent.
    return rootView;
  }

  @NonNull
  public static PostInstallationNotificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // yet. Attaching happens explicitly below, so bind always receives the new root rather than
    // the parent. When attachToParent is true, parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.post_installation_notification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostInstallationNotificationFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id always holds the last id tried, so after a break the code below the block knows which
    // child was absent. For example, if the call switch is found but the low-battery switch is
    // not, id ends as R.id.low_battery_notification_switch, and the lookups for the footer,
    // header, image and divider never run.
    missingId: {
      id = R.id.call_notification_switch;
      BrandedSwitch callNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.low_battery_notification_switch;
      BrandedSwitch lowBatteryNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.notification_page_footer;
      TextView notificationPageFooter = ViewBindings.findChildViewById(rootView, id);
      if (notificationPageFooter == null) {
        break missingId;
      }

      id = R.id.notification_page_header;
      View notificationPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationPageHeader == null) {
        break missingId;
      }
      // The included header is wrapped only after its null check, so its binding is built from a
      // view that was actually found.
      CameraInstallationsHeaderBinding binding_notificationPageHeader = CameraInstallationsHeaderBinding.bind(notificationPageHeader);

      id = R.id.notification_page_image;
      ImageView notificationPageImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationPageImage == null) {
        break missingId;
      }

      id = R.id.toggle_divider;
      View toggleDivider = ViewBindings.findChildViewById(rootView, id);
      if (toggleDivider == null) {
        break missingId;
      }
      HorizontalDividerLineBinding binding_toggleDivider = HorizontalDividerLineBinding.bind(toggleDivider);

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view exception.
      return new PostInstallationNotificationFragmentBinding((ConstraintLayout) rootView,
          callNotificationSwitch, lowBatteryNotificationSwitch, notificationPageFooter,
          binding_notificationPageHeader, notificationPageImage, binding_toggleDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is absent. The label and this local share a name but live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
