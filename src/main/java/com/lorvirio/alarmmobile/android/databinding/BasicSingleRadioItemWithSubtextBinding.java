/*
 * Holds typed references into a basic_single_radio_item_with_subtext view tree rooted at a
 * ConstraintLayout: a radio button plus two text views. inflate creates the tree detached,
 * attaches it on request and delegates to bind. bind resolves each child by id and throws an
 * exception naming the first one it cannot find.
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

public final class BasicSingleRadioItemWithSubtextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedRadioButton radioButton;

  @NonNull
  public final AlarmTextView subText;

  @NonNull
  public final AlarmTextView text;

  private BasicSingleRadioItemWithSubtextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BrandedRadioButton radioButton, @NonNull final AlarmTextView subText,
      @NonNull final AlarmTextView text) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.subText = subText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicSingleRadioItemWithSubtextBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself. Adding it to parent by
    // hand keeps bind working on that root, so parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.basic_single_radio_item_with_subtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicSingleRadioItemWithSubtextBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labelled block skips the constructor and lands on the exception code,
    // with id still holding the id of the lookup that failed. Lookups run radio_button, sub_text,
    // then text.
    missingId: {
      id = R.id.radio_button;
      BrandedRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.sub_text;
      AlarmTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.text;
      AlarmTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than with
      // the missing-view error.
      return new BasicSingleRadioItemWithSubtextBinding((ConstraintLayout) rootView, radioButton,
          subText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
