/*
 * Binds activity_create_quick_filter, a ConstraintLayout screen with a header, a scroll view, a
 * name input, a timeframe spinner, a category list, save and clear buttons and two included
 * dividers. bind resolves each view once in a fixed order and throws on the first absent id. The
 * included dividers become nested ListDividerBinding objects rather than raw views.
 * inflate(inflater) calls the three-argument inflate, which calls bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCreateQuickFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClearQuickFilter;

  @NonNull
  public final ActionButton buttonSaveFilter;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final ConstraintLayout dialogHeader;

  @NonNull
  public final NestedScrollView dialogScrollview;

  /**
   * This is a nested binding for an included divider layout, and its inner views are reached
   * through this object.
   */
  @NonNull
  public final ListDividerBinding dividerFilterType;

  @NonNull
  public final ListDividerBinding dividerTimeframe;

  @NonNull
  public final TextInputEditText editTextQuickFilterName;

  @NonNull
  public final TextView labelFilters;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelTimeframe;

  @NonNull
  public final TextInputLayout layoutQuickFilterName;

  @NonNull
  public final ImageView poweredByIcon;

  @NonNull
  public final Spinner spinnerTimeframe;

  @NonNull
  public final TextView titleCreateQuickFilter;

  private ActivityCreateQuickFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClearQuickFilter, @NonNull ActionButton buttonSaveFilter,
      @NonNull RecyclerView categoryRecyclerView, @NonNull ConstraintLayout dialogHeader,
      @NonNull NestedScrollView dialogScrollview, @NonNull ListDividerBinding dividerFilterType,
      @NonNull ListDividerBinding dividerTimeframe, @NonNull TextInputEditText editTextQuickFilterName,
      @NonNull TextView labelFilters, @NonNull TextView labelName, @NonNull TextView labelTimeframe,
      @NonNull TextInputLayout layoutQuickFilterName, @NonNull ImageView poweredByIcon,
      @NonNull Spinner spinnerTimeframe, @NonNull TextView titleCreateQuickFilter) {
    this.rootView = rootView;
    this.buttonClearQuickFilter = buttonClearQuickFilter;
    this.buttonSaveFilter = buttonSaveFilter;
    this.categoryRecyclerView = categoryRecyclerView;
    this.dialogHeader = dialogHeader;
    this.dialogScrollview = dialogScrollview;
    this.dividerFilterType = dividerFilterType;
    this.dividerTimeframe = dividerTimeframe;
    this.editTextQuickFilterName = editTextQuickFilterName;
    this.labelFilters = labelFilters;
    this.labelName = labelName;
    this.labelTimeframe = labelTimeframe;
    this.layoutQuickFilterName = layoutQuickFilterName;
    this.poweredByIcon = poweredByIcon;
    this.spinnerTimeframe = spinnerTimeframe;
    this.titleCreateQuickFilter = titleCreateQuickFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateQuickFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateQuickFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_create_quick_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateQuickFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so on any break it names the view that was not found.
    missingId: {
      id = R.id.button_clear_quick_filter;
      ImageButton buttonClearQuickFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearQuickFilter == null) {
        break missingId;
      }

      id = R.id.button_save_filter;
      ActionButton buttonSaveFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveFilter == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      ConstraintLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialog_scrollview;
      NestedScrollView dialogScrollview = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollview == null) {
        break missingId;
      }

      id = R.id.divider_filter_type;
      // Looked up as a plain View because only the id of the include's root is known here. A null
      // result ends binding like any other missing view.
      View dividerFilterType = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilterType == null) {
        break missingId;
      }
      // Wraps the include's root. The divider's inner views are resolved by
      // ListDividerBinding.bind before the remaining lookups continue.
      ListDividerBinding binding_dividerFilterType = ListDividerBinding.bind(dividerFilterType);

      id = R.id.divider_timeframe;
      View dividerTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (dividerTimeframe == null) {
        break missingId;
      }
      // The timeframe divider gets the same treatment. The two fields share a binding class but
      // wrap different views, since their ids differ.
      ListDividerBinding binding_dividerTimeframe = ListDividerBinding.bind(dividerTimeframe);

      id = R.id.edit_text_quick_filter_name;
      TextInputEditText editTextQuickFilterName = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuickFilterName == null) {
        break missingId;
      }

      id = R.id.label_filters;
      TextView labelFilters = ViewBindings.findChildViewById(rootView, id);
      if (labelFilters == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_timeframe;
      TextView labelTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (labelTimeframe == null) {
        break missingId;
      }

      id = R.id.layout_quick_filter_name;
      TextInputLayout layoutQuickFilterName = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickFilterName == null) {
        break missingId;
      }

      id = R.id.powered_by_icon;
      ImageView poweredByIcon = ViewBindings.findChildViewById(rootView, id);
      if (poweredByIcon == null) {
        break missingId;
      }

      id = R.id.spinner_timeframe;
      Spinner spinnerTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeframe == null) {
        break missingId;
      }

      id = R.id.title_create_quick_filter;
      TextView titleCreateQuickFilter = ViewBindings.findChildViewById(rootView, id);
      if (titleCreateQuickFilter == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ActivityCreateQuickFilterBinding((ConstraintLayout) rootView,
          buttonClearQuickFilter, buttonSaveFilter, categoryRecyclerView, dialogHeader,
          dialogScrollview, binding_dividerFilterType, binding_dividerTimeframe,
          editTextQuickFilterName, labelFilters, labelName, labelTimeframe, layoutQuickFilterName,
          poweredByIcon, spinnerTimeframe, titleCreateQuickFilter);
    }
    // getResourceName turns the failing numeric id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
