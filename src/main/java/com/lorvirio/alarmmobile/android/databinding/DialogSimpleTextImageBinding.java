/*
 * Binds a simple dialog that shows a title, a name, a body text and an image inside a root
 * `ConstraintLayout`. The one-argument `inflate` passes no parent and no attach to the
 * three-argument form. That form inflates the layout, optionally adds it to the parent, and then
 * calls `bind`. `bind` looks up body, image, name and title in that order, throws naming the first
 * one missing, and otherwise builds the binding with the root cast to `ConstraintLayout`.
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

public final class DialogSimpleTextImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView simpleTextImageDialogBody;

  @NonNull
  public final ImageView simpleTextImageDialogImage;

  @NonNull
  public final AlarmTextView simpleTextImageDialogName;

  @NonNull
  public final AlarmTextView simpleTextImageDialogTitle;

  private DialogSimpleTextImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView simpleTextImageDialogBody, @NonNull ImageView simpleTextImageDialogImage,
      @NonNull AlarmTextView simpleTextImageDialogName,
      @NonNull AlarmTextView simpleTextImageDialogTitle) {
    this.rootView = rootView;
    this.simpleTextImageDialogBody = simpleTextImageDialogBody;
    this.simpleTextImageDialogImage = simpleTextImageDialogImage;
    this.simpleTextImageDialogName = simpleTextImageDialogName;
    this.simpleTextImageDialogTitle = simpleTextImageDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build the root's layout params from.
    // The dialog layout is then placed by whatever container receives `getRoot()`.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is false even when `parent` is given, so the inflater returns this layout's
    // root and not the parent. That is the view `bind` needs.
    View root = inflater.inflate(R.layout.dialog_simple_text_image, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since `addView` is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTextImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Four lookups in a fixed order. If, for example, only the image and title are absent, the
    // exception names the image and the title is never searched.
    missingId: {
      id = R.id.simpleTextImageDialogBody;
      AlarmTextView simpleTextImageDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageDialogBody == null) {
        break missingId;
      }

      // A view with this id but not an `ImageView` throws `ClassCastException` on assignment
      // instead of reaching the null check.
      id = R.id.simpleTextImageDialogImage;
      ImageView simpleTextImageDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageDialogImage == null) {
        break missingId;
      }

      id = R.id.simpleTextImageDialogName;
      AlarmTextView simpleTextImageDialogName = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageDialogName == null) {
        break missingId;
      }

      id = R.id.simpleTextImageDialogTitle;
      AlarmTextView simpleTextImageDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageDialogTitle == null) {
        break missingId;
      }

      // The root cast runs last and throws `ClassCastException` if the root is not a
      // `ConstraintLayout`.
      return new DialogSimpleTextImageBinding((ConstraintLayout) rootView,
          simpleTextImageDialogBody, simpleTextImageDialogImage, simpleTextImageDialogName,
          simpleTextImageDialogTitle);
    }
    // The failed id is turned into a `package:type/entry` resource name so the exception states
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
