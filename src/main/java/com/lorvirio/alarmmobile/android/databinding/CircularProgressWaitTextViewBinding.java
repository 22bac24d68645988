/*
 * Binds a layout whose root is a LinearLayout holding a CircularProgressIndicator. inflate builds
 * the view from circular_progress_wait_text_view, attaches it to the parent only when asked, then
 * passes it to bind. bind finds the indicator by id and returns a binding, or throws a
 * NullPointerException naming the id when it is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CircularProgressWaitTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private CircularProgressWaitTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressWaitTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root instead of the parent,
    // so bind receives the LinearLayout it casts; adding it to the parent by hand afterwards gives
    // the same tree.
    View root = inflater.inflate(R.layout.circular_progress_wait_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressWaitTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The root cast runs only after the indicator is found, so a root of the wrong type raises
      // ClassCastException here.
      return new CircularProgressWaitTextViewBinding((LinearLayout) rootView, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
