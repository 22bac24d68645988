/*
 * Wraps an already inflated layout whose root is a FrameLayout, exposing that root and its
 * RecyclerView child as typed fields. The only entry point is bind, which casts the root, looks up
 * the RecyclerView by id, and then either builds the binding or throws naming the missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/** CardDevicesFragmentBinding holds references to the views of its layout. */
public final class CardDevicesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tileLayout;

  @NonNull
  public final RecyclerView tileRecyclerView;

  private CardDevicesFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tileLayout,
      @NonNull RecyclerView tileRecyclerView) {
    this.rootView = rootView;
    this.tileLayout = tileLayout;
    this.tileRecyclerView = tileRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDevicesFragmentBinding bind(@NonNull View rootView) {
    // The root doubles as tileLayout, so both fields hold the same view. A root of any other type
    // fails here with ClassCastException, before any id lookup runs.
    FrameLayout tileLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.tile_recycler_view;
      RecyclerView tileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tileRecyclerView == null) {
        break missingId;
      }

      return new CardDevicesFragmentBinding((FrameLayout) rootView, tileLayout, tileRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
