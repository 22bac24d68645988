/*
 * Binds one nami_next_steps_row layout, an icon, an option label and an RtlImageView arrow inside
 * a ConstraintLayout. inflate builds the row from its layout and then calls bind, which finds the
 * three children by id and throws with the missing view's resource name if any is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/** Bindings for "nami_next_steps_row.xml". */
public final class NamiNextStepsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AlarmTextView optionText;

  @NonNull
  public final RtlImageView rightArrow;

  private NamiNextStepsRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull AlarmTextView optionText, @NonNull RtlImageView rightArrow) {
    this.rootView = rootView;
    this.icon = icon;
    this.optionText = optionText;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NamiNextStepsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater still uses parent to
    // build layout params while the returned view is the row itself, not the parent.
    @NonNull View root = inflater.inflate(R.layout.nami_next_steps_row, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NamiNextStepsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.option_text;
      AlarmTextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      RtlImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed; the cast requires the row's root to be a
      // ConstraintLayout.
      return new NamiNextStepsRowBinding((ConstraintLayout) rootView, icon, optionText, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
