/*
 * Holds typed references to the views of the BLE device connection setup screen, so callers can
 * reach them without repeated lookups. The static bind method resolves each required child of an
 * already inflated root by id, in a fixed order. It passes the children with the root to the
 * private constructor, and the resulting binding is immutable. If the root lacks any of the eight
 * views, bind throws instead of returning a partly filled binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class BleDeviceConnectionSetupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultButton apModeActionButton;

  @NonNull
  public final AlarmTextView mainDescription;

  @NonNull
  public final Group mainViewGroup;

  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final ActionButton scanPageMainActionButton;

  @NonNull
  public final DefaultButton scanPageMiscActionButton;

  @NonNull
  public final AlarmTextView secondaryDescription;

  @NonNull
  public final AlarmTextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself does no checking.
   */
  private BleDeviceConnectionSetupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultButton apModeActionButton, @NonNull AlarmTextView mainDescription,
      @NonNull Group mainViewGroup, @NonNull AppCompatImageView pageImage,
      @NonNull ActionButton scanPageMainActionButton,
      @NonNull DefaultButton scanPageMiscActionButton, @NonNull AlarmTextView secondaryDescription,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.apModeActionButton = apModeActionButton;
    this.mainDescription = mainDescription;
    this.mainViewGroup = mainViewGroup;
    this.pageImage = pageImage;
    this.scanPageMainActionButton = scanPageMainActionButton;
    this.scanPageMiscActionButton = scanPageMiscActionButton;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleDeviceConnectionSetupLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path after the labeled block can
    // report which view was absent.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so lookups stop at the
    // first missing id; with main_description absent, for example, main_view_group is never
    // searched and id still holds R.id.main_description.
    missingId: {
      id = R.id.ap_mode_action_button;
      DefaultButton apModeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (apModeActionButton == null) {
        break missingId;
      }

      id = R.id.main_description;
      AlarmTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.main_view_group;
      Group mainViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainViewGroup == null) {
        break missingId;
      }

      id = R.id.page_image;
      AppCompatImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.scan_page_main_action_button;
      ActionButton scanPageMainActionButton = ViewBindings.findChildViewById(rootView, id);
      if (scanPageMainActionButton == null) {
        break missingId;
      }

      id = R.id.scan_page_misc_action_button;
      DefaultButton scanPageMiscActionButton = ViewBindings.findChildViewById(rootView, id);
      if (scanPageMiscActionButton == null) {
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

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException even when all children were found.
      return new BleDeviceConnectionSetupLayoutBinding((ConstraintLayout) rootView,
          apModeActionButton, mainDescription, mainViewGroup, pageImage, scanPageMainActionButton,
          scanPageMiscActionButton, secondaryDescription, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
