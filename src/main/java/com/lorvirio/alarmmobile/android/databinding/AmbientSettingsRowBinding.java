/*
 * Binds one settings row layout: a ConstraintLayout holding a divider, an expand arrow, main and
 * secondary text and a switch. inflate creates the tree from the row layout and hands the root to
 * bind. bind resolves the five children in order and throws a NullPointerException naming the
 * first one missing. A binding therefore exists only with all five views and a ConstraintLayout
 * root.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientSettingsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RtlImageView expandArrow;

  @NonNull
  public final AlarmTextView mainText;

  @NonNull
  public final AlarmTextView secondaryText;

  @NonNull
  public final BrandedSwitch switchItem;

  private AmbientSettingsRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RtlImageView expandArrow, @NonNull AlarmTextView mainText,
      @NonNull AlarmTextView secondaryText, @NonNull BrandedSwitch switchItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.expandArrow = expandArrow;
    this.mainText = mainText;
    this.secondaryText = secondaryText;
    this.switchItem = switchItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under the caller's flag while
    // still letting parent supply layout params during inflation.
    View root = inflater.inflate(R.layout.ambient_settings_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSettingsRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is updated before each lookup so the error path below reports the view that failed. For
    // example, if the divider, arrow and main text are found but the secondary text is not, the
    // message names R.id.secondary_text.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      RtlImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.main_text;
      AlarmTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      AlarmTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.switch_item;
      BrandedSwitch switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the row layout's root is of
      // some other type.
      return new AmbientSettingsRowBinding((ConstraintLayout) rootView, divider, expandArrow,
          mainText, secondaryText, switchItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
