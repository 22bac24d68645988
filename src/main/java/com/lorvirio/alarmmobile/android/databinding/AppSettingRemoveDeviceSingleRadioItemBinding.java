/*
 * Binds the app_setting_remove_device_single_radio_item layout, whose root is a ConstraintLayout,
 * to typed references for four required children: three AlarmTextViews and a BrandedRadioButton.
 * inflate creates the view tree from that layout resource and then hands it to bind. bind finds
 * each child by id and either returns a binding with every field non-null or throws for the first
 * id it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class AppSettingRemoveDeviceSingleRadioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView optionDescription;

  @NonNull
  public final AlarmTextView optionRecommended;

  @NonNull
  public final BrandedRadioButton radioButton;

  @NonNull
  public final AlarmTextView text;

  private AppSettingRemoveDeviceSingleRadioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView optionDescription, @NonNull AlarmTextView optionRecommended,
      @NonNull BrandedRadioButton radioButton, @NonNull AlarmTextView text) {
    this.rootView = rootView;
    this.optionDescription = optionDescription;
    this.optionRecommended = optionRecommended;
    this.radioButton = radioButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates first and then binds, so the result fails in the same ways bind does if the layout
   * lacks a required view.
   */
  @NonNull
  public static AppSettingRemoveDeviceSingleRadioItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build layout params from
    // the parent without adding the view yet.
    View root = inflater.inflate(R.layout.app_setting_remove_device_single_radio_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException; the view is added before bind runs, so a failing bind still leaves
      // it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingRemoveDeviceSingleRadioItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Children are looked up in alphabetical order of their fields, and a break leaves id set to
    // the first one not found.
    missingId: {
      id = R.id.option_description;
      AlarmTextView optionDescription = ViewBindings.findChildViewById(rootView, id);
      if (optionDescription == null) {
        break missingId;
      }

      id = R.id.option_recommended;
      AlarmTextView optionRecommended = ViewBindings.findChildViewById(rootView, id);
      if (optionRecommended == null) {
        break missingId;
      }

      id = R.id.radio_button;
      BrandedRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.text;
      AlarmTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ConstraintLayout throws
      // ClassCastException here, after all four children were found.
      return new AppSettingRemoveDeviceSingleRadioItemBinding((ConstraintLayout) rootView,
          optionDescription, optionRecommended, radioButton, text);
    }
    // Example: if radio_button is missing, id is R.id.radio_button, the text lookup is skipped,
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
