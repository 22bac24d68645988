/*
 * Binds a single keypad key layout whose FrameLayout root contains a TextView, keyTextView.
 * inflate builds it from R.layout.view_numeric_keypad_key, and bind checks the one required child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ViewNumericKeypadKeyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; bind does not search for it by ID.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView keyTextView;

  private ViewNumericKeypadKeyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView keyTextView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.keyTextView = keyTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumericKeypadKeyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_numeric_keypad_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewNumericKeypadKeyBinding.bind(root);
  }

  @NonNull
  public static ViewNumericKeypadKeyBinding bind(@NonNull View rootView) {
    // The cast comes before the child lookup, so a root of the wrong type fails with
    // ClassCastException even when keyTextView exists.
    FrameLayout frameLayout = (FrameLayout) rootView;

    int id = R.id.keyTextView;
    TextView keyTextView = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block, so the resource name is resolved
    // inline for the message.
    if (keyTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ViewNumericKeypadKeyBinding((FrameLayout) rootView, frameLayout, keyTextView);
  }
}
