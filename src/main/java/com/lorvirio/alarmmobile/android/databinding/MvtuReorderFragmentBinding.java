/*
 * Gives typed access to the mvtu_reorder_fragment layout's root ConstraintLayout and its
 * RecyclerView. Both inflate overloads end in bind, which requires the RecyclerView to be present
 * before it builds the instance.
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

public final class MvtuReorderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView camerasListRecycler;

  private MvtuReorderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView camerasListRecycler) {
    this.rootView = rootView;
    this.camerasListRecycler = camerasListRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers with no parent: passing null and false leaves the root
   * detached, gives it no parent-derived layout params and skips the addView call.
   */
  @NonNull
  public static MvtuReorderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvtuReorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mvtu_reorder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuReorderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, a null result goes straight to the error path with id still
      // equal to R.id.cameras_list_recycler, so the message names that resource.
      id = R.id.cameras_list_recycler;
      RecyclerView camerasListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (camerasListRecycler == null) {
        break missingId;
      }

      return new MvtuReorderFragmentBinding((ConstraintLayout) rootView, camerasListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
