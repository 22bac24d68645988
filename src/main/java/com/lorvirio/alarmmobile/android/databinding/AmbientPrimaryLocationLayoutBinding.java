/*
 * Wraps a ConstraintLayout tree that holds a RecyclerView, two text views and a
 * BrandedProgressBar, exposing each as a typed field. Instances are made only by the static bind,
 * from a view the caller has already inflated or obtained. bind resolves the four children by ID,
 * stopping at the first absent one, and the private constructor stores them unchanged. getRoot
 * returns the ConstraintLayout passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class AmbientPrimaryLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fencesRecyclerView;

  @NonNull
  public final AlarmTextView goToPlacesLink;

  @NonNull
  public final AlarmTextView selectInstructionText;

  @NonNull
  public final BrandedProgressBar selectionChangeProgressBar;

  private AmbientPrimaryLocationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fencesRecyclerView, @NonNull AlarmTextView goToPlacesLink,
      @NonNull AlarmTextView selectInstructionText,
      @NonNull BrandedProgressBar selectionChangeProgressBar) {
    this.rootView = rootView;
    this.fencesRecyclerView = fencesRecyclerView;
    this.goToPlacesLink = goToPlacesLink;
    this.selectInstructionText = selectInstructionText;
    this.selectionChangeProgressBar = selectionChangeProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientPrimaryLocationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every exit from this block by break leads to the throw below, with id left at the value of
    // the failed lookup. For example, a layout lacking only select_instruction_text yields an
    // exception naming that ID, after fences_recycler_view and go_to_places_link were found.
    missingId: {
      id = R.id.fences_recycler_view;
      RecyclerView fencesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fencesRecyclerView == null) {
        break missingId;
      }

      id = R.id.go_to_places_link;
      AlarmTextView goToPlacesLink = ViewBindings.findChildViewById(rootView, id);
      if (goToPlacesLink == null) {
        break missingId;
      }

      id = R.id.select_instruction_text;
      AlarmTextView selectInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (selectInstructionText == null) {
        break missingId;
      }

      id = R.id.selection_change_progress_bar;
      BrandedProgressBar selectionChangeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionChangeProgressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type passes the lookups and then fails
      // here with ClassCastException.
      return new AmbientPrimaryLocationLayoutBinding((ConstraintLayout) rootView, fencesRecyclerView,
          goToPlacesLink, selectInstructionText, selectionChangeProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
