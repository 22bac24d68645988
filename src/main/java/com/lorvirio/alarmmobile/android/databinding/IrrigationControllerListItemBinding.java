/*
 * Binds one list row: a LinearLayout with a controller name text and two icons. inflate builds the
 * row from its layout resource and hands it to bind, which looks up the three children in order.
 * If any is absent, bind throws, naming the first missing id; the instance is built only when all
 * three exist.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class IrrigationControllerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView controllerNameText;

  @NonNull
  public final ImageView doneIconImageView;

  @NonNull
  public final ImageView wateringIconImageView;

  private IrrigationControllerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView controllerNameText, @NonNull ImageView doneIconImageView,
      @NonNull ImageView wateringIconImageView) {
    this.rootView = rootView;
    this.controllerNameText = controllerNameText;
    this.doneIconImageView = doneIconImageView;
    this.wateringIconImageView = wateringIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IrrigationControllerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's own root rather than the parent, which is what bind
    // needs; parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.irrigation_controller_list_item, parent, false);
    // parent is nullable, but passing true with a null parent fails here with a
    // NullPointerException, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IrrigationControllerListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.controller_name_text;
      AlarmTextView controllerNameText = ViewBindings.findChildViewById(rootView, id);
      if (controllerNameText == null) {
        break missingId;
      }

      id = R.id.done_icon_image_view;
      ImageView doneIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (doneIconImageView == null) {
        break missingId;
      }

      id = R.id.watering_icon_image_view;
      ImageView wateringIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (wateringIconImageView == null) {
        break missingId;
      }

      return new IrrigationControllerListItemBinding((LinearLayout) rootView, controllerNameText,
          doneIconImageView, wateringIconImageView);
    }
    // For example, if done_icon_image_view is missing, id still holds that value when the block is
    // left, so the message names it even though controller_name_text was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
