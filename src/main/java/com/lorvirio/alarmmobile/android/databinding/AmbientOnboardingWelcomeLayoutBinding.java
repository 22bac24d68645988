/*
 * Binds a ScrollView-rooted layout holding seven AlarmTextViews and one ActionButton, each exposed
 * as a public final field. inflate creates the view tree and delegates to bind. bind runs eight ID
 * lookups in a fixed order and builds the instance through the private constructor only when every
 * lookup succeeds. If any lookup fails, it throws instead of returning, so callers never receive a
 * partially filled binding. getRoot returns the ScrollView that bind was given.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientOnboardingWelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView ambientDescriptionMessage;

  @NonNull
  public final AlarmTextView ambientSecurityPrivacy;

  @NonNull
  public final AlarmTextView howDoesItWork;

  @NonNull
  public final AlarmTextView privacyDescription;

  @NonNull
  public final AlarmTextView sharedInfoTitle;

  /**
   * This field is typed as AlarmTextView, not as a button. The view the layout places under
   * skip_onboarding_button must be an AlarmTextView, or the typed assignment in bind throws
   * ClassCastException before the null check runs.
   */
  @NonNull
  public final AlarmTextView skipOnboardingButton;

  @NonNull
  public final ActionButton startSharingButton;

  @NonNull
  public final AlarmTextView title;

  private AmbientOnboardingWelcomeLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView ambientDescriptionMessage,
      @NonNull AlarmTextView ambientSecurityPrivacy, @NonNull AlarmTextView howDoesItWork,
      @NonNull AlarmTextView privacyDescription, @NonNull AlarmTextView sharedInfoTitle,
      @NonNull AlarmTextView skipOnboardingButton, @NonNull ActionButton startSharingButton,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.ambientDescriptionMessage = ambientDescriptionMessage;
    this.ambientSecurityPrivacy = ambientSecurityPrivacy;
    this.howDoesItWork = howDoesItWork;
    this.privacyDescription = privacyDescription;
    this.sharedInfoTitle = sharedInfoTitle;
    this.skipOnboardingButton = skipOnboardingButton;
    this.startSharingButton = startSharingButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientOnboardingWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and the root is added by hand, so bind always
    // receives the inflated root itself. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ambient_onboarding_welcome_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientOnboardingWelcomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is
    // reassigned before each lookup, the thrown message names the first of the eight IDs, taken in
    // this order, that is not found.
    missingId: {
      id = R.id.ambient_description_message;
      AlarmTextView ambientDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (ambientDescriptionMessage == null) {
        break missingId;
      }

      id = R.id.ambient_security_privacy;
      AlarmTextView ambientSecurityPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ambientSecurityPrivacy == null) {
        break missingId;
      }

      id = R.id.how_does_it_work;
      AlarmTextView howDoesItWork = ViewBindings.findChildViewById(rootView, id);
      if (howDoesItWork == null) {
        break missingId;
      }

      id = R.id.privacy_description;
      AlarmTextView privacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (privacyDescription == null) {
        break missingId;
      }

      id = R.id.shared_info_title;
      AlarmTextView sharedInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedInfoTitle == null) {
        break missingId;
      }

      id = R.id.skip_onboarding_button;
      AlarmTextView skipOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (skipOnboardingButton == null) {
        break missingId;
      }

      id = R.id.start_sharing_button;
      ActionButton startSharingButton = ViewBindings.findChildViewById(rootView, id);
      if (startSharingButton == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight references are non-null here, which matches the @NonNull fields; the cast of the
      // root to ScrollView comes last.
      return new AmbientOnboardingWelcomeLayoutBinding((ScrollView) rootView,
          ambientDescriptionMessage, ambientSecurityPrivacy, howDoesItWork, privacyDescription,
          sharedInfoTitle, skipOnboardingButton, startSharingButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException whose message carries the resource name takes the place of a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
