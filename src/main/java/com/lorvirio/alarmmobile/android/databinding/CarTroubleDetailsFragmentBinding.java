/*
 * Binds a layout that consists of a single RecyclerView: the root and errorRecyclerView are the
 * same object. With nothing to look up, bind can fail only on a null root or on a root that is not
 * a RecyclerView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CarTroubleDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView errorRecyclerView;

  private CarTroubleDetailsFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView errorRecyclerView) {
    this.rootView = rootView;
    this.errorRecyclerView = errorRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTroubleDetailsFragmentBinding bind(@NonNull View rootView) {
    // The explicit null check gives a clear message, because no lookup runs that would fail on a
    // null root first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so this cast and the one below both require a RecyclerView
    // root; any other type throws ClassCastException.
    RecyclerView errorRecyclerView = (RecyclerView) rootView;

    return new CarTroubleDetailsFragmentBinding((RecyclerView) rootView, errorRecyclerView);
  }
}
