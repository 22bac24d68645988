/*
 * Binds a layout whose only view is the TextView root, the date header text, so bind needs no
 * child lookup and both fields refer to the same TextView object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TimelineUnitHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView timelineDateHeaderText;

  private TimelineUnitHeaderItemBinding(@NonNull TextView rootView,
      @NonNull TextView timelineDateHeaderText) {
    this.rootView = rootView;
    this.timelineDateHeaderText = timelineDateHeaderText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineUnitHeaderItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView for a null root; a root of
    // another type instead fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView timelineDateHeaderText = (TextView) rootView;

    return new TimelineUnitHeaderItemBinding((TextView) rootView, timelineDateHeaderText);
  }
}
