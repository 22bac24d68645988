/*
 * Binds the security part of scene editing: a LinearLayout root with a nested arming-buttons
 * binding, five BrandedCheckBox options and an optional-bypass text. bind is the only factory
 * here, so the caller must already hold an inflated view. bind looks up each child by id, builds
 * the nested binding as soon as its view is found, and uses the root itself as
 * scenesEditSecurityLayout. The first missing id stops the lookups and is reported by name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public final class ScenesEditSecurityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the arming buttons sub-layout; its child views are reached through this
   * object.
   */
  @NonNull
  public final ArmingButtonsLayoutBinding armingButtonsLayout;

  @NonNull
  public final BrandedCheckBox bypass;

  @NonNull
  public final BrandedCheckBox forceArm;

  @NonNull
  public final BrandedCheckBox nightArming;

  @NonNull
  public final BrandedCheckBox noEntryDelay;

  @NonNull
  public final AlarmTextView scenesBypassOptionalText;

  /**
   * This is the same object as rootView: it is taken from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout scenesEditSecurityLayout;

  @NonNull
  public final BrandedCheckBox silentArming;

  private ScenesEditSecurityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ArmingButtonsLayoutBinding armingButtonsLayout, @NonNull BrandedCheckBox bypass,
      @NonNull BrandedCheckBox forceArm, @NonNull BrandedCheckBox nightArming,
      @NonNull BrandedCheckBox noEntryDelay, @NonNull AlarmTextView scenesBypassOptionalText,
      @NonNull LinearLayout scenesEditSecurityLayout, @NonNull BrandedCheckBox silentArming) {
    this.rootView = rootView;
    this.armingButtonsLayout = armingButtonsLayout;
    this.bypass = bypass;
    this.forceArm = forceArm;
    this.nightArming = nightArming;
    this.noEntryDelay = noEntryDelay;
    this.scenesBypassOptionalText = scenesBypassOptionalText;
    this.scenesEditSecurityLayout = scenesEditSecurityLayout;
    this.silentArming = silentArming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesEditSecurityLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // This is looked up first, so its nested binding exists before any checkbox is found, and a
      // missing arming_buttons_layout is reported ahead of any other id.
      id = R.id.arming_buttons_layout;
      View armingButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (armingButtonsLayout == null) {
        break missingId;
      }
      ArmingButtonsLayoutBinding binding_armingButtonsLayout = ArmingButtonsLayoutBinding.bind(armingButtonsLayout);

      id = R.id.bypass;
      BrandedCheckBox bypass = ViewBindings.findChildViewById(rootView, id);
      if (bypass == null) {
        break missingId;
      }

      id = R.id.force_arm;
      BrandedCheckBox forceArm = ViewBindings.findChildViewById(rootView, id);
      if (forceArm == null) {
        break missingId;
      }

      id = R.id.night_arming;
      BrandedCheckBox nightArming = ViewBindings.findChildViewById(rootView, id);
      if (nightArming == null) {
        break missingId;
      }

      id = R.id.no_entry_delay;
      BrandedCheckBox noEntryDelay = ViewBindings.findChildViewById(rootView, id);
      if (noEntryDelay == null) {
        break missingId;
      }

      id = R.id.scenes_bypass_optional_text;
      AlarmTextView scenesBypassOptionalText = ViewBindings.findChildViewById(rootView, id);
      if (scenesBypassOptionalText == null) {
        break missingId;
      }

      // No id is assigned and no null check is made here; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      LinearLayout scenesEditSecurityLayout = (LinearLayout) rootView;

      // silent_arming is checked after the root cast, so a root of the wrong type fails with
      // ClassCastException before a missing silent_arming could be reported.
      id = R.id.silent_arming;
      BrandedCheckBox silentArming = ViewBindings.findChildViewById(rootView, id);
      if (silentArming == null) {
        break missingId;
      }

      return new ScenesEditSecurityLayoutBinding((LinearLayout) rootView,
          binding_armingButtonsLayout, bypass, forceArm, nightArming, noEntryDelay,
          scenesBypassOptionalText, scenesEditSecurityLayout, silentArming);
    }
    // For example, if no_entry_delay is absent, the arming buttons, bypass, force_arm and
    // night_arming have all been found, and id holds R.id.no_entry_delay for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
