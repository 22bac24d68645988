/*
 * Binds action_sets_scrollable_content, a CoordinatorLayout root holding a floating action button,
 * a recycler view and a swipe-refresh layout. bind resolves the three children once and stops at
 * the first one that is absent, throwing an error that names its id. inflate creates the view tree
 * and delegates to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class ActionSetsScrollableContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same reference as the private rootView, exposed as a public field.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final BrandedAnimatedFloatingActionButton fabButton;

  @NonNull
  public final AlarmRecyclerView recyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  private ActionSetsScrollableContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull BrandedAnimatedFloatingActionButton fabButton,
      @NonNull AlarmRecyclerView recyclerView,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabButton = fabButton;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSetsScrollableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params. Attaching is then done by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.action_sets_scrollable_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSetsScrollableContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException, not with the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Lookups run in the order fab button, recycler view, swipe-refresh layout. If the recycler
      // view and the swipe layout are both missing, only recycler_view is reported, because id
      // still holds it at the break.
      id = R.id.fabButton;
      BrandedAnimatedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AlarmRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActionSetsScrollableContentBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabButton, recyclerView, swipeRefreshLayout);
    }
    // getResourceName converts the last id tried into its resource name, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
