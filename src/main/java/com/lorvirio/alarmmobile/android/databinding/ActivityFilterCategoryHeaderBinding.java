/*
 * Binds the activity_filter_category_header layout, whose root is itself the only bound view, an
 * AlarmTextView. bind does no child lookup, so rootView and header always refer to the same
 * object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ActivityFilterCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  @NonNull
  public final AlarmTextView header;

  private ActivityFilterCategoryHeaderBinding(@NonNull AlarmTextView rootView,
      @NonNull AlarmTextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter_category_header, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterCategoryHeaderBinding bind(@NonNull View rootView) {
    // A null view is the only failure bind reports with its own message; a view of another type
    // fails on the casts below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AlarmTextView header = (AlarmTextView) rootView;

    return new ActivityFilterCategoryHeaderBinding((AlarmTextView) rootView, header);
  }
}
