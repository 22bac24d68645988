/*
 * Binds one row of the group filter list: a ConstraintLayout root with an inner container, a
 * divider view, two images and an item name text. inflate creates the row and hands it to bind.
 * bind resolves all five children by ID and throws naming the first one missing, so the returned
 * binding never holds a null child.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MvtuFilteringGroupsItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by ID below the root. It is distinct from rootView, because
   * the lookup does not match the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Here the divider is required and a plain View, unlike the optional Guideline of the same ID in
   * the groups view binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgFirst;

  @NonNull
  public final ImageView imgSecond;

  @NonNull
  public final AlarmTextView txtItemName;

  private MvtuFilteringGroupsItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull ImageView imgFirst,
      @NonNull ImageView imgSecond, @NonNull AlarmTextView txtItemName) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.imgFirst = imgFirst;
    this.imgSecond = imgSecond;
    this.txtItemName = txtItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuFilteringGroupsItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mvtu_filtering_groups_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuFilteringGroupsItemRowBinding bind(@NonNull View rootView) {
    int id;
    // If img_second is absent, then container, divider and img_first resolve, id is set to
    // img_second, the lookup returns null, and control jumps to the throw with that ID.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_first;
      ImageView imgFirst = ViewBindings.findChildViewById(rootView, id);
      if (imgFirst == null) {
        break missingId;
      }

      id = R.id.img_second;
      ImageView imgSecond = ViewBindings.findChildViewById(rootView, id);
      if (imgSecond == null) {
        break missingId;
      }

      id = R.id.txt_item_name;
      AlarmTextView txtItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemName == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout for this cast to succeed.
      return new MvtuFilteringGroupsItemRowBinding((ConstraintLayout) rootView, container, divider,
          imgFirst, imgSecond, txtItemName);
    }
    // getResourceName gives the package:type/name form of the ID, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
