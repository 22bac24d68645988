/*
 * Collects the four status icons of the thermostat card header, held in a LinearLayout, into typed
 * ImageView fields. bind resolves them one after another by id, in the order event transparency,
 * issue, rts, warning. The first id with no matching child stops the search and is reported by
 * resource name in a NullPointerException. Because the constructor is private and called only
 * after all four lookups pass, every instance holds four non-null views from the tree it was bound
 * to.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardThermostatHeaderIconsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thermostatHeaderEventTransparencyIcon;

  @NonNull
  public final ImageView thermostatHeaderIssueIcon;

  @NonNull
  public final ImageView thermostatHeaderRtsIcon;

  @NonNull
  public final ImageView thermostatHeaderWarningIcon;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private CardThermostatHeaderIconsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thermostatHeaderEventTransparencyIcon,
      @NonNull ImageView thermostatHeaderIssueIcon, @NonNull ImageView thermostatHeaderRtsIcon,
      @NonNull ImageView thermostatHeaderWarningIcon) {
    this.rootView = rootView;
    this.thermostatHeaderEventTransparencyIcon = thermostatHeaderEventTransparencyIcon;
    this.thermostatHeaderIssueIcon = thermostatHeaderIssueIcon;
    this.thermostatHeaderRtsIcon = thermostatHeaderRtsIcon;
    this.thermostatHeaderWarningIcon = thermostatHeaderWarningIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatHeaderIconsLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.thermostat_header_event_transparency_icon;
      // findChildViewById returns null both when no child has the id and when rootView is not a
      // ViewGroup; either case ends in the exception below.
      ImageView thermostatHeaderEventTransparencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderEventTransparencyIcon == null) {
        break missingId;
      }

      id = R.id.thermostat_header_issue_icon;
      ImageView thermostatHeaderIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderIssueIcon == null) {
        break missingId;
      }

      id = R.id.thermostat_header_rts_icon;
      ImageView thermostatHeaderRtsIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderRtsIcon == null) {
        break missingId;
      }

      id = R.id.thermostat_header_warning_icon;
      ImageView thermostatHeaderWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderWarningIcon == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException even when
      // all four icons were found.
      return new CardThermostatHeaderIconsLayoutBinding((LinearLayout) rootView,
          thermostatHeaderEventTransparencyIcon, thermostatHeaderIssueIcon, thermostatHeaderRtsIcon,
          thermostatHeaderWarningIcon);
    }
    // For example, if the rts icon were absent, id would still equal
    // R.id.thermostat_header_rts_icon here, and the message would end with that icon's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
