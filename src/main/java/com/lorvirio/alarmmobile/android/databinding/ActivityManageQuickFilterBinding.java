/*
 * Binds one entry of the manage quick filters layout: an icon, a title, a Flow helper and an
 * included divider, under a ConstraintLayout root. inflate builds the entry unattached, optionally
 * adds it to the parent, then binds it. bind looks up each child in order, binds the divider's own
 * sub-layout, and throws on the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ActivityManageQuickFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Flow helper, which positions the views it references rather than containing
   * them as children.
   */
  @NonNull
  public final Flow quickFilterContainer;

  /**
   * Nested binding over the included divider layout.
   */
  @NonNull
  public final ListDividerBinding quickFilterDivider;

  @NonNull
  public final ImageView quickFilterIcon;

  @NonNull
  public final TextView quickFilterTitle;

  private ActivityManageQuickFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow quickFilterContainer, @NonNull ListDividerBinding quickFilterDivider,
      @NonNull ImageView quickFilterIcon, @NonNull TextView quickFilterTitle) {
    this.rootView = rootView;
    this.quickFilterContainer = quickFilterContainer;
    this.quickFilterDivider = quickFilterDivider;
    this.quickFilterIcon = quickFilterIcon;
    this.quickFilterTitle = quickFilterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageQuickFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation, followed by an optional manual addView. A null parent together with
    // attachToParent set to true throws.
    View root = inflater.inflate(R.layout.activity_manage_quick_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageQuickFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of the block with id naming the absent view. The divider's
    // nested bind runs before the icon and title are checked.
    missingId: {
      id = R.id.quick_filter_container;
      Flow quickFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterContainer == null) {
        break missingId;
      }

      id = R.id.quick_filter_divider;
      View quickFilterDivider = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterDivider == null) {
        break missingId;
      }
      // Delegates to the divider binding, which applies its own required-view checks to the
      // included view.
      ListDividerBinding binding_quickFilterDivider = ListDividerBinding.bind(quickFilterDivider);

      id = R.id.quick_filter_icon;
      ImageView quickFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterIcon == null) {
        break missingId;
      }

      id = R.id.quick_filter_title;
      TextView quickFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterTitle == null) {
        break missingId;
      }

      return new ActivityManageQuickFilterBinding((ConstraintLayout) rootView, quickFilterContainer,
          binding_quickFilterDivider, quickFilterIcon, quickFilterTitle);
    }
    // Reached only through a break, so the message always names a real missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
