/*
 * Binds one noise-monitor card, a ConstraintLayout with a glyph, three text views and two Barrier
 * helpers, to typed fields. inflate builds a card from R.layout.noise_monitor_card_item and passes
 * its root to bind. bind resolves all six children by id before the private constructor stores
 * them, so each field of a binding is non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoiseMonitorCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are held like any other child even though they draw nothing, so callers can adjust
   * them in code.
   */
  @NonNull
  public final Barrier monitorNameBarrier;

  @NonNull
  public final Barrier monitorStatusBarrier;

  @NonNull
  public final AlarmTextView noiseMonitorDescription;

  @NonNull
  public final ImageView noiseMonitorGlyph;

  @NonNull
  public final AlarmTextView noiseMonitorName;

  @NonNull
  public final AlarmTextView noiseMonitorStatus;

  /**
   * Private, so a card binding can only come from bind after every lookup has succeeded.
   */
  private NoiseMonitorCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier monitorNameBarrier, @NonNull Barrier monitorStatusBarrier,
      @NonNull AlarmTextView noiseMonitorDescription, @NonNull ImageView noiseMonitorGlyph,
      @NonNull AlarmTextView noiseMonitorName, @NonNull AlarmTextView noiseMonitorStatus) {
    this.rootView = rootView;
    this.monitorNameBarrier = monitorNameBarrier;
    this.monitorStatusBarrier = monitorStatusBarrier;
    this.noiseMonitorDescription = noiseMonitorDescription;
    this.noiseMonitorGlyph = noiseMonitorGlyph;
    this.noiseMonitorName = noiseMonitorName;
    this.noiseMonitorStatus = noiseMonitorStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoiseMonitorCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params and not attaching returns the card's own root. That root
    // is what bind needs.
    View root = inflater.inflate(R.layout.noise_monitor_card_item, parent, false);
    // If this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoiseMonitorCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Both barriers are checked first, so a layout without them fails bind even when all the
    // visible views are present.
    missingId: {
      id = R.id.monitor_name_barrier;
      // The typed lookup means a view with this id that is not a Barrier throws ClassCastException
      // instead of the missing-view error.
      Barrier monitorNameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (monitorNameBarrier == null) {
        break missingId;
      }

      id = R.id.monitor_status_barrier;
      Barrier monitorStatusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (monitorStatusBarrier == null) {
        break missingId;
      }

      id = R.id.noise_monitor_description;
      AlarmTextView noiseMonitorDescription = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorDescription == null) {
        break missingId;
      }

      id = R.id.noise_monitor_glyph;
      ImageView noiseMonitorGlyph = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorGlyph == null) {
        break missingId;
      }

      id = R.id.noise_monitor_name;
      AlarmTextView noiseMonitorName = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorName == null) {
        break missingId;
      }

      id = R.id.noise_monitor_status;
      AlarmTextView noiseMonitorStatus = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorStatus == null) {
        break missingId;
      }

      // The cast requires the card's root to be a ConstraintLayout.
      return new NoiseMonitorCardItemBinding((ConstraintLayout) rootView, monitorNameBarrier,
          monitorStatusBarrier, noiseMonitorDescription, noiseMonitorGlyph, noiseMonitorName,
          noiseMonitorStatus);
    }
    // For example, if only the status text is absent, the five earlier checks pass and the message
    // ends with id/noise_monitor_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
