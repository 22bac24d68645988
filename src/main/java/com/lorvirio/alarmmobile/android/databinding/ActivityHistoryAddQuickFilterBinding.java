/*
 * Binds the activity_history_add_quick_filter layout: a ConstraintLayout with a Flow, a
 * description TextView and an icon ImageView. inflate creates the layout, adds it to parent only
 * when attachToParent is true, and returns the result of bind. bind resolves the three children in
 * a fixed order. It either returns a complete binding or throws a NullPointerException naming the
 * first id not found.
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

public final class ActivityHistoryAddQuickFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is bound like any
   * other child and must exist for bind to succeed.
   */
  @NonNull
  public final Flow addQuickFilterContainer;

  @NonNull
  public final TextView addQuickFilterDescription;

  @NonNull
  public final ImageView addQuickFilterIcon;

  private ActivityHistoryAddQuickFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow addQuickFilterContainer, @NonNull TextView addQuickFilterDescription,
      @NonNull ImageView addQuickFilterIcon) {
    this.rootView = rootView;
    this.addQuickFilterContainer = addQuickFilterContainer;
    this.addQuickFilterDescription = addQuickFilterDescription;
    this.addQuickFilterIcon = addQuickFilterIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryAddQuickFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history_add_quick_filter, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryAddQuickFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the code after the labeled block names exactly the
    // view that caused the break. For example, it names add_quick_filter_icon when the container
    // and description were found but the icon was not.
    missingId: {
      id = R.id.add_quick_filter_container;
      Flow addQuickFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (addQuickFilterContainer == null) {
        break missingId;
      }

      id = R.id.add_quick_filter_description;
      TextView addQuickFilterDescription = ViewBindings.findChildViewById(rootView, id);
      if (addQuickFilterDescription == null) {
        break missingId;
      }

      id = R.id.add_quick_filter_icon;
      ImageView addQuickFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (addQuickFilterIcon == null) {
        break missingId;
      }

      return new ActivityHistoryAddQuickFilterBinding((ConstraintLayout) rootView,
          addQuickFilterContainer, addQuickFilterDescription, addQuickFilterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
