/*
 * Binds today_production_view, whose root is itself a TwoValueView. inflate creates the view from
 * resources and bind casts that root, so rootView and todayProductionView refer to the same object
 * and no child lookup can fail.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.solar.ui.views.TwoValueView;

public final class TodayProductionViewBinding implements ViewBinding {
  @NonNull
  private final TwoValueView rootView;

  @NonNull
  public final TwoValueView todayProductionView;

  private TodayProductionViewBinding(@NonNull TwoValueView rootView,
      @NonNull TwoValueView todayProductionView) {
    this.rootView = rootView;
    this.todayProductionView = todayProductionView;
  }

  @Override
  @NonNull
  public TwoValueView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayProductionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent, and the cast in bind would then
    // fail; false keeps the TwoValueView as the returned view.
    View root = inflater.inflate(R.layout.today_production_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayProductionViewBinding bind(@NonNull View rootView) {
    // Only a null root is rejected here; a non-null root of another type fails at the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TwoValueView todayProductionView = (TwoValueView) rootView;

    return new TodayProductionViewBinding((TwoValueView) rootView, todayProductionView);
  }
}
