/*
 * Binds the severe_weather_alerts_layout screen. A ConstraintLayout root holds three AlarmTextView
 * labels (range, panel status and title), an ActionButton and a DefaultButton, and a ScrollView
 * with its own AlarmTextView description. inflate builds the root, attaches it only on request,
 * and always returns through bind. bind resolves all seven children by id, one after another, in a
 * fixed order. The first lookup that returns null stops the walk and causes a NullPointerException
 * carrying that view's resource name. The binding is built only after every lookup has succeeded,
 * so each public field is non-null for the object's whole life.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SevereWeatherAlertsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView alertRangeText;

  @NonNull
  public final AlarmTextView panelStatusText;

  @NonNull
  public final ActionButton primaryAlertButton;

  @NonNull
  public final DefaultButton secondaryAlertButton;

  @NonNull
  public final AlarmTextView swaDescription;

  /**
   * Unlike the root, this ScrollView is found by its own id, so it must appear below the root in
   * the layout.
   */
  @NonNull
  public final ScrollView swaDescriptionContainer;

  @NonNull
  public final AlarmTextView swaTitle;

  private SevereWeatherAlertsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView alertRangeText, @NonNull AlarmTextView panelStatusText,
      @NonNull ActionButton primaryAlertButton, @NonNull DefaultButton secondaryAlertButton,
      @NonNull AlarmTextView swaDescription, @NonNull ScrollView swaDescriptionContainer,
      @NonNull AlarmTextView swaTitle) {
    this.rootView = rootView;
    this.alertRangeText = alertRangeText;
    this.panelStatusText = panelStatusText;
    this.primaryAlertButton = primaryAlertButton;
    this.secondaryAlertButton = secondaryAlertButton;
    this.swaDescription = swaDescription;
    this.swaDescriptionContainer = swaDescriptionContainer;
    this.swaTitle = swaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SevereWeatherAlertsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is still used so the root's layout params
    // come from it.
    View root = inflater.inflate(R.layout.severe_weather_alerts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SevereWeatherAlertsLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // All seven lookups share one exit: any break skips the return and falls to the throw with id
    // set to the view that failed.
    missingId: {
      // The order of these lookups sets the reported id: if alert_range_text and swa_title are
      // both absent, only alert_range_text is named.
      id = R.id.alert_range_text;
      AlarmTextView alertRangeText = ViewBindings.findChildViewById(rootView, id);
      if (alertRangeText == null) {
        break missingId;
      }

      id = R.id.panel_status_text;
      AlarmTextView panelStatusText = ViewBindings.findChildViewById(rootView, id);
      if (panelStatusText == null) {
        break missingId;
      }

      // The primary and secondary buttons have different types, ActionButton and DefaultButton; a
      // layout element of the wrong class makes the typed lookup throw ClassCastException, not the
      // missing-view error.
      id = R.id.primary_alert_button;
      ActionButton primaryAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryAlertButton == null) {
        break missingId;
      }

      id = R.id.secondary_alert_button;
      DefaultButton secondaryAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAlertButton == null) {
        break missingId;
      }

      id = R.id.swa_description;
      AlarmTextView swaDescription = ViewBindings.findChildViewById(rootView, id);
      if (swaDescription == null) {
        break missingId;
      }

      id = R.id.swa_description_container;
      ScrollView swaDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (swaDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.swa_title;
      AlarmTextView swaTitle = ViewBindings.findChildViewById(rootView, id);
      if (swaTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Four of them are
      // AlarmTextView, so swapping two would still compile but would bind the wrong views.
      return new SevereWeatherAlertsLayoutBinding((ConstraintLayout) rootView, alertRangeText,
          panelStatusText, primaryAlertButton, secondaryAlertButton, swaDescription,
          swaDescriptionContainer, swaTitle);
    }
    // id here always holds the last id assigned before the break, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
