/*
 * Wraps the setup_instructions_view layout, a LinearLayout root with an ActionButton and a
 * TextView of instructions. inflate creates the root without attaching it, adds it to parent on
 * request, and passes it to bind. bind looks up setup_button, then setup_instructions, and only
 * returns once both are found. A missing view ends in a NullPointerException that names the
 * resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;

public final class SetupInstructionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton setupButton;

  @NonNull
  public final TextView setupInstructions;

  private SetupInstructionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton setupButton, @NonNull TextView setupInstructions) {
    this.rootView = rootView;
    this.setupButton = setupButton;
    this.setupInstructions = setupInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupInstructionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so a caller passing false gets a view
    // with no parent that it must add somewhere itself.
    View root = inflater.inflate(R.layout.setup_instructions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupInstructionsViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // The label exists only as a jump target: a failed lookup breaks to the shared error path
    // instead of repeating the throw for each view.
    missingId: {
      id = R.id.setup_button;
      ActionButton setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.setup_instructions;
      TextView setupInstructions = ViewBindings.findChildViewById(rootView, id);
      if (setupInstructions == null) {
        break missingId;
      }

      // The two child fields are filled in the same order the constructor declares them; swapping
      // arguments of the same type would still compile, so that order matters.
      return new SetupInstructionsViewBinding((LinearLayout) rootView, setupButton,
          setupInstructions);
    }
    // This line is reached only by a break, never by falling through, because the block above
    // always returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
