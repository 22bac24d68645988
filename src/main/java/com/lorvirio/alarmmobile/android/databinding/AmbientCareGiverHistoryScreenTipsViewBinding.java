/*
 * Binds the tips panel: a title, a container view and three tip rows, each row wrapped in its own
 * AmbientCareGiverHistoryScreenTipViewBinding. bind walks the ids in a fixed order, tip1, tip2,
 * tip3, tips_container and then tips_title, binding each row as soon as it is found. It stops at
 * the first absent id with a NullPointerException naming it. Only bind exists, so the panel's
 * owner must inflate the panel view first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverHistoryScreenTipsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * tip1 through tip3 are separate bindings of the same row layout, so each exposes its own tipDot
   * and tipText.
   */
  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip1;

  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip2;

  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip3;

  @NonNull
  public final View tipsContainer;

  @NonNull
  public final AlarmTextView tipsTitle;

  private AmbientCareGiverHistoryScreenTipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip1,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip2,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip3, @NonNull View tipsContainer,
      @NonNull AlarmTextView tipsTitle) {
    this.rootView = rootView;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.tipsContainer = tipsContainer;
    this.tipsTitle = tipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverHistoryScreenTipsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tip1;
      View tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }
      // Binding the row right away means a row missing its dot or text fails inside the row's
      // bind, which reports that inner id before tip2 or any later id is looked up.
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip1 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip1);

      id = R.id.tip2;
      View tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip2 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip2);

      id = R.id.tip3;
      View tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip3 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip3);

      id = R.id.tips_container;
      View tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.tips_title;
      AlarmTextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      // All five children are known non-null at this point, matching the @NonNull fields, and the
      // cast requires the panel's root to be a ConstraintLayout.
      return new AmbientCareGiverHistoryScreenTipsViewBinding((ConstraintLayout) rootView,
          binding_tip1, binding_tip2, binding_tip3, tipsContainer, tipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
