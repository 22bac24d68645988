/*
 * Binds the edit quick filter time frame layout, a ConstraintLayout with a name label and text
 * field and a timeframe label and Spinner. The class offers only bind, which takes an already
 * inflated root. bind looks up the five children in order and returns a binding, or throws naming
 * the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditQuickFilterTimeFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextQuickFilterName;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelTimeframe;

  @NonNull
  public final TextInputLayout layoutQuickFilterName;

  @NonNull
  public final Spinner spinnerTimeframe;

  private EditQuickFilterTimeFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextQuickFilterName, @NonNull TextView labelName,
      @NonNull TextView labelTimeframe, @NonNull TextInputLayout layoutQuickFilterName,
      @NonNull Spinner spinnerTimeframe) {
    this.rootView = rootView;
    this.editTextQuickFilterName = editTextQuickFilterName;
    this.labelName = labelName;
    this.labelTimeframe = labelTimeframe;
    this.layoutQuickFilterName = layoutQuickFilterName;
    this.spinnerTimeframe = spinnerTimeframe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of this layout. Its descendants are searched for each id, and the
   * root is cast to ConstraintLayout at the end.
   */
  @NonNull
  public static EditQuickFilterTimeFrameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The order is edit_text_quick_filter_name, label_name, label_timeframe,
    // layout_quick_filter_name, spinner_timeframe. This order decides which id is reported when
    // more than one is missing.
    missingId: {
      id = R.id.edit_text_quick_filter_name;
      TextInputEditText editTextQuickFilterName = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuickFilterName == null) {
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

      // spinner_timeframe is checked last, so it is reported only if all four earlier views were
      // found.
      id = R.id.spinner_timeframe;
      Spinner spinnerTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeframe == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise ClassCastException is raised after all
      // lookups have passed.
      return new EditQuickFilterTimeFrameBinding((ConstraintLayout) rootView,
          editTextQuickFilterName, labelName, labelTimeframe, layoutQuickFilterName,
          spinnerTimeframe);
    }
    // Example: if label_timeframe and spinner_timeframe are both absent, the break happens at
    // label_timeframe. That is the only name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
