/*
 * Binds the activity_filter_open_eye_item layout: a ConstraintLayout with a divider, an icon and a
 * BrandedSwitch. inflate makes the layout and passes its root to bind. bind finds the divider
 * first and wraps it in a ListDividerBinding, then finds icon and switch_view. The first id not
 * found ends bind with a NullPointerException that names it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class ActivityFilterOpenEyeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ListDividerBinding built from the divider view, so callers reach the divider through
   * that binding rather than as a View.
   */
  @NonNull
  public final ListDividerBinding divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BrandedSwitch switchView;

  private ActivityFilterOpenEyeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListDividerBinding divider, @NonNull ImageView icon,
      @NonNull BrandedSwitch switchView) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterOpenEyeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step, so the returned
    // root is the layout's own view and not parent.
    View root = inflater.inflate(R.layout.activity_filter_open_eye_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterOpenEyeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The divider's nested bind runs before icon and switch_view are checked, so an exception
      // thrown inside it escapes before those ids are looked at.
      ListDividerBinding binding_divider = ListDividerBinding.bind(divider);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switch_view;
      BrandedSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new ActivityFilterOpenEyeItemBinding((ConstraintLayout) rootView, binding_divider,
          icon, switchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
