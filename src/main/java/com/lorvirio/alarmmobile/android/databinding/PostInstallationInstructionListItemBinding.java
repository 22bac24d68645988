/*
 * Binds an instruction list item: a LinearLayout holding two TextViews, instruction_number and
 * instruction_text. inflate builds the item from its layout resource and hands the new root to
 * bind. bind finds both children by ID or throws a NullPointerException naming the first one
 * missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class PostInstallationInstructionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instructionNumber;

  @NonNull
  public final TextView instructionText;

  private PostInstallationInstructionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView instructionNumber, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.instructionNumber = instructionNumber;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationInstructionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item's own root rather than parent, which is the view
    // bind needs. parent is still passed so the item's layout params are built for it.
    View root = inflater.inflate(R.layout.post_installation_instruction_list_item, parent, false);
    if (attachToParent) {
      // Adding the view here keeps attaching optional without changing what bind receives.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostInstallationInstructionListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      TextView instructionNumber = ViewBindings.findChildViewById(rootView, id = R.id.instruction_number);
      if (instructionNumber == null) {
        break missingId;
      }

      TextView instructionText = ViewBindings.findChildViewById(rootView, id = R.id.instruction_text);
      if (instructionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new PostInstallationInstructionListItemBinding((LinearLayout) rootView,
          instructionNumber, instructionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
