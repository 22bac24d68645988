/*
 * Holds typed references to the views of the caregiver login validation screen, whose root is a
 * ScrollView. A caller either calls inflate, which builds the layout and passes its root to bind,
 * or calls bind directly on a view tree that already exists. bind looks up each required child by
 * resource ID in a fixed order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first ID it could not find. All fields are final, so the
 * references never change after construction.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class AmbientCareGiverValidateLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView careReceiverScrollView;

  @NonNull
  public final BrandedEditText careReceiverUsernameField;

  @NonNull
  public final AlarmTextView careReceiverUsernameFieldText;

  @NonNull
  public final AlarmTextView existingEmailText;

  @NonNull
  public final AlarmButton nextButton;

  private AmbientCareGiverValidateLoginFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView careReceiverScrollView, @NonNull BrandedEditText careReceiverUsernameField,
      @NonNull AlarmTextView careReceiverUsernameFieldText,
      @NonNull AlarmTextView existingEmailText, @NonNull AlarmButton nextButton) {
    this.rootView = rootView;
    this.careReceiverScrollView = careReceiverScrollView;
    this.careReceiverUsernameField = careReceiverUsernameField;
    this.careReceiverUsernameFieldText = careReceiverUsernameFieldText;
    this.existingEmailText = existingEmailText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverValidateLoginFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, while the parent
    // still supplies layout parameters. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ambient_care_giver_validate_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverValidateLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, so the
    // code after the block reports exactly that view.
    missingId: {
      // The root itself serves as the scroll view, so it is cast rather than looked up. A root
      // that is not a ScrollView throws ClassCastException here.
      ScrollView careReceiverScrollView = (ScrollView) rootView;

      id = R.id.care_receiver_username_field;
      BrandedEditText careReceiverUsernameField = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverUsernameField == null) {
        break missingId;
      }

      id = R.id.care_receiver_username_field_text;
      AlarmTextView careReceiverUsernameFieldText = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverUsernameFieldText == null) {
        break missingId;
      }

      id = R.id.existing_email_text;
      AlarmTextView existingEmailText = ViewBindings.findChildViewById(rootView, id);
      if (existingEmailText == null) {
        break missingId;
      }

      id = R.id.next_button;
      AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new AmbientCareGiverValidateLoginFragmentBinding((ScrollView) rootView,
          careReceiverScrollView, careReceiverUsernameField, careReceiverUsernameFieldText,
          existingEmailText, nextButton);
    }
    // Converts the failing numeric ID into its resource name so the exception message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
