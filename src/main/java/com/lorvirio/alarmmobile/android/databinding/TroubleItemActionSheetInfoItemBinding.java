/*
 * Gives typed access to the summary text, title text and warning image inside the
 * trouble_item_action_sheet_info_item layout, whose root is a ConstraintLayout. inflate builds the
 * view tree and passes it to bind. bind resolves each child by id and returns the binding, or
 * throws with the first id it could not find. getRoot then hands back the same root that was
 * passed in.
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

public final class TroubleItemActionSheetInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView troubleConditionSummary;

  @NonNull
  public final AlarmTextView troubleItemTitle;

  @NonNull
  public final ImageView troubleItemWarningImage;

  private TroubleItemActionSheetInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView troubleConditionSummary, @NonNull AlarmTextView troubleItemTitle,
      @NonNull ImageView troubleItemWarningImage) {
    this.rootView = rootView;
    this.troubleConditionSummary = troubleConditionSummary;
    this.troubleItemTitle = troubleItemTitle;
    this.troubleItemWarningImage = troubleItemWarningImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, and then adds the
   * root itself when asked. Because addView is called on parent, attachToParent set to true needs
   * a non-null parent.
   */
  @NonNull
  public static TroubleItemActionSheetInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trouble_item_action_sheet_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is stored before each one. When several children are
   * missing, only the first in this order is reported. The root must be a ConstraintLayout, or the
   * cast in the return throws a ClassCastException.
   */
  @NonNull
  public static TroubleItemActionSheetInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trouble_condition_summary;
      AlarmTextView troubleConditionSummary = ViewBindings.findChildViewById(rootView, id);
      if (troubleConditionSummary == null) {
        break missingId;
      }

      id = R.id.trouble_item_title;
      AlarmTextView troubleItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (troubleItemTitle == null) {
        break missingId;
      }

      id = R.id.trouble_item_warning_image;
      ImageView troubleItemWarningImage = ViewBindings.findChildViewById(rootView, id);
      if (troubleItemWarningImage == null) {
        break missingId;
      }

      return new TroubleItemActionSheetInfoItemBinding((ConstraintLayout) rootView,
          troubleConditionSummary, troubleItemTitle, troubleItemWarningImage);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
