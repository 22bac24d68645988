/*
 * Binds the Matter error screen layout, whose root is a ConstraintLayout, to four children: a
 * FadingEdgeRecyclerView of buttons, an icon, a TextView message and an AlarmTextView title. bind
 * finds them in that order and either constructs the binding or throws with the resource name of
 * the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.FadingEdgeRecyclerView;

public final class MatterBaseErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as FadingEdgeRecyclerView, so a view with this id but of any other class fails the
   * cast at lookup instead of binding.
   */
  @NonNull
  public final FadingEdgeRecyclerView matterErrorButtons;

  @NonNull
  public final ImageView matterErrorIcon;

  /**
   * Declared as a plain TextView, unlike the AlarmTextView title, so any TextView or subclass of
   * TextView with this id binds here.
   */
  @NonNull
  public final TextView matterErrorMessage;

  @NonNull
  public final AlarmTextView matterErrorTitle;

  /**
   * Private, so every instance comes from bind with all four children already confirmed non-null.
   */
  private MatterBaseErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeRecyclerView matterErrorButtons, @NonNull ImageView matterErrorIcon,
      @NonNull TextView matterErrorMessage, @NonNull AlarmTextView matterErrorTitle) {
    this.rootView = rootView;
    this.matterErrorButtons = matterErrorButtons;
    this.matterErrorIcon = matterErrorIcon;
    this.matterErrorMessage = matterErrorMessage;
    this.matterErrorTitle = matterErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterBaseErrorFragmentBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. A null result breaks out with id still naming the missing
    // child, for example matter_error_icon when only the buttons list was found.
    int id;
    missingId: {
      id = R.id.matter_error_buttons;
      FadingEdgeRecyclerView matterErrorButtons = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorButtons == null) {
        break missingId;
      }

      id = R.id.matter_error_icon;
      ImageView matterErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorIcon == null) {
        break missingId;
      }

      id = R.id.matter_error_message;
      TextView matterErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorMessage == null) {
        break missingId;
      }

      id = R.id.matter_error_title;
      AlarmTextView matterErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new MatterBaseErrorFragmentBinding((ConstraintLayout) rootView, matterErrorButtons,
          matterErrorIcon, matterErrorMessage, matterErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
