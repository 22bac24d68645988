/*
 * Wraps a view tree the caller has already inflated, whose root is a ScrollView, and exposes five
 * of its descendants as typed, non-null fields. The static bind method looks up each child by
 * resource ID and stops at the first one it cannot find. When all five are found, it passes them
 * to the private constructor, and getRoot returns the ScrollView it was given. Only bind creates
 * instances, so the caller must inflate the layout before calling it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientOnboardingSetupCompleteFragmentBinding implements ViewBinding {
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
  public final AlarmTextView title;

  private AmbientOnboardingSetupCompleteFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton continueButton, @NonNull AlarmTextView firstBodyMessage,
      @NonNull RtlImageView image, @NonNull BrandedProgressBar progressBar,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.firstBodyMessage = firstBodyMessage;
    this.image = image;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientOnboardingSetupCompleteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id holding
    // the first view not found. For example, if continue_button is present but first_body_message
    // is absent, the exception names first_body_message.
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

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a ClassCastException from a root that is not a ScrollView.
      return new AmbientOnboardingSetupCompleteFragmentBinding((ScrollView) rootView, continueButton,
          firstBodyMessage, image, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
