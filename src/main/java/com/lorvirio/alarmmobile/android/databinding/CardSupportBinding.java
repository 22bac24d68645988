/*
 * Holds typed references to the support card's logo, phone icon, phone number text and
 * schedule-service button, found once in a view tree the caller has already inflated. bind looks
 * up the four children by id in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names it. The constructor runs only after all four lookups succeed.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final AlarmTextView phoneNumber;

  @NonNull
  public final ActionButton scheduleServiceButton;

  private CardSupportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull ImageView phoneIcon, @NonNull AlarmTextView phoneNumber,
      @NonNull ActionButton scheduleServiceButton) {
    this.rootView = rootView;
    this.logo = logo;
    this.phoneIcon = phoneIcon;
    this.phoneNumber = phoneNumber;
    this.scheduleServiceButton = scheduleServiceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSupportBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so if several children are missing, only the first in this
      // order is reported.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_number;
      AlarmTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.schedule_service_button;
      ActionButton scheduleServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleServiceButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a tree whose root has that
      // type.
      return new CardSupportBinding((ConstraintLayout) rootView, logo, phoneIcon, phoneNumber,
          scheduleServiceButton);
    }
    // id still holds the id whose lookup returned null, because each step sets it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
