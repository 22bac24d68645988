/*
 * Binds the reactivate-profile screen, whose root is a ScrollView, to typed references. bind
 * resolves each child by id in order, stopping at the first absent one and throwing with its
 * resource name. When all are present, it binds the toolbar child through the toolbar binding's
 * own bind and returns the new instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightSetupReactivateProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * An AlarmButton, while reactivateButton is an ActionButton. Each lookup's type must match the
   * class the layout uses for that id.
   */
  @NonNull
  public final AlarmButton goBackButton;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final ActionButton reactivateButton;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupReactivateProfileFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmButton goBackButton, @NonNull AlarmTextView noonlightInfoText,
      @NonNull AlarmTextView noonlightInfoTitle, @NonNull ActionButton reactivateButton,
      @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.goBackButton = goBackButton;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.reactivateButton = reactivateButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupReactivateProfileFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.go_back_button;
      // The result is cast to the variable's type on assignment. A view with this id but a
      // different class throws ClassCastException rather than being reported as missing.
      AlarmButton goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.noonlight_info_text;
      AlarmTextView noonlightInfoText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoText == null) {
        break missingId;
      }

      id = R.id.noonlight_info_title;
      AlarmTextView noonlightInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoTitle == null) {
        break missingId;
      }

      id = R.id.reactivate_button;
      ActionButton reactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (reactivateButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This is reached only after the toolbar container was found. The nested bind can still
      // throw its own missing-view error, naming a toolbar child instead of an id from this
      // layout.
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // The root is cast after all lookups. A root other than a ScrollView throws
      // ClassCastException here.
      return new NoonlightSetupReactivateProfileFragmentBinding((ScrollView) rootView, goBackButton,
          noonlightInfoText, noonlightInfoTitle, reactivateButton, binding_toolbar);
    }
    // For example, if only reactivate_button is absent, the three earlier lookups succeed, id
    // keeps that button's value, and the message ends in id/reactivate_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
