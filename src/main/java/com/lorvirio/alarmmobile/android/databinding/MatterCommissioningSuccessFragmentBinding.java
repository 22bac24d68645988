/*
 * Looks up five views inside an already inflated ConstraintLayout and keeps them as final fields:
 * two buttons, a title, a message and an image. The static bind method checks each ID in turn and
 * calls the private constructor only when all five are found, so a returned binding holds no null
 * views. Inflating the layout is left to the caller.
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
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MatterCommissioningSuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultButton addAnotherDeviceButton;

  @NonNull
  public final DefaultButton doneButton;

  /**
   * Typed as TextView, so any TextView subclass under this ID is accepted, whereas the title
   * lookup requires an AlarmTextView.
   */
  @NonNull
  public final TextView matterCommissioningSuccessMessage;

  @NonNull
  public final AlarmTextView matterCommissioningSuccessTitle;

  @NonNull
  public final ImageView matterSuccessCheckmarkIcon;

  /**
   * Stores the references only; it is private, so bind is the one shown path that creates an
   * instance.
   */
  private MatterCommissioningSuccessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultButton addAnotherDeviceButton, @NonNull DefaultButton doneButton,
      @NonNull TextView matterCommissioningSuccessMessage,
      @NonNull AlarmTextView matterCommissioningSuccessTitle,
      @NonNull ImageView matterSuccessCheckmarkIcon) {
    this.rootView = rootView;
    this.addAnotherDeviceButton = addAnotherDeviceButton;
    this.doneButton = doneButton;
    this.matterCommissioningSuccessMessage = matterCommissioningSuccessMessage;
    this.matterCommissioningSuccessTitle = matterCommissioningSuccessTitle;
    this.matterSuccessCheckmarkIcon = matterSuccessCheckmarkIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails on the first missing ID in the order add-another button, done button, message, title,
   * icon; once one is missing, the later IDs are never looked up.
   */
  @NonNull
  public static MatterCommissioningSuccessFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_another_device_button;
      DefaultButton addAnotherDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherDeviceButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      DefaultButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.matter_commissioning_success_message;
      TextView matterCommissioningSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (matterCommissioningSuccessMessage == null) {
        break missingId;
      }

      id = R.id.matter_commissioning_success_title;
      AlarmTextView matterCommissioningSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (matterCommissioningSuccessTitle == null) {
        break missingId;
      }

      id = R.id.matter_success_checkmark_icon;
      ImageView matterSuccessCheckmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (matterSuccessCheckmarkIcon == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows up only when every child is
      // present.
      return new MatterCommissioningSuccessFragmentBinding((ConstraintLayout) rootView,
          addAnotherDeviceButton, doneButton, matterCommissioningSuccessMessage,
          matterCommissioningSuccessTitle, matterSuccessCheckmarkIcon);
    }
    // id still holds the failed ID here, for example R.id.done_button when the first button was
    // found but the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
