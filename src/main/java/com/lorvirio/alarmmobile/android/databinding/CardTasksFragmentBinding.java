/*
 * Wraps the tasks card's LinearLayout root together with the RecyclerView found inside it, so
 * callers can reach tasksRecyclerView without searching by id. bind performs the single lookup and
 * throws a NullPointerException naming the id when the list is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardTasksFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  private CardTasksFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tasksRecyclerView) {
    this.rootView = rootView;
    this.tasksRecyclerView = tasksRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTasksFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root itself is not matched even if
      // it carries this id.
      id = R.id.tasks_recycler_view;
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new CardTasksFragmentBinding((LinearLayout) rootView, tasksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
