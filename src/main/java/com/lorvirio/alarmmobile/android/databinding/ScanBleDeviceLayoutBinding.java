/*
 * Collects typed references to the views of an inflated device scanning layout: connect and rescan
 * buttons, text views, an animated image view, a device list with its container, and two
 * ConstraintLayout Groups. bind is the only way in. It walks the required ids below the given root
 * in alphabetical order, stops at the first that returns null, and throws a NullPointerException
 * carrying that id's resource name. When all ids are found, the private constructor fixes the
 * views into public final fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The fields are final and never reassigned, so a new tree needs a new bind.
 */
public final class ScanBleDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton connectButton;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references. Changing this Group's
   * visibility therefore changes those views together.
   */
  @NonNull
  public final Group loadingViewGroup;

  @NonNull
  public final AlarmTextView mainDescription;

  @NonNull
  public final RecyclerView multipleScannedDeviceList;

  @NonNull
  public final LinearLayout multipleScannedDeviceListContainer;

  @NonNull
  public final Group multipleScannedDeviceViewGroup;

  @NonNull
  public final AppCompatImageView pageGif;

  @NonNull
  public final DefaultButton rescanButton;

  @NonNull
  public final AlarmTextView secondaryDescription;

  @NonNull
  public final AlarmTextView title;

  private ScanBleDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton connectButton, @NonNull Group loadingViewGroup,
      @NonNull AlarmTextView mainDescription, @NonNull RecyclerView multipleScannedDeviceList,
      @NonNull LinearLayout multipleScannedDeviceListContainer,
      @NonNull Group multipleScannedDeviceViewGroup, @NonNull AppCompatImageView pageGif,
      @NonNull DefaultButton rescanButton, @NonNull AlarmTextView secondaryDescription,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.loadingViewGroup = loadingViewGroup;
    this.mainDescription = mainDescription;
    this.multipleScannedDeviceList = multipleScannedDeviceList;
    this.multipleScannedDeviceListContainer = multipleScannedDeviceListContainer;
    this.multipleScannedDeviceViewGroup = multipleScannedDeviceViewGroup;
    this.pageGif = pageGif;
    this.rescanButton = rescanButton;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated, and its root must be a ConstraintLayout. Each id is looked
   * up below it, and any null result sends control to the exception at the end.
   */
  @NonNull
  public static ScanBleDeviceLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labeled block skips the return and reaches the error path, with id still
    // naming the lookup that failed.
    missingId: {
      // id is updated before each lookup so that the thrown message names the correct view. If
      // connect_button is absent, the message names connect_button even when later views are
      // missing too.
      id = R.id.connect_button;
      ActionButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.loading_view_group;
      Group loadingViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewGroup == null) {
        break missingId;
      }

      id = R.id.main_description;
      AlarmTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.multiple_scanned_device_list;
      RecyclerView multipleScannedDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (multipleScannedDeviceList == null) {
        break missingId;
      }

      id = R.id.multiple_scanned_device_list_container;
      LinearLayout multipleScannedDeviceListContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleScannedDeviceListContainer == null) {
        break missingId;
      }

      id = R.id.multiple_scanned_device_view_group;
      Group multipleScannedDeviceViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (multipleScannedDeviceViewGroup == null) {
        break missingId;
      }

      id = R.id.page_gif;
      AppCompatImageView pageGif = ViewBindings.findChildViewById(rootView, id);
      if (pageGif == null) {
        break missingId;
      }

      id = R.id.rescan_button;
      DefaultButton rescanButton = ViewBindings.findChildViewById(rootView, id);
      if (rescanButton == null) {
        break missingId;
      }

      id = R.id.secondary_description;
      AlarmTextView secondaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }

      // title is the last id in alphabetical order, so it is reported only when every earlier view
      // was found.
      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A missing view is therefore reported
      // before a wrong root type could cause a ClassCastException here.
      return new ScanBleDeviceLayoutBinding((ConstraintLayout) rootView, connectButton,
          loadingViewGroup, mainDescription, multipleScannedDeviceList,
          multipleScannedDeviceListContainer, multipleScannedDeviceViewGroup, pageGif, rescanButton,
          secondaryDescription, title);
    }
    // This converts the failed numeric id into its resource name, so the crash message names the
    // view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
