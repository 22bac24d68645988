/*
 * Binds the Wi-Fi network details layout, whose only required child is a RecyclerView under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which finds the list and wraps it
 * together with the root.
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

public final class FragmentWifiNetworkDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  private FragmentWifiNetworkDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detailsRecyclerView) {
    this.rootView = rootView;
    this.detailsRecyclerView = detailsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiNetworkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params; attachment happens only through the explicit addView when
    // requested.
    View root = inflater.inflate(R.layout.fragment_wifi_network_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single required view, bind throws right at the failed lookup instead of using a
   * labelled block to remember the failing id. The message format is the same as in multi-view
   * bindings.
   */
  @NonNull
  public static FragmentWifiNetworkDetailsBinding bind(@NonNull View rootView) {
    int id = R.id.detailsRecyclerView;
    RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (detailsRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // rootView must be a ConstraintLayout, or this cast throws ClassCastException after the list
    // was found.
    return new FragmentWifiNetworkDetailsBinding((ConstraintLayout) rootView, detailsRecyclerView);
  }
}
