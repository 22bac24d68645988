/*
 * Gives typed access to the views of the device network connect screen, which pairs green and red
 * LED status groups with page content and two buttons. Only bind is provided, so the view must
 * already be inflated. bind looks up thirteen children in alphabetical order of their ids and
 * throws a NullPointerException naming the first absent one. The root must be a ConstraintLayout,
 * because the last step casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class DeviceNetworkConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The green and red groups are parallel: each has its own description text, wrapping
   * LinearLayout and icon, found by separate ids and stored as separate fields, so the two groups
   * can be changed independently.
   */
  @NonNull
  public final AlarmTextView greenLedStatusDescription;

  @NonNull
  public final LinearLayout greenLedStatusDescriptionLayout;

  @NonNull
  public final ImageView greenLedStatusIcon;

  @NonNull
  public final AlarmTextView mainDescription;

  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final BrandedProgressBar pageProgressBar;

  /**
   * Typed as ActionButton while secondaryButton is a DefaultButton, so the layout must declare
   * exactly these classes for the two ids or the typed assignment in bind fails.
   */
  @NonNull
  public final ActionButton primaryButton;

  @NonNull
  public final AlarmTextView redLedStatusDescription;

  @NonNull
  public final LinearLayout redLedStatusDescriptionLayout;

  @NonNull
  public final ImageView redLedStatusIcon;

  @NonNull
  public final DefaultButton secondaryButton;

  @NonNull
  public final AlarmTextView secondaryDescription;

  @NonNull
  public final AlarmTextView title;

  /**
   * Private, so instances come only from bind, after every argument was found.
   */
  private DeviceNetworkConnectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView greenLedStatusDescription,
      @NonNull LinearLayout greenLedStatusDescriptionLayout,
      @NonNull ImageView greenLedStatusIcon, @NonNull AlarmTextView mainDescription,
      @NonNull AppCompatImageView pageImage, @NonNull BrandedProgressBar pageProgressBar,
      @NonNull ActionButton primaryButton, @NonNull AlarmTextView redLedStatusDescription,
      @NonNull LinearLayout redLedStatusDescriptionLayout, @NonNull ImageView redLedStatusIcon,
      @NonNull DefaultButton secondaryButton, @NonNull AlarmTextView secondaryDescription,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.greenLedStatusDescription = greenLedStatusDescription;
    this.greenLedStatusDescriptionLayout = greenLedStatusDescriptionLayout;
    this.greenLedStatusIcon = greenLedStatusIcon;
    this.mainDescription = mainDescription;
    this.pageImage = pageImage;
    this.pageProgressBar = pageProgressBar;
    this.primaryButton = primaryButton;
    this.redLedStatusDescription = redLedStatusDescription;
    this.redLedStatusDescriptionLayout = redLedStatusDescriptionLayout;
    this.redLedStatusIcon = redLedStatusIcon;
    this.secondaryButton = secondaryButton;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNetworkConnectLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the shared throw at the end can name the exact view
    // that came back null.
    int id;
    missingId: {
      id = R.id.green_led_status_description;
      // findChildViewById returns a generic type, so assigning it to a typed local adds a cast: a
      // view with the right id but a different class fails here with ClassCastException, not with
      // the missing-id exception below.
      AlarmTextView greenLedStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (greenLedStatusDescription == null) {
        break missingId;
      }

      id = R.id.green_led_status_description_layout;
      LinearLayout greenLedStatusDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenLedStatusDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.green_led_status_icon;
      ImageView greenLedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (greenLedStatusIcon == null) {
        break missingId;
      }

      id = R.id.main_description;
      AlarmTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.page_image;
      AppCompatImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.page_progress_bar;
      BrandedProgressBar pageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageProgressBar == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.red_led_status_description;
      AlarmTextView redLedStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (redLedStatusDescription == null) {
        break missingId;
      }

      id = R.id.red_led_status_description_layout;
      LinearLayout redLedStatusDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (redLedStatusDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.red_led_status_icon;
      ImageView redLedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (redLedStatusIcon == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      DefaultButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_description;
      AlarmTextView secondaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast comes last, so a wrong root
      // type is found only after every child was located.
      return new DeviceNetworkConnectLayoutBinding((ConstraintLayout) rootView,
          greenLedStatusDescription, greenLedStatusDescriptionLayout, greenLedStatusIcon,
          mainDescription, pageImage, pageProgressBar, primaryButton, redLedStatusDescription,
          redLedStatusDescriptionLayout, redLedStatusIcon, secondaryButton, secondaryDescription,
          title);
    }
    // Example: a layout lacking red_led_status_icon passes the first nine lookups and breaks with
    // id set to R.id.red_led_status_icon, so the message names that resource; secondary_button and
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
