/*
 * Binds the add-name setup screen, whose root is a ConstraintLayout, to its name fields and
 * labels, next button, info title, scroll view and an included toolbar. Only bind is offered, so
 * the view must already be inflated. bind checks the seven direct children in order, then finds
 * the toolbar's root and hands it to the toolbar binding's own bind. This binding is built only
 * when everything resolves, and the first missing id is reported in a NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class NoonlightSetupAddNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both name fields are BrandedEditText instances; the binding only locates them and sets no text
   * or listeners.
   */
  @NonNull
  public final BrandedEditText firstNameField;

  @NonNull
  public final AlarmTextView firstNameLabel;

  @NonNull
  public final BrandedEditText lastNameField;

  @NonNull
  public final AlarmTextView lastNameLabel;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  /**
   * The scroll view is a child here, not the root; the root stays the ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView noonlightScrollView;

  /**
   * The included toolbar is held as its own binding object, not a View; getRoot on that binding
   * returns the toolbar's root view.
   */
  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupAddNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedEditText firstNameField, @NonNull AlarmTextView firstNameLabel,
      @NonNull BrandedEditText lastNameField, @NonNull AlarmTextView lastNameLabel,
      @NonNull ActionButton nextButton, @NonNull AlarmTextView noonlightInfoTitle,
      @NonNull ScrollView noonlightScrollView, @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.firstNameField = firstNameField;
    this.firstNameLabel = firstNameLabel;
    this.lastNameField = lastNameField;
    this.lastNameLabel = lastNameLabel;
    this.nextButton = nextButton;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightScrollView = noonlightScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupAddNameFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // id always names the view being looked up. Breaking out at next_button, for example, reports
    // next_button after the four field and label lookups before it have succeeded.
    missingId: {
      id = R.id.first_name_field;
      BrandedEditText firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.first_name_label;
      AlarmTextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      id = R.id.last_name_field;
      BrandedEditText lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.last_name_label;
      AlarmTextView lastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLabel == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.noonlight_info_title;
      AlarmTextView noonlightInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoTitle == null) {
        break missingId;
      }

      id = R.id.noonlight_scroll_view;
      ScrollView noonlightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noonlightScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is checked last and found as a plain View, since only its root is needed to
      // bind the included layout.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any view missing inside the toolbar layout makes this nested bind throw its own error
      // instead of the message below.
      NoonlightSetupToolbarBinding bindingToolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      return new NoonlightSetupAddNameFragmentBinding((ConstraintLayout) rootView, firstNameField,
          firstNameLabel, lastNameField, lastNameLabel, nextButton, noonlightInfoTitle,
          noonlightScrollView, bindingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
