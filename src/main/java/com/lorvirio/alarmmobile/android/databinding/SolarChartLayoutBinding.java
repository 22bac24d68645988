/*
 * Wraps an inflated chart layout, whose root must be a ConstraintLayout, and exposes sixteen of
 * its descendants as typed, non-null fields. These include the bar chart, start, middle and end
 * label pairs, the start and end glyph images with their barriers, and two groups. bind looks up
 * each id in field order, throws a NullPointerException naming the first one it cannot find, and
 * only then constructs the binding. The description bindings reuse it by handing bind the nested
 * view they found under their own id, so a failure here surfaces through their bind call.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SolarChartLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no public field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references together; which views
   * those are is fixed in the layout resource, not here.
   */
  @NonNull
  public final Group chartGroup;

  /**
   * Barriers are ConstraintLayout helpers positioned from the views they reference. They are still
   * required here, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier endGlyphBarrier;

  @NonNull
  public final ImageView endLabelGlyph;

  @NonNull
  public final AlarmTextView endPrimaryLabel;

  @NonNull
  public final AlarmTextView endSecondaryLabel;

  @NonNull
  public final AlarmTextView midPrimaryLabel;

  @NonNull
  public final AlarmTextView midSecondaryLabel;

  @NonNull
  public final AlarmTextView noDataAvailableSubtitle;

  @NonNull
  public final AlarmTextView noDataAvailableTitle;

  @NonNull
  public final Group noDataGroup;

  @NonNull
  public final AlarmBarChart productionChart;

  /**
   * A nested ConstraintLayout found by id beneath the root, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout productionChartXLabelsContainer;

  @NonNull
  public final Barrier startGlyphBarrier;

  @NonNull
  public final ImageView startLabelGlyph;

  @NonNull
  public final AlarmTextView startPrimaryLabel;

  @NonNull
  public final AlarmTextView startSecondaryLabel;

  /**
   * Private; reached only from bind after every lookup has succeeded, so each field is non-null as
   * annotated.
   */
  private SolarChartLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group chartGroup,
      @NonNull Barrier endGlyphBarrier, @NonNull ImageView endLabelGlyph,
      @NonNull AlarmTextView endPrimaryLabel, @NonNull AlarmTextView endSecondaryLabel,
      @NonNull AlarmTextView midPrimaryLabel, @NonNull AlarmTextView midSecondaryLabel,
      @NonNull AlarmTextView noDataAvailableSubtitle, @NonNull AlarmTextView noDataAvailableTitle,
      @NonNull Group noDataGroup, @NonNull AlarmBarChart productionChart,
      @NonNull ConstraintLayout productionChartXLabelsContainer,
      @NonNull Barrier startGlyphBarrier, @NonNull ImageView startLabelGlyph,
      @NonNull AlarmTextView startPrimaryLabel, @NonNull AlarmTextView startSecondaryLabel) {
    this.rootView = rootView;
    this.chartGroup = chartGroup;
    this.endGlyphBarrier = endGlyphBarrier;
    this.endLabelGlyph = endLabelGlyph;
    this.endPrimaryLabel = endPrimaryLabel;
    this.endSecondaryLabel = endSecondaryLabel;
    this.midPrimaryLabel = midPrimaryLabel;
    this.midSecondaryLabel = midSecondaryLabel;
    this.noDataAvailableSubtitle = noDataAvailableSubtitle;
    this.noDataAvailableTitle = noDataAvailableTitle;
    this.noDataGroup = noDataGroup;
    this.productionChart = productionChart;
    this.productionChartXLabelsContainer = productionChartXLabelsContainer;
    this.startGlyphBarrier = startGlyphBarrier;
    this.startLabelGlyph = startLabelGlyph;
    this.startPrimaryLabel = startPrimaryLabel;
    this.startSecondaryLabel = startSecondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Sixteen lookups run in sequence; any null jumps to the end of the labeled block with id still
   * naming the view that was missing.
   */
  @NonNull
  public static SolarChartLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart_group;
      // findChildViewById returns null when no descendant of the root carries the id. The cast to
      // Group happens on assignment, so a differently typed view with this id throws
      // ClassCastException.
      Group chartGroup = ViewBindings.findChildViewById(rootView, id);
      if (chartGroup == null) {
        break missingId;
      }

      id = R.id.end_glyph_barrier;
      Barrier endGlyphBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endGlyphBarrier == null) {
        break missingId;
      }

      id = R.id.end_label_glyph;
      ImageView endLabelGlyph = ViewBindings.findChildViewById(rootView, id);
      if (endLabelGlyph == null) {
        break missingId;
      }

      id = R.id.end_primary_label;
      AlarmTextView endPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (endPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.end_secondary_label;
      AlarmTextView endSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (endSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.mid_primary_label;
      AlarmTextView midPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (midPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.mid_secondary_label;
      AlarmTextView midSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (midSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.no_data_available_subtitle;
      AlarmTextView noDataAvailableSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailableSubtitle == null) {
        break missingId;
      }

      id = R.id.no_data_available_title;
      AlarmTextView noDataAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailableTitle == null) {
        break missingId;
      }

      id = R.id.no_data_group;
      Group noDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataGroup == null) {
        break missingId;
      }

      id = R.id.production_chart;
      // Bound by id like the others; the binding only holds the chart reference and configures
      // nothing on it.
      AlarmBarChart productionChart = ViewBindings.findChildViewById(rootView, id);
      if (productionChart == null) {
        break missingId;
      }

      id = R.id.production_chart_x_labels_container;
      ConstraintLayout productionChartXLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productionChartXLabelsContainer == null) {
        break missingId;
      }

      id = R.id.start_glyph_barrier;
      Barrier startGlyphBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startGlyphBarrier == null) {
        break missingId;
      }

      id = R.id.start_label_glyph;
      ImageView startLabelGlyph = ViewBindings.findChildViewById(rootView, id);
      if (startLabelGlyph == null) {
        break missingId;
      }

      id = R.id.start_primary_label;
      AlarmTextView startPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (startPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.start_secondary_label;
      AlarmTextView startSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (startSecondaryLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout,
      // even after all children were found.
      return new SolarChartLayoutBinding((ConstraintLayout) rootView, chartGroup, endGlyphBarrier,
          endLabelGlyph, endPrimaryLabel, endSecondaryLabel, midPrimaryLabel, midSecondaryLabel,
          noDataAvailableSubtitle, noDataAvailableTitle, noDataGroup, productionChart,
          productionChartXLabelsContainer, startGlyphBarrier, startLabelGlyph, startPrimaryLabel,
          startSecondaryLabel);
    }
    // Only the first miss in lookup order is reported. With both mid_primary_label and
    // start_label_glyph absent, the checks stop at mid_primary_label, and that name is the one in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
