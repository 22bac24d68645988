/*
 * Wraps an already inflated row view, whose root must be a ConstraintLayout, and exposes its child
 * views as typed, non-null fields. The static bind method looks up each child by resource id
 * beneath the root, stops at the first id it cannot find and throws a NullPointerException naming
 * that id. When every lookup succeeds, it hands all the references to the private constructor, so
 * a returned binding holds no null field. The binding keeps no other state and does not change the
 * views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SmartArmingRowBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultButton createButton;

  @NonNull
  public final View divider;

  @NonNull
  public final RtlImageView gotoRuleCaret;

  @NonNull
  public final AlarmTextView ruleDescription;

  @NonNull
  public final RtlImageView ruleIcon;

  /**
   * This is not a separate child: bind assigns the root itself here, so ruleLayout and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout ruleLayout;

  @NonNull
  public final AlarmTextView ruleSensorDescription;

  @NonNull
  public final RtlImageView ruleSensorIcon;

  @NonNull
  public final AlarmTextView ruleTitle;

  @NonNull
  public final Group scheduledViewsGroup;

  @NonNull
  public final Group sensorBasedViewsGroup;

  @NonNull
  public final BrandedSwitch switchButton;

  /**
   * Private, so bind is the only way to build an instance; it stores the references it is given
   * without checking them.
   */
  private SmartArmingRowBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultButton createButton,
      @NonNull View divider, @NonNull RtlImageView gotoRuleCaret,
      @NonNull AlarmTextView ruleDescription, @NonNull RtlImageView ruleIcon,
      @NonNull ConstraintLayout ruleLayout, @NonNull AlarmTextView ruleSensorDescription,
      @NonNull RtlImageView ruleSensorIcon, @NonNull AlarmTextView ruleTitle,
      @NonNull Group scheduledViewsGroup, @NonNull Group sensorBasedViewsGroup,
      @NonNull BrandedSwitch switchButton) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.divider = divider;
    this.gotoRuleCaret = gotoRuleCaret;
    this.ruleDescription = ruleDescription;
    this.ruleIcon = ruleIcon;
    this.ruleLayout = ruleLayout;
    this.ruleSensorDescription = ruleSensorDescription;
    this.ruleSensorIcon = ruleSensorIcon;
    this.ruleTitle = ruleTitle;
    this.scheduledViewsGroup = scheduledViewsGroup;
    this.sensorBasedViewsGroup = sensorBasedViewsGroup;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartArmingRowBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that failed and the message
    // below names that view.
    int id;
    missingId: {
      id = R.id.create_button;
      // findChildViewById searches the root's children and their descendants and returns null when
      // nothing matches. The result is cast to the declared type on assignment, so a view with
      // this id but another class fails with ClassCastException instead.
      DefaultButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.goto_rule_caret;
      RtlImageView gotoRuleCaret = ViewBindings.findChildViewById(rootView, id);
      if (gotoRuleCaret == null) {
        break missingId;
      }

      id = R.id.rule_description;
      AlarmTextView ruleDescription = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescription == null) {
        break missingId;
      }

      id = R.id.rule_icon;
      RtlImageView ruleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleIcon == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, since the search only covers the root's
      // children. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout ruleLayout = (ConstraintLayout) rootView;

      id = R.id.rule_sensor_description;
      AlarmTextView ruleSensorDescription = ViewBindings.findChildViewById(rootView, id);
      if (ruleSensorDescription == null) {
        break missingId;
      }

      id = R.id.rule_sensor_icon;
      RtlImageView ruleSensorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleSensorIcon == null) {
        break missingId;
      }

      id = R.id.rule_title;
      AlarmTextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitle == null) {
        break missingId;
      }

      id = R.id.scheduled_views_group;
      Group scheduledViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (scheduledViewsGroup == null) {
        break missingId;
      }

      id = R.id.sensor_based_views_group;
      Group sensorBasedViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sensorBasedViewsGroup == null) {
        break missingId;
      }

      id = R.id.switch_button;
      BrandedSwitch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new SmartArmingRowBinding((ConstraintLayout) rootView, createButton, divider,
          gotoRuleCaret, ruleDescription, ruleIcon, ruleLayout, ruleSensorDescription,
          ruleSensorIcon, ruleTitle, scheduledViewsGroup, sensorBasedViewsGroup, switchButton);
    }
    // Lookups run in field order and stop at the first miss. If both rule_title and switch_button
    // were absent, id would still be R.id.rule_title here, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
