/*
 * Gives typed access to the two children of an already built quick filter management screen, a
 * list and a progress spinner. bind looks up the list first, then the spinner, and throws naming
 * the first one missing; otherwise it returns an instance whose getRoot is the given root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class ActivityHistoryManageQuickFiltersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView manageQuickFilterRecyclerView;

  @NonNull
  public final BrandedProgressBar manageQuickFiltersSpinner;

  private ActivityHistoryManageQuickFiltersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView manageQuickFilterRecyclerView,
      @NonNull BrandedProgressBar manageQuickFiltersSpinner) {
    this.rootView = rootView;
    this.manageQuickFilterRecyclerView = manageQuickFilterRecyclerView;
    this.manageQuickFiltersSpinner = manageQuickFiltersSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryManageQuickFiltersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the throw below, with id naming it; with both absent, only the
    // list's id is reported.
    missingId: {
      id = R.id.manage_quick_filter_recycler_view;
      RecyclerView manageQuickFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (manageQuickFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.manage_quick_filters_spinner;
      BrandedProgressBar manageQuickFiltersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (manageQuickFiltersSpinner == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityHistoryManageQuickFiltersFragmentBinding((ConstraintLayout) rootView,
          manageQuickFilterRecyclerView, manageQuickFiltersSpinner);
    }
    // getResourceName turns the int id into package:id/entry, for example ending in
    // id/manage_quick_filters_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
