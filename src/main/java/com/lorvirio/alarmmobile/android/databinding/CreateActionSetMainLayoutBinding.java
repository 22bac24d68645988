/*
 * Wraps a view tree inflated from create_action_set_main_layout in an object that exposes its root
 * FrameLayout and ten child views as final fields. Both inflate overloads end in bind, and bind
 * can also take a tree inflated elsewhere. bind finds every child by id before the private
 * constructor runs, so an instance always holds ten non-null views. The first absent id stops the
 * bind with an exception that names it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class CreateActionSetMainLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its FrameLayout type relies on the cast in bind, so the layout's top
   * element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionSetDevicesLinearLayoutMain;

  @NonNull
  public final AlarmTextView actionSetNoDevices;

  @NonNull
  public final ActionButton cardRetryButton;

  @NonNull
  public final AlarmTextView cardRetryText;

  @NonNull
  public final AlarmTextView changeIcon;

  @NonNull
  public final LinearLayout changeIconLinearLayout;

  @NonNull
  public final BrandedEditText editActionName;

  @NonNull
  public final FrameLayout retryLayout;

  @NonNull
  public final ImageView sceneImage;

  @NonNull
  public final FrameLayout spinnerLayout;

  /**
   * Private so that instances come only from bind, after every argument has been found. It stores
   * the references and checks nothing.
   */
  private CreateActionSetMainLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionSetDevicesLinearLayoutMain,
      @NonNull AlarmTextView actionSetNoDevices, @NonNull ActionButton cardRetryButton,
      @NonNull AlarmTextView cardRetryText, @NonNull AlarmTextView changeIcon,
      @NonNull LinearLayout changeIconLinearLayout, @NonNull BrandedEditText editActionName,
      @NonNull FrameLayout retryLayout, @NonNull ImageView sceneImage,
      @NonNull FrameLayout spinnerLayout) {
    this.rootView = rootView;
    this.actionSetDevicesLinearLayoutMain = actionSetDevicesLinearLayoutMain;
    this.actionSetNoDevices = actionSetNoDevices;
    this.cardRetryButton = cardRetryButton;
    this.cardRetryText = cardRetryText;
    this.changeIcon = changeIcon;
    this.changeIconLinearLayout = changeIconLinearLayout;
    this.editActionName = editActionName;
    this.retryLayout = retryLayout;
    this.sceneImage = sceneImage;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateActionSetMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent supplies layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateActionSetMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so it can generate layout params for the root, while attachToRoot
    // false leaves attaching to the branch below. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.create_action_set_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateActionSetMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null, so if change_icon and scene_image
    // were both absent, only change_icon would be named.
    missingId: {
      id = R.id.action_set_devices_linear_layout_main;
      // The generic lookup is cast to the local's type on assignment, so a view that is present
      // under this id but of another class throws ClassCastException rather than reaching the null
      // check.
      LinearLayout actionSetDevicesLinearLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (actionSetDevicesLinearLayoutMain == null) {
        break missingId;
      }

      id = R.id.action_set_no_devices;
      AlarmTextView actionSetNoDevices = ViewBindings.findChildViewById(rootView, id);
      if (actionSetNoDevices == null) {
        break missingId;
      }

      id = R.id.card_retry_button;
      ActionButton cardRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (cardRetryButton == null) {
        break missingId;
      }

      id = R.id.card_retry_text;
      AlarmTextView cardRetryText = ViewBindings.findChildViewById(rootView, id);
      if (cardRetryText == null) {
        break missingId;
      }

      id = R.id.change_icon;
      AlarmTextView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.change_icon_linear_layout;
      LinearLayout changeIconLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeIconLinearLayout == null) {
        break missingId;
      }

      id = R.id.edit_action_name;
      BrandedEditText editActionName = ViewBindings.findChildViewById(rootView, id);
      if (editActionName == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      FrameLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.scene_image;
      ImageView sceneImage = ViewBindings.findChildViewById(rootView, id);
      if (sceneImage == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      FrameLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-id exception.
      return new CreateActionSetMainLayoutBinding((FrameLayout) rootView,
          actionSetDevicesLinearLayoutMain, actionSetNoDevices, cardRetryButton, cardRetryText,
          changeIcon, changeIconLinearLayout, editActionName, retryLayout, sceneImage,
          spinnerLayout);
    }
    // Turns the id left by the break into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
