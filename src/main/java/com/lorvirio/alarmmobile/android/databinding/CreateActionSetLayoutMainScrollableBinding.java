/*
 * Wraps the create_action_set_layout_main_scrollable layout, a CoordinatorLayout root whose
 * required children are a ScrollView and a BrandedAnimatedFloatingActionButton. The inflate
 * overloads build the view tree and call bind. bind takes the coordinator from the root by cast,
 * finds the two children by id, and throws a NullPointerException naming the first absent one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton;

public final class CreateActionSetLayoutMainScrollableBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; it is public, while rootView stays private behind getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ScrollView createActionSetScrollView;

  @NonNull
  public final BrandedAnimatedFloatingActionButton fabButton;

  private CreateActionSetLayoutMainScrollableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ScrollView createActionSetScrollView,
      @NonNull BrandedAnimatedFloatingActionButton fabButton) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.createActionSetScrollView = createActionSetScrollView;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateActionSetLayoutMainScrollableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateActionSetLayoutMainScrollableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_action_set_layout_main_scrollable, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // inflater itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateActionSetLayoutMainScrollableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast, so it needs no id and cannot trigger the break; a root of
      // another class throws ClassCastException here, before any lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.create_action_set_scroll_view;
      ScrollView createActionSetScrollView = ViewBindings.findChildViewById(rootView, id);
      if (createActionSetScrollView == null) {
        break missingId;
      }

      // If the scroll view was found but fabButton is absent, id now holds R.id.fabButton and the
      // exception names that id.
      id = R.id.fabButton;
      BrandedAnimatedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      return new CreateActionSetLayoutMainScrollableBinding((CoordinatorLayout) rootView,
          coordinatorLayout, createActionSetScrollView, fabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
