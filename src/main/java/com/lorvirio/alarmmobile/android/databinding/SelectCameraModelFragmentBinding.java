/*
 * Binds the views of the camera model screen, made of a search bar and a nested list container, to
 * typed fields. There is no inflate method, so the layout must already be inflated and its root
 * handed to bind. bind resolves three ids in order, turns the list container into its own binding,
 * and throws with the first missing id's name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class SelectCameraModelFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over an included layout, so its inner views are reached through this object
   * rather than directly.
   */
  @NonNull
  public final SelectCameraModelListContainerBinding cameraListContainer;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final BrandedEditText searchQuery;

  private SelectCameraModelFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectCameraModelListContainerBinding cameraListContainer,
      @NonNull LinearLayout searchBarContainer, @NonNull BrandedEditText searchQuery) {
    this.rootView = rootView;
    this.cameraListContainer = cameraListContainer;
    this.searchBarContainer = searchBarContainer;
    this.searchQuery = searchQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, because the return statement casts it; a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  public static SelectCameraModelFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = R.id.camera_list_container;
      View cameraListContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraListContainer == null) {
        break missingId;
      }
      // Built before the search bar checks run, so a failure inside the nested bind surfaces
      // before a missing search_bar_container would be reported.
      SelectCameraModelListContainerBinding binding_cameraListContainer = SelectCameraModelListContainerBinding.bind(cameraListContainer);

      id = R.id.search_bar_container;
      LinearLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.search_query;
      BrandedEditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      // Only reachable when all three lookups returned non-null.
      return new SelectCameraModelFragmentBinding((ConstraintLayout) rootView,
          binding_cameraListContainer, searchBarContainer, searchQuery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
