/*
 * Holds typed references to the views of a wellness card layout whose root is a LinearLayout. The
 * static bind method takes a root that is already inflated and looks up twelve child views by
 * resource id in a fixed order. It hands them, with the root, to a private constructor, so a
 * binding exists only once every view has been found. If any lookup returns null, bind throws a
 * NullPointerException naming that id's resource name instead of returning a partial binding.
 * Callers then read the public final fields, and getRoot returns the root that was passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CardWellnessLayoutBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; it is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlImageView activityIcon;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final TextView activityWhat;

  @NonNull
  public final TextView activityWhen;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast of their own.
   */
  @NonNull
  public final View cardAverageBar;

  @NonNull
  public final LinearLayout cardWellnessActivityAverage;

  @NonNull
  public final ConstraintLayout cardWellnessLastActivity;

  @NonNull
  public final AlarmTextView cardWellnessPageAverage;

  @NonNull
  public final LinearLayout lastActivityTextLayout;

  @NonNull
  public final LinearLayout tooltipContainer;

  @NonNull
  public final AlarmTextView tooltipText;

  @NonNull
  public final AlarmTextView wellnessAverageTitle;

  /**
   * Private, so bind is the only way to build a binding; it stores the references as given and
   * does no lookup or check of its own.
   */
  private CardWellnessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RtlImageView activityIcon, @NonNull TextView activityTitle,
      @NonNull TextView activityWhat, @NonNull TextView activityWhen, @NonNull View cardAverageBar,
      @NonNull LinearLayout cardWellnessActivityAverage,
      @NonNull ConstraintLayout cardWellnessLastActivity,
      @NonNull AlarmTextView cardWellnessPageAverage,
      @NonNull LinearLayout lastActivityTextLayout, @NonNull LinearLayout tooltipContainer,
      @NonNull AlarmTextView tooltipText, @NonNull AlarmTextView wellnessAverageTitle) {
    this.rootView = rootView;
    this.activityIcon = activityIcon;
    this.activityTitle = activityTitle;
    this.activityWhat = activityWhat;
    this.activityWhen = activityWhen;
    this.cardAverageBar = cardAverageBar;
    this.cardWellnessActivityAverage = cardWellnessActivityAverage;
    this.cardWellnessLastActivity = cardWellnessLastActivity;
    this.cardWellnessPageAverage = cardWellnessPageAverage;
    this.lastActivityTextLayout = lastActivityTextLayout;
    this.tooltipContainer = tooltipContainer;
    this.tooltipText = tooltipText;
    this.wellnessAverageTitle = wellnessAverageTitle;
  }

  /**
   * Returns the same root object that was passed to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants. The
   * result is assigned to a variable of the declared type, so a view with the right id but another
   * class fails with ClassCastException. The order of lookups decides which id is reported when
   * several are missing: with both activity_title and tooltip_text absent, the message names
   * activity_title.
   */
  @NonNull
  public static CardWellnessLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    // This block cannot finish normally: it either returns the binding or breaks out to the throw
    // below it.
    missingId: {
      id = R.id.activity_icon;
      RtlImageView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.activity_what;
      TextView activityWhat = ViewBindings.findChildViewById(rootView, id);
      if (activityWhat == null) {
        break missingId;
      }

      id = R.id.activity_when;
      TextView activityWhen = ViewBindings.findChildViewById(rootView, id);
      if (activityWhen == null) {
        break missingId;
      }

      id = R.id.card_average_bar;
      View cardAverageBar = ViewBindings.findChildViewById(rootView, id);
      if (cardAverageBar == null) {
        break missingId;
      }

      id = R.id.card_wellness_activity_average;
      LinearLayout cardWellnessActivityAverage = ViewBindings.findChildViewById(rootView, id);
      if (cardWellnessActivityAverage == null) {
        break missingId;
      }

      id = R.id.card_wellness_last_activity;
      ConstraintLayout cardWellnessLastActivity = ViewBindings.findChildViewById(rootView, id);
      if (cardWellnessLastActivity == null) {
        break missingId;
      }

      id = R.id.card_wellness_page_average;
      AlarmTextView cardWellnessPageAverage = ViewBindings.findChildViewById(rootView, id);
      if (cardWellnessPageAverage == null) {
        break missingId;
      }

      id = R.id.last_activity_text_layout;
      LinearLayout lastActivityTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastActivityTextLayout == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      LinearLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      AlarmTextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      id = R.id.wellness_average_title;
      AlarmTextView wellnessAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAverageTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type throws
      // ClassCastException here, even after every child was found.
      return new CardWellnessLayoutBinding((LinearLayout) rootView, activityIcon, activityTitle,
          activityWhat, activityWhen, cardAverageBar, cardWellnessActivityAverage,
          cardWellnessLastActivity, cardWellnessPageAverage, lastActivityTextLayout,
          tooltipContainer, tooltipText, wellnessAverageTitle);
    }
    // Turns the numeric id into its resource name for the message; this runs only after a break,
    // so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
