/*
 * Binds a ConstraintLayout section holding a Barrier, an AlarmButton, a ChipGroup and a title
 * TextView. It has bind but no inflate, so it is only made from a view already in a hierarchy;
 * ActivityFilterCategoryItemBinding binds four such sections this way. bind checks each child in
 * turn and throws, naming the first id it cannot find inside the given root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.google.android.material.chip.ChipGroup;

public final class ActivityFilterSubcategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierFilterBottom;

  @NonNull
  public final AlarmButton filterSelectButton;

  /**
   * filtersSubcategory is the root view itself under a second name, so it and getRoot always
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout filtersSubcategory;

  @NonNull
  public final ChipGroup group;

  @NonNull
  public final TextView title;

  private ActivityFilterSubcategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierFilterBottom, @NonNull AlarmButton filterSelectButton,
      @NonNull ConstraintLayout filtersSubcategory, @NonNull ChipGroup group,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barrierFilterBottom = barrierFilterBottom;
    this.filterSelectButton = filterSelectButton;
    this.filtersSubcategory = filtersSubcategory;
    this.group = group;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterSubcategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier_filter_bottom;
      // Lookups search within rootView, so when several sections reuse the same child ids, each
      // binding still gets the views of its own section.
      Barrier barrierFilterBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierFilterBottom == null) {
        break missingId;
      }

      id = R.id.filter_select_button;
      AlarmButton filterSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectButton == null) {
        break missingId;
      }

      // The root is cast here, before group and title are checked, so a root that is not a
      // ConstraintLayout fails with ClassCastException even if those children are also absent.
      ConstraintLayout filtersSubcategory = (ConstraintLayout) rootView;

      id = R.id.group;
      ChipGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityFilterSubcategoryItemBinding((ConstraintLayout) rootView,
          barrierFilterBottom, filterSelectButton, filtersSubcategory, group, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
