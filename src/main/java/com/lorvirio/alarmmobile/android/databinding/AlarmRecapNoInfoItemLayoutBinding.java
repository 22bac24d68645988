/*
 * Wraps the recap "no info" item layout, which has a ConstraintLayout root and one text view.
 * inflate creates the layout, and bind confirms that the text view exists before handing back both
 * references.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AlarmRecapNoInfoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView alarmRecapNoInfo;

  private AlarmRecapNoInfoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView alarmRecapNoInfo) {
    this.rootView = rootView;
    this.alarmRecapNoInfo = alarmRecapNoInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmRecapNoInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the inflated root; the root is added to it only when
    // attachToParent is true, and a null parent with true makes addView throw.
    View root = inflater.inflate(R.layout.alarm_recap_no_info_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmRecapNoInfoItemLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // id keeps the value it had at the break, so the error can name the one lookup that failed.
    missingId: {
      id = R.id.alarm_recap_no_info;
      AlarmTextView alarmRecapNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapNoInfo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with
      // ClassCastException, not with the missing-view message.
      return new AlarmRecapNoInfoItemLayoutBinding((ConstraintLayout) rootView, alarmRecapNoInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
