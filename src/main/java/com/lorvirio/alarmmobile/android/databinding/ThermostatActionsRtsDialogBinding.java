/*
 * Binds a thermostat action dialog: a LinearLayout root with cool and heat RelativeLayouts, a row
 * LinearLayout and a warning text. Both inflate overloads lead to bind; the one-argument form
 * passes no parent and does not attach. bind resolves the four children in a fixed order and
 * either builds the binding or throws naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatActionsRtsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout coolLayout;

  @NonNull
  public final RelativeLayout heatLayout;

  @NonNull
  public final LinearLayout rtsRowLayout;

  @NonNull
  public final AlarmTextView scenesRtsWarning;

  private ThermostatActionsRtsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout coolLayout, @NonNull RelativeLayout heatLayout,
      @NonNull LinearLayout rtsRowLayout, @NonNull AlarmTextView scenesRtsWarning) {
    this.rootView = rootView;
    this.coolLayout = coolLayout;
    this.heatLayout = heatLayout;
    this.rtsRowLayout = rtsRowLayout;
    this.scenesRtsWarning = scenesRtsWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatActionsRtsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached anywhere, so the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThermostatActionsRtsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent.
    View root = inflater.inflate(R.layout.thermostat_actions_rts_dialog, parent, false);
    if (attachToParent) {
      // Attaching requires parent to be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatActionsRtsDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      // The lookup order is cool, heat, row, then warning. On a break, id holds the first of these
      // that was not found.
      id = R.id.cool_layout;
      RelativeLayout coolLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolLayout == null) {
        break missingId;
      }

      id = R.id.heat_layout;
      RelativeLayout heatLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatLayout == null) {
        break missingId;
      }

      id = R.id.rts_row_layout;
      LinearLayout rtsRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rtsRowLayout == null) {
        break missingId;
      }

      id = R.id.scenes_rts_warning;
      AlarmTextView scenesRtsWarning = ViewBindings.findChildViewById(rootView, id);
      if (scenesRtsWarning == null) {
        break missingId;
      }

      // This line is reached only when all four lookups returned views. The root's cast to
      // LinearLayout throws ClassCastException for any other root type.
      return new ThermostatActionsRtsDialogBinding((LinearLayout) rootView, coolLayout, heatLayout,
          rtsRowLayout, scenesRtsWarning);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing heat_layout is reported by that name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
