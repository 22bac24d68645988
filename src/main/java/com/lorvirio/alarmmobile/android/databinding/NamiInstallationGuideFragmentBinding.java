/*
 * Binds the installation guide screen, whose root is a ScrollView, to typed fields for its text,
 * image and next button. bind finds three views by id below the root, reuses the root itself as
 * namiScrollView, and hands all of them to the private constructor; a missing view makes it throw
 * with that view's resource name instead of returning.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/** Bindings for "nami_installation_guide_fragment.xml". */
public final class NamiInstallationGuideFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView beforeYouGetStarted;

  @NonNull
  public final ScrollView namiScrollView;

  @NonNull
  public final ImageView networkNameAndPassword;

  @NonNull
  public final ActionButton nextButton;

  /**
   * Receives the root twice, once as rootView and once as namiScrollView, so both fields point at
   * the same ScrollView.
   */
  private NamiInstallationGuideFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView beforeYouGetStarted, @NonNull ScrollView namiScrollView,
      @NonNull ImageView networkNameAndPassword, @NonNull ActionButton nextButton) {
    this.rootView = rootView;
    this.beforeYouGetStarted = beforeYouGetStarted;
    this.namiScrollView = namiScrollView;
    this.networkNameAndPassword = networkNameAndPassword;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NamiInstallationGuideFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.before_you_get_started;
      AlarmTextView beforeYouGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (beforeYouGetStarted == null) {
        break missingId;
      }

      // The scroll view's id is on the root itself, and findChildViewById searches only
      // descendants, so it is taken by casting the root; no null check is needed and id is left
      // unchanged.
      ScrollView namiScrollView = (ScrollView) rootView;

      id = R.id.network_name_and_password;
      ImageView networkNameAndPassword = ViewBindings.findChildViewById(rootView, id);
      if (networkNameAndPassword == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new NamiInstallationGuideFragmentBinding((ScrollView) rootView, beforeYouGetStarted,
          namiScrollView, networkNameAndPassword, nextButton);
    }
    // id still holds the id of the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
