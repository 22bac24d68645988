/*
 * Binds a layout with a ConstraintLayout root, an image, two text views and an included container
 * wrapped in its own ViewEnterMacBinding. bind takes an already inflated root and resolves the
 * children by ID in order, throwing with the resource name of the first one it cannot find. Only
 * when all are present does it build the instance through the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class FragmentEnterMacBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a nested binding rather than a raw View, so callers reach the included layout's
   * views through it.
   */
  @NonNull
  public final ViewEnterMacBinding enterMacContainer;

  @NonNull
  public final ImageView ivEnterMacInfo;

  @NonNull
  public final TextView tvEnterMacDescription;

  @NonNull
  public final TextView tvEnterMacTitle;

  private FragmentEnterMacBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewEnterMacBinding enterMacContainer, @NonNull ImageView ivEnterMacInfo,
      @NonNull TextView tvEnterMacDescription, @NonNull TextView tvEnterMacTitle) {
    this.rootView = rootView;
    this.enterMacContainer = enterMacContainer;
    this.ivEnterMacInfo = ivEnterMacInfo;
    this.tvEnterMacDescription = tvEnterMacDescription;
    this.tvEnterMacTitle = tvEnterMacTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterMacBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.enter_mac_container;
      View enterMacContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterMacContainer == null) {
        break missingId;
      }
      // The container view is handed to ViewEnterMacBinding.bind before the remaining lookups, so
      // that nested binding is built first. id is reassigned right after, so a failure in a later
      // lookup still reports its own ID.
      ViewEnterMacBinding binding_enterMacContainer = ViewEnterMacBinding.bind(enterMacContainer);

      id = R.id.iv_enter_mac_info;
      ImageView ivEnterMacInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterMacInfo == null) {
        break missingId;
      }

      id = R.id.tv_enter_mac_description;
      TextView tvEnterMacDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterMacDescription == null) {
        break missingId;
      }

      id = R.id.tv_enter_mac_title;
      TextView tvEnterMacTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterMacTitle == null) {
        break missingId;
      }

      return new FragmentEnterMacBinding((ConstraintLayout) rootView, binding_enterMacContainer,
          ivEnterMacInfo, tvEnterMacDescription, tvEnterMacTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
