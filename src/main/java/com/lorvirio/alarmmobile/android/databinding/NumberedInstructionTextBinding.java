/*
 * Binds a single numbered instruction row: a ConstraintLayout holding the description text and a
 * nested ConstraintLayout that contains the number text. inflate builds the row from its layout
 * resource and passes it to bind. bind finds the three children by id and returns them in a
 * binding, or throws naming the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class NumberedInstructionTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView instructionDescText;

  /**
   * Resolved separately from the number text it contains, so callers can style or hide the
   * container and its text together through this one field.
   */
  @NonNull
  public final ConstraintLayout instructionNumberContainer;

  @NonNull
  public final TextView instructionNumberText;

  private NumberedInstructionTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView instructionDescText,
      @NonNull ConstraintLayout instructionNumberContainer,
      @NonNull TextView instructionNumberText) {
    this.rootView = rootView;
    this.instructionDescText = instructionDescText;
    this.instructionNumberContainer = instructionNumberContainer;
    this.instructionNumberText = instructionNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches. A true attachToParent adds the root afterwards through
   * parent.addView, so parent must then be non-null.
   */
  @NonNull
  public static NumberedInstructionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.numbered_instruction_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberedInstructionTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.instruction_desc_text;
      TextView instructionDescText = ViewBindings.findChildViewById(rootView, id);
      if (instructionDescText == null) {
        break missingId;
      }

      id = R.id.instruction_number_container;
      ConstraintLayout instructionNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionNumberContainer == null) {
        break missingId;
      }

      // findChildViewById searches below the root's direct children, so the number text is found
      // even though it sits inside instructionNumberContainer rather than directly under the root.
      id = R.id.instruction_number_text;
      TextView instructionNumberText = ViewBindings.findChildViewById(rootView, id);
      if (instructionNumberText == null) {
        break missingId;
      }

      return new NumberedInstructionTextBinding((ConstraintLayout) rootView, instructionDescText,
          instructionNumberContainer, instructionNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
