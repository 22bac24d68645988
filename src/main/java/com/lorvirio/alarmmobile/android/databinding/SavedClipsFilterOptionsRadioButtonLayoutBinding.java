/*
 * Wraps a layout whose only view is a BrandedRadioButton root, so it exposes no child fields and
 * needs no ID checks. inflate builds R.layout.saved_clips_filter_options_radio_button_layout and
 * passes its root to bind, which only checks for null and casts.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class SavedClipsFilterOptionsRadioButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final BrandedRadioButton rootView;

  private SavedClipsFilterOptionsRadioButtonLayoutBinding(
      @NonNull BrandedRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BrandedRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedClipsFilterOptionsRadioButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saved_clips_filter_options_radio_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedClipsFilterOptionsRadioButtonLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // with a null root. The check throws with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is any view other than a BrandedRadioButton.
    return new SavedClipsFilterOptionsRadioButtonLayoutBinding((BrandedRadioButton) rootView);
  }
}
