/*
 * Wraps a day layout whose root is a LinearLayout holding a label and five image rows numbered 0
 * to 4. bind resolves each child by id and keeps the results in final public fields. inflate
 * builds the view without attaching it, optionally adds it to the parent, then hands it to bind,
 * so a missing child surfaces the same way on both paths.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView dayLabel;

  /**
   * The five row fields are resolved in order from 0 to 4, and each must be present for the
   * binding to exist.
   */
  @NonNull
  public final ImageView dayRow0;

  @NonNull
  public final ImageView dayRow1;

  @NonNull
  public final ImageView dayRow2;

  @NonNull
  public final ImageView dayRow3;

  @NonNull
  public final ImageView dayRow4;

  private DayLayoutBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView dayLabel,
      @NonNull ImageView dayRow0, @NonNull ImageView dayRow1, @NonNull ImageView dayRow2,
      @NonNull ImageView dayRow3, @NonNull ImageView dayRow4) {
    this.rootView = rootView;
    this.dayLabel = dayLabel;
    this.dayRow0 = dayRow0;
    this.dayRow1 = dayRow1;
    this.dayRow2 = dayRow2;
    this.dayRow3 = dayRow3;
    this.dayRow4 = dayRow4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. attachToParent true requires a non-null
    // parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Checks run in field order and stop at the first absent child, so when several children are
    // missing only the first one is reported.
    missingId: {
      id = R.id.day_label;
      AlarmTextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.day_row_0;
      ImageView dayRow0 = ViewBindings.findChildViewById(rootView, id);
      if (dayRow0 == null) {
        break missingId;
      }

      id = R.id.day_row_1;
      ImageView dayRow1 = ViewBindings.findChildViewById(rootView, id);
      if (dayRow1 == null) {
        break missingId;
      }

      id = R.id.day_row_2;
      ImageView dayRow2 = ViewBindings.findChildViewById(rootView, id);
      if (dayRow2 == null) {
        break missingId;
      }

      id = R.id.day_row_3;
      ImageView dayRow3 = ViewBindings.findChildViewById(rootView, id);
      if (dayRow3 == null) {
        break missingId;
      }

      id = R.id.day_row_4;
      ImageView dayRow4 = ViewBindings.findChildViewById(rootView, id);
      if (dayRow4 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all children were found.
      return new DayLayoutBinding((LinearLayout) rootView, dayLabel, dayRow0, dayRow1, dayRow2,
          dayRow3, dayRow4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
