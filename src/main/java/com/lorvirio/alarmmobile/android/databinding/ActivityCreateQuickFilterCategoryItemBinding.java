/*
 * Holds typed references to the views of the activity_create_quick_filter_category_item layout: a
 * ConstraintLayout root with an ImageView, a count TextView and an AlarmTextView. inflate builds
 * the layout and hands its root to bind. bind looks up each child by id in a fixed order. It
 * either returns a binding holding all three views or throws a NullPointerException naming the
 * first id it could not find. The fields are final, so a binding keeps the same views after bind
 * returns.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ActivityCreateQuickFilterCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFilterType;

  @NonNull
  public final TextView imageFilterTypeCount;

  @NonNull
  public final AlarmTextView textFilterType;

  private ActivityCreateQuickFilterCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFilterType, @NonNull TextView imageFilterTypeCount,
      @NonNull AlarmTextView textFilterType) {
    this.rootView = rootView;
    this.imageFilterType = imageFilterType;
    this.imageFilterTypeCount = imageFilterTypeCount;
    this.textFilterType = textFilterType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateQuickFilterCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only for layout params and
    // returns the layout's own root rather than parent; attaching is done separately below so bind
    // always receives that root.
    View root = inflater.inflate(R.layout.activity_create_quick_filter_category_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateQuickFilterCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // was not found, and every failure shares the single throw after the labeled block.
    missingId: {
      id = R.id.image_filter_type;
      ImageView imageFilterType = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterType == null) {
        break missingId;
      }

      id = R.id.image_filter_type_count;
      TextView imageFilterTypeCount = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterTypeCount == null) {
        break missingId;
      }

      id = R.id.text_filter_type;
      AlarmTextView textFilterType = ViewBindings.findChildViewById(rootView, id);
      if (textFilterType == null) {
        break missingId;
      }

      return new ActivityCreateQuickFilterCategoryItemBinding((ConstraintLayout) rootView,
          imageFilterType, imageFilterTypeCount, textFilterType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
