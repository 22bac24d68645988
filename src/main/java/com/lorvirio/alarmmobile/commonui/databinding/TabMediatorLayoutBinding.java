/*
 * Binds the views of the tab_mediator_layout resource. inflate builds the view tree and hands its
 * root to bind, which looks up the tab indicator and the next and previous page buttons by id.
 * bind then wraps them, with the root, in an immutable holder. Both paths go through bind, which
 * throws if any child is absent, so a holder is never created with a missing field.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.material.tabs.TabLayout;

public final class TabMediatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout deviceItemIndicatorLayout;

  @NonNull
  public final RtlImageView nextPageButton;

  @NonNull
  public final RtlImageView previousPageButton;

  private TabMediatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout deviceItemIndicatorLayout, @NonNull RtlImageView nextPageButton,
      @NonNull RtlImageView previousPageButton) {
    this.rootView = rootView;
    this.deviceItemIndicatorLayout = deviceItemIndicatorLayout;
    this.nextPageButton = nextPageButton;
    this.previousPageButton = previousPageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMediatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent supply layout params, and it returns the new root
    // rather than the parent, which bind needs. Attaching is then done by hand, so when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.tab_mediator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMediatorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first view that was
    // not found. Lookups go in field order and stop at the first gap.
    missingId: {
      id = R.id.device_item_indicator_layout;
      TabLayout deviceItemIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceItemIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.next_page_button;
      RtlImageView nextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.previous_page_button;
      RtlImageView previousPageButton = ViewBindings.findChildViewById(rootView, id);
      if (previousPageButton == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a ConstraintLayout or the
      // cast fails.
      return new TabMediatorLayoutBinding((ConstraintLayout) rootView, deviceItemIndicatorLayout,
          nextPageButton, previousPageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
