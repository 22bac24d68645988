/*
 * Binds a layout whose root is itself a swipe-refresh layout that holds a progress bar and a
 * recycler list. Only bind is offered, so the caller supplies an already inflated root. bind finds
 * the two required children by ID, then reuses the root for the swipe-refresh field, and throws
 * with the missing child's resource name when a lookup fails.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class FragmentCameraArmingBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final BrandedProgressBar loadingIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  private FragmentCameraArmingBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull BrandedProgressBar loadingIcon, @NonNull RecyclerView recyclerView,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraArmingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_icon;
      BrandedProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because the swipe-refresh view is the root, so swipeRefreshLayout and
      // rootView end up as the same object; a root of any other type throws ClassCastException
      // here.
      AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      return new FragmentCameraArmingBinding((AlarmSwipeRefreshLayout) rootView, loadingIcon,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
