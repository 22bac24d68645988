/*
 * Wraps a basic_single_radio_item view tree in an object whose final fields hold its radio button
 * and two text views. inflate builds the tree without attaching it, optionally adds it to the
 * parent, then passes it to bind. bind looks up each child by id and builds the holder only when
 * all three are present; otherwise it throws.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class BasicSingleRadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedRadioButton radioButton;

  @NonNull
  public final AlarmTextView secondaryText;

  @NonNull
  public final AlarmTextView text;

  private BasicSingleRadioItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final BrandedRadioButton radioButton, @NonNull final AlarmTextView secondaryText,
      @NonNull final AlarmTextView text) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.secondaryText = secondaryText;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicSingleRadioItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind expects. Attaching is done by hand just below, so when attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.basic_single_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicSingleRadioItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out leaves id set to the first absent view. For
    // example, with radio_button and text both absent, only radio_button is named in the message.
    missingId: {
      id = R.id.radio_button;
      BrandedRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      AlarmTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.text;
      AlarmTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // three lookups succeeded.
      return new BasicSingleRadioItemBinding((LinearLayout) rootView, radioButton, secondaryText,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
