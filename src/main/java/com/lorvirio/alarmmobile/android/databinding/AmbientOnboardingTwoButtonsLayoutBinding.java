/*
 * Gives typed, non-null access to a layout with a ScrollView root and six named descendants, two
 * of them buttons. inflate builds the layout with the given inflater and passes the result to
 * bind. bind looks up each child by ID in a fixed order, then either returns a binding through the
 * private constructor or throws an exception naming the first view it could not find. getRoot
 * returns the same ScrollView that bind received.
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
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientOnboardingTwoButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton continueButton;

  @NonNull
  public final AlarmTextView firstBodyMessage;

  @NonNull
  public final RtlImageView image;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final AlarmButton skipButton;

  @NonNull
  public final AlarmTextView title;

  private AmbientOnboardingTwoButtonsLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton continueButton, @NonNull AlarmTextView firstBodyMessage,
      @NonNull RtlImageView image, @NonNull BrandedProgressBar progressBar,
      @NonNull AlarmButton skipButton, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.firstBodyMessage = firstBodyMessage;
    this.image = image;
    this.progressBar = progressBar;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientOnboardingTwoButtonsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachment is left false and done below. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.ambient_onboarding_two_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientOnboardingTwoButtonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order matters only for the error: id is updated before every lookup, so after a break it
    // holds the first missing ID. If skip_button and title are both absent, only skip_button is
    // reported.
    missingId: {
      id = R.id.continue_button;
      ActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.first_body_message;
      AlarmTextView firstBodyMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstBodyMessage == null) {
        break missingId;
      }

      id = R.id.image;
      RtlImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skip_button;
      AlarmButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all six children were found, so every @NonNull field receives a
      // real view.
      return new AmbientOnboardingTwoButtonsLayoutBinding((ScrollView) rootView, continueButton,
          firstBodyMessage, image, progressBar, skipButton, title);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
