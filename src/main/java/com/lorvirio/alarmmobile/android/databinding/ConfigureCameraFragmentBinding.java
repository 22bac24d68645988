/*
 * Binds the camera configuration screen, whose root is an AlarmSwipeRefreshLayout wrapping a
 * RecyclerView. inflate creates the view from configure_camera_fragment, attaches it to the parent
 * only when asked, and delegates to bind. bind requires the recycler view to be present and
 * otherwise throws a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class ConfigureCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView installingRecyclerView;

  /**
   * Refers to the same object as the root, so a change made through either field affects one view.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  private ConfigureCameraFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull RecyclerView installingRecyclerView,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.installingRecyclerView = installingRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the swipe layout itself, which bind casts; the
    // parent is passed only for layout parameters.
    View root = inflater.inflate(R.layout.configure_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureCameraFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.installing_recycler_view;
      RecyclerView installingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (installingRecyclerView == null) {
        break missingId;
      }

      // No lookup here: the swipe layout is the root itself, cast once for this field and again
      // for the root argument, and a root of another type raises ClassCastException.
      AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      return new ConfigureCameraFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          installingRecyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
