/*
 * Binds one login row, a ConstraintLayout holding two AlarmTextViews for the login's name and
 * email and a BrandedRadioButton for selecting it. inflate builds the row from
 * R.layout.ambient_existing_login_item_view, attaches it only when asked, and passes it to bind.
 * bind looks up all three children, stores them in final public fields, and throws if any is
 * absent.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class AmbientExistingLoginItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView loginEmail;

  @NonNull
  public final AlarmTextView loginName;

  @NonNull
  public final BrandedRadioButton selectedLoginRadioButton;

  private AmbientExistingLoginItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView loginEmail, @NonNull AlarmTextView loginName,
      @NonNull BrandedRadioButton selectedLoginRadioButton) {
    this.rootView = rootView;
    this.loginEmail = loginEmail;
    this.loginName = loginName;
    this.selectedLoginRadioButton = selectedLoginRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientExistingLoginItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params, and
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ambient_existing_login_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientExistingLoginItemViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id. The search
    // order email, name, radio button decides which view is reported when several are absent.
    missingId: {
      id = R.id.login_email;
      AlarmTextView loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_name;
      AlarmTextView loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.selected_login_radio_button;
      BrandedRadioButton selectedLoginRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedLoginRadioButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AmbientExistingLoginItemViewBinding((ConstraintLayout) rootView, loginEmail,
          loginName, selectedLoginRadioButton);
    }
    // getResourceName returns the readable package:type/entry form of the id, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
