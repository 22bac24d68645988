/*
 * Holds typed references to the mock-location settings screen: four AlarmTextView labels, a
 * BrandedSeekBar for the delay and two BrandedSwitch toggles, all found under one ConstraintLayout
 * root. The static bind method is the only way to get an instance, because the constructor is
 * private. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent. If every child is found, bind passes them all to the constructor. Callers reach the root
 * through getRoot and the children through public final fields, which are set once and never
 * reassigned.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSeekBar;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class FragmentSettingsMockGpsBinding implements ViewBinding {
  /**
   * Private so the root is exposed only through getRoot. bind fills it by casting the view it was
   * given, so that view must itself be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView labelDisableActivityChecks;

  @NonNull
  public final AlarmTextView labelMockLocationDelay;

  @NonNull
  public final AlarmTextView labelShowAllFences;

  @NonNull
  public final AlarmTextView mockDelayValue;

  @NonNull
  public final BrandedSeekBar mockLocationDelay;

  @NonNull
  public final BrandedSwitch switchDisableActivityChecks;

  @NonNull
  public final BrandedSwitch switchShowAllFences;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentSettingsMockGpsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView labelDisableActivityChecks,
      @NonNull AlarmTextView labelMockLocationDelay, @NonNull AlarmTextView labelShowAllFences,
      @NonNull AlarmTextView mockDelayValue, @NonNull BrandedSeekBar mockLocationDelay,
      @NonNull BrandedSwitch switchDisableActivityChecks,
      @NonNull BrandedSwitch switchShowAllFences) {
    this.rootView = rootView;
    this.labelDisableActivityChecks = labelDisableActivityChecks;
    this.labelMockLocationDelay = labelMockLocationDelay;
    this.labelShowAllFences = labelShowAllFences;
    this.mockDelayValue = mockDelayValue;
    this.mockLocationDelay = mockLocationDelay;
    this.switchDisableActivityChecks = switchDisableActivityChecks;
    this.switchShowAllFences = switchShowAllFences;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view tree that is already inflated. If rootView is not a ConstraintLayout, the cast
   * at the return throws ClassCastException, even after every lookup has succeeded.
   */
  @NonNull
  public static FragmentSettingsMockGpsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block, id still holds
    // the id that failed. The success path returns from inside the block and never reaches the
    // code after it.
    missingId: {
      id = R.id.label_disable_activity_checks;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when nothing matches.
      AlarmTextView labelDisableActivityChecks = ViewBindings.findChildViewById(rootView, id);
      if (labelDisableActivityChecks == null) {
        break missingId;
      }

      id = R.id.label_mock_location_delay;
      AlarmTextView labelMockLocationDelay = ViewBindings.findChildViewById(rootView, id);
      if (labelMockLocationDelay == null) {
        break missingId;
      }

      id = R.id.label_show_all_fences;
      AlarmTextView labelShowAllFences = ViewBindings.findChildViewById(rootView, id);
      if (labelShowAllFences == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If both mock_delay_value and switch_show_all_fences were
      // absent, the exception would name mock_delay_value, because the search stops here first.
      id = R.id.mock_delay_value;
      AlarmTextView mockDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (mockDelayValue == null) {
        break missingId;
      }

      id = R.id.mock_location_delay;
      BrandedSeekBar mockLocationDelay = ViewBindings.findChildViewById(rootView, id);
      if (mockLocationDelay == null) {
        break missingId;
      }

      id = R.id.switch_disable_activity_checks;
      BrandedSwitch switchDisableActivityChecks = ViewBindings.findChildViewById(rootView, id);
      if (switchDisableActivityChecks == null) {
        break missingId;
      }

      id = R.id.switch_show_all_fences;
      BrandedSwitch switchShowAllFences = ViewBindings.findChildViewById(rootView, id);
      if (switchShowAllFences == null) {
        break missingId;
      }

      return new FragmentSettingsMockGpsBinding((ConstraintLayout) rootView,
          labelDisableActivityChecks, labelMockLocationDelay, labelShowAllFences, mockDelayValue,
          mockLocationDelay, switchDisableActivityChecks, switchShowAllFences);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
