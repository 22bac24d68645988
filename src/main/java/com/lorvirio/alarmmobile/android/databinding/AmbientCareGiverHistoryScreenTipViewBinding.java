/*
 * Binds one tip row, a dot view and a text view under a ConstraintLayout root. Only bind is
 * offered, so it is used on a view already inflated elsewhere, such as the tip rows inside the
 * tips panel binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverHistoryScreenTipViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View tipDot;

  @NonNull
  public final AlarmTextView tipText;

  private AmbientCareGiverHistoryScreenTipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tipDot, @NonNull AlarmTextView tipText) {
    this.rootView = rootView;
    this.tipDot = tipDot;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverHistoryScreenTipViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the id of the missing child for the
    // error message. tip_dot is checked before tip_text, so if both are absent, tip_dot is the one
    // reported.
    missingId: {
      id = R.id.tip_dot;
      View tipDot = ViewBindings.findChildViewById(rootView, id);
      if (tipDot == null) {
        break missingId;
      }

      id = R.id.tip_text;
      AlarmTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new AmbientCareGiverHistoryScreenTipViewBinding((ConstraintLayout) rootView, tipDot,
          tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
