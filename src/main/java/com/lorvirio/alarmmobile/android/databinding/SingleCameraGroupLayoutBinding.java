/*
 * Binds a FrameLayout root that holds one RecyclerView with id recycler_view. There is no inflate,
 * so the caller inflates the layout and passes its root to bind. bind throws a
 * NullPointerException naming recycler_view if the list is not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SingleCameraGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private SingleCameraGroupLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleCameraGroupLayoutBinding bind(@NonNull View rootView) {
    // With a single required view there is nothing to fall through to, so the failure is handled
    // inline without a labeled block.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout; another root type throws ClassCastException.
    return new SingleCameraGroupLayoutBinding((FrameLayout) rootView, recyclerView);
  }
}
