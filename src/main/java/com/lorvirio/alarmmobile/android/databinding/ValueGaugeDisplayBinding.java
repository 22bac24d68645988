/*
 * Binds the gauge display layout: a ConstraintLayout root with a GaugeView, an icon, a title, a
 * subtitle and a Guideline. inflate creates the tree and passes its root to bind. bind looks up
 * the five children by id in field order. It returns a binding holding all five, or throws a
 * NullPointerException naming the first id it did not find. The fields are final and set once, so
 * a binding keeps the exact views it found at bind time.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.gauge.GaugeView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * ViewBinding for value_gauge_display.xml
 */
public final class ValueGaugeDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GaugeView gaugeGraph;

  @NonNull
  public final ImageView gaugeIcon;

  @NonNull
  public final AlarmTextView gaugeSubtitle;

  @NonNull
  public final AlarmTextView gaugeTitle;

  /**
   * Required like the visible views: bind fails if the layout does not declare
   * horizontal_guideline.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  private ValueGaugeDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull GaugeView gaugeGraph, @NonNull ImageView gaugeIcon,
      @NonNull AlarmTextView gaugeSubtitle, @NonNull AlarmTextView gaugeTitle,
      @NonNull Guideline horizontalGuideline) {
    this.rootView = rootView;
    this.gaugeGraph = gaugeGraph;
    this.gaugeIcon = gaugeIcon;
    this.gaugeSubtitle = gaugeSubtitle;
    this.gaugeTitle = gaugeTitle;
    this.horizontalGuideline = horizontalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueGaugeDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root for bind; addView below
    // attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.value_gauge_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValueGaugeDisplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks past the return, leaving id set to that lookup's id for the message.
    missingId: {
      id = R.id.gauge_graph;
      // The view at gauge_graph must be a GaugeView, or this assignment throws ClassCastException.
      GaugeView gaugeGraph = ViewBindings.findChildViewById(rootView, id);
      if (gaugeGraph == null) {
        break missingId;
      }

      id = R.id.gauge_icon;
      ImageView gaugeIcon = ViewBindings.findChildViewById(rootView, id);
      if (gaugeIcon == null) {
        break missingId;
      }

      id = R.id.gauge_subtitle;
      AlarmTextView gaugeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gaugeSubtitle == null) {
        break missingId;
      }

      id = R.id.gauge_title;
      AlarmTextView gaugeTitle = ViewBindings.findChildViewById(rootView, id);
      if (gaugeTitle == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ValueGaugeDisplayBinding((ConstraintLayout) rootView, gaugeGraph, gaugeIcon,
          gaugeSubtitle, gaugeTitle, horizontalGuideline);
    }
    // Example: if gauge_icon is the first absent view, id still holds it and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
