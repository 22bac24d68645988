/*
 * Binds a ConstraintLayout holding a close RtlImageView, two tip texts and a title text. inflate
 * builds it from R.layout.ambient_location_tips_dialog and passes it to bind. The locationTips
 * field is the root itself, taken by cast instead of a lookup, so it and getRoot return the same
 * object.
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientLocationTipsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView closeButton;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout locationTips;

  @NonNull
  public final AlarmTextView tip1;

  @NonNull
  public final AlarmTextView tip2;

  @NonNull
  public final AlarmTextView tipsTitle;

  private AmbientLocationTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView closeButton, @NonNull ConstraintLayout locationTips,
      @NonNull AlarmTextView tip1, @NonNull AlarmTextView tip2, @NonNull AlarmTextView tipsTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.locationTips = locationTips;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tipsTitle = tipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientLocationTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ambient_location_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientLocationTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so a break leaves it naming the missing view; close
    // button, tip1, tip2 and title are checked in that order.
    missingId: {
      id = R.id.close_button;
      RtlImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself fills the locationTips role, so no search is needed and it can never be
      // reported missing; a root that is not a ConstraintLayout throws ClassCastException here,
      // before the tip lookups run.
      ConstraintLayout locationTips = (ConstraintLayout) rootView;

      id = R.id.tip1;
      AlarmTextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      AlarmTextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tips_title;
      AlarmTextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and locationTips end up as one
      // object.
      return new AmbientLocationTipsDialogBinding((ConstraintLayout) rootView, closeButton,
          locationTips, tip1, tip2, tipsTitle);
    }
    // Reached only through a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
