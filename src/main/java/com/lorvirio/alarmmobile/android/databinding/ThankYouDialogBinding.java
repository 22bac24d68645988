/*
 * Binds a dialog view whose ConstraintLayout root holds a single image. With only one child to
 * find, bind checks it directly and throws at once instead of using a labelled block.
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

public final class ThankYouDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thankYouDialogGif;

  private ThankYouDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thankYouDialogGif) {
    this.rootView = rootView;
    this.thankYouDialogGif = thankYouDialogGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThankYouDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated on its own. There is no
    // parent to derive layout params from and nothing to add it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThankYouDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thank_you_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThankYouDialogBinding bind(@NonNull View rootView) {
    // Only descendants of rootView are searched for this id.
    int id = R.id.thank_you_dialog_gif;
    ImageView thankYouDialogGif = ViewBindings.findChildViewById(rootView, id);
    if (thankYouDialogGif == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
    return new ThankYouDialogBinding((ConstraintLayout) rootView, thankYouDialogGif);
  }
}
