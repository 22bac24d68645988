/*
 * Binds R.layout.new_edit_dashboard_fragment, a ConstraintLayout root with one required child, the
 * dashboard card RecyclerView. inflate creates the tree and optionally attaches it, then bind
 * checks for that child before building the binding. With a single lookup, the error path can only
 * ever name recycler_view_dashboard_cards.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class NewEditDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewDashboardCards;

  private NewEditDashboardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewDashboardCards) {
    this.rootView = rootView;
    this.recyclerViewDashboardCards = recyclerViewDashboardCards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is always inflated unattached so parent only supplies layout params; a null parent
   * with attachToParent true fails at addView.
   */
  @NonNull
  public static NewEditDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_edit_dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEditDashboardFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view_dashboard_cards;
      RecyclerView recyclerViewDashboardCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDashboardCards == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a non-ConstraintLayout root fails with
      // ClassCastException, not the missing-view error.
      return new NewEditDashboardFragmentBinding((ConstraintLayout) rootView,
          recyclerViewDashboardCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
