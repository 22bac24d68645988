/*
 * Keeps direct references to the views of the settings_edittext layout: a LinearLayout root
 * holding a BrandedEditText and a TextInputLayout. A caller either inflates the layout with
 * inflate, which always ends by handing the new root to bind, or passes an existing root straight
 * to bind. bind looks up each child by id in a fixed order. If a child is missing, it throws a
 * NullPointerException naming that id, so a constructed binding never has an unset field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SettingsEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedEditText settingsEditText;

  @NonNull
  public final TextInputLayout settingsTextInputLayout;

  private SettingsEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedEditText settingsEditText,
      @NonNull TextInputLayout settingsTextInputLayout) {
    this.rootView = rootView;
    this.settingsEditText = settingsEditText;
    this.settingsTextInputLayout = settingsTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; the addView below is then the only attach, so the view is never added twice.
    View root = inflater.inflate(R.layout.settings_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEdittextBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // Every break skips the return and lands on the throw below, with id still holding the id
    // whose lookup just failed.
    missingId: {
      id = R.id.settings_edit_text;
      BrandedEditText settingsEditText = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditText == null) {
        break missingId;
      }

      id = R.id.settings_text_input_layout;
      TextInputLayout settingsTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsTextInputLayout == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new SettingsEdittextBinding((LinearLayout) rootView, settingsEditText,
          settingsTextInputLayout);
    }
    // getResourceName turns the numeric id into its full resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
