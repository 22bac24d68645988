/*
 * Holds typed references to the privacy-settings screen: a ScrollView root with the analytics and
 * crash-reporting text, switch and container views and two dividers. The caller passes an already
 * inflated root to bind. bind resolves every child id in a fixed order and either returns a
 * binding with all nine references set or throws, naming the first id it could not find. Once
 * built, the binding only exposes the views it was given and changes nothing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class ProtectingPrivacySettingsFragmentBinding implements ViewBinding {
  /**
   * The layout's own root is kept private and exposed through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView analyticsDescription;

  @NonNull
  public final BrandedSwitch analyticsSwitch;

  @NonNull
  public final FrameLayout analyticsSwitchContainer;

  @NonNull
  public final ConstraintLayout crashReportingContainer;

  @NonNull
  public final AlarmTextView crashReportingDescription;

  @NonNull
  public final AlarmTextView crashReportingSubtitle;

  @NonNull
  public final AlarmTextView crashReportingTitle;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  private ProtectingPrivacySettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView analyticsDescription, @NonNull BrandedSwitch analyticsSwitch,
      @NonNull FrameLayout analyticsSwitchContainer,
      @NonNull ConstraintLayout crashReportingContainer,
      @NonNull AlarmTextView crashReportingDescription,
      @NonNull AlarmTextView crashReportingSubtitle, @NonNull AlarmTextView crashReportingTitle,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    // bind, the only caller of this private constructor, has already rejected any null child, so
    // every public field is set.
    this.rootView = rootView;
    this.analyticsDescription = analyticsDescription;
    this.analyticsSwitch = analyticsSwitch;
    this.analyticsSwitchContainer = analyticsSwitchContainer;
    this.crashReportingContainer = crashReportingContainer;
    this.crashReportingDescription = crashReportingDescription;
    this.crashReportingSubtitle = crashReportingSubtitle;
    this.crashReportingTitle = crashReportingTitle;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  /**
   * This narrows ViewBinding's View return type to ScrollView, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's root itself, not a container around it, because the children are
   * searched beneath it and it is cast to ScrollView at the end.
   */
  @NonNull
  public static ProtectingPrivacySettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this order, and the first null decides which id is reported. If
      // analytics_description is found but analytics_switch is not, the block is left with id
      // equal to R.id.analytics_switch, and the seven later lookups never run.
      id = R.id.analytics_description;
      // findChildViewById is generic in its return type, so a view with this id but of another
      // class fails with ClassCastException at this assignment rather than returning null.
      AlarmTextView analyticsDescription = ViewBindings.findChildViewById(rootView, id);
      if (analyticsDescription == null) {
        break missingId;
      }

      id = R.id.analytics_switch;
      BrandedSwitch analyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      id = R.id.analytics_switch_container;
      FrameLayout analyticsSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitchContainer == null) {
        break missingId;
      }

      id = R.id.crash_reporting_container;
      ConstraintLayout crashReportingContainer = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingContainer == null) {
        break missingId;
      }

      id = R.id.crash_reporting_description;
      AlarmTextView crashReportingDescription = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingDescription == null) {
        break missingId;
      }

      id = R.id.crash_reporting_subtitle;
      AlarmTextView crashReportingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingSubtitle == null) {
        break missingId;
      }

      id = R.id.crash_reporting_title;
      AlarmTextView crashReportingTitle = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingTitle == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded. The cast throws ClassCastException
      // if the root is not a ScrollView, even when every child exists.
      return new ProtectingPrivacySettingsFragmentBinding((ScrollView) rootView,
          analyticsDescription, analyticsSwitch, analyticsSwitchContainer, crashReportingContainer,
          crashReportingDescription, crashReportingSubtitle, crashReportingTitle, firstDivider,
          secondDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a plain NullPointerException, so a caller that wants to recover has
    // to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
