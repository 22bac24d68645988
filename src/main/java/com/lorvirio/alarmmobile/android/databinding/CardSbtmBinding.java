/*
 * Holds a ConstraintLayout card root and the RecyclerView it contains under the id
 * sbtms_recycler_view. bind resolves that one child and builds the binding, or else throws with
 * the resource name of the missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardSbtmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sbtmsRecyclerView;

  private CardSbtmBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sbtmsRecyclerView) {
    this.rootView = rootView;
    this.sbtmsRecyclerView = sbtmsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSbtmBinding bind(@NonNull View rootView) {
    int id = R.id.sbtms_recycler_view;
    RecyclerView sbtmsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (sbtmsRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast runs only after the list lookup succeeds, so a layout lacking the list reports
    // the missing view even if its root type is also wrong.
    return new CardSbtmBinding((ConstraintLayout) rootView, sbtmsRecyclerView);
  }
}
