/*
 * Inflates or binds one page of the business-activity-analytics card, a ConstraintLayout holding
 * eleven child views. Both inflate overloads inflate the page layout without attaching, optionally
 * add the root to the parent, and then call bind(). bind() looks up the children by ID in
 * declaration order and throws a NullPointerException naming the first one absent. Only a complete
 * set reaches the private constructor, so every public field of a returned binding refers to a
 * view found in the tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardBusinessActivityAnalyticsPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView baaCardButton;

  /**
   * A ViewSwitcher shows one of its children at a time, and callers switch between them through
   * this reference.
   */
  @NonNull
  public final ViewSwitcher gaugeSwitcher;

  @NonNull
  public final LinearLayout legendContainer;

  @NonNull
  public final ImageView legendIcon;

  @NonNull
  public final AlarmTextView legendTitle;

  @NonNull
  public final AlarmTextView ruleInsight;

  @NonNull
  public final AlarmTextView ruleName;

  @NonNull
  public final AlarmTextView ruleTimestamp;

  @NonNull
  public final Guideline verticalGuideline25Percent;

  @NonNull
  public final Guideline verticalGuideline75Percent;

  @NonNull
  public final ShapeableImageView viewCameraButton;

  private CardBusinessActivityAnalyticsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView baaCardButton, @NonNull ViewSwitcher gaugeSwitcher,
      @NonNull LinearLayout legendContainer, @NonNull ImageView legendIcon,
      @NonNull AlarmTextView legendTitle, @NonNull AlarmTextView ruleInsight,
      @NonNull AlarmTextView ruleName, @NonNull AlarmTextView ruleTimestamp,
      @NonNull Guideline verticalGuideline25Percent,
      @NonNull Guideline verticalGuideline75Percent,
      @NonNull ShapeableImageView viewCameraButton) {
    this.rootView = rootView;
    this.baaCardButton = baaCardButton;
    this.gaugeSwitcher = gaugeSwitcher;
    this.legendContainer = legendContainer;
    this.legendIcon = legendIcon;
    this.legendTitle = legendTitle;
    this.ruleInsight = ruleInsight;
    this.ruleName = ruleName;
    this.ruleTimestamp = ruleTimestamp;
    this.verticalGuideline25Percent = verticalGuideline25Percent;
    this.verticalGuideline75Percent = verticalGuideline75Percent;
    this.viewCameraButton = viewCameraButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBusinessActivityAnalyticsPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A convenience overload with no parent and no attaching, so the XML layout_ attributes of the
    // page root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBusinessActivityAnalyticsPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, since true would return parent instead of the page
    // root. The parent is still used to build layout params.
    View root = inflater.inflate(R.layout.card_business_activity_analytics_page, parent, false);
    // Adding the root after inflation keeps the returned root as the page itself. The parent must
    // be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBusinessActivityAnalyticsPageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Searches below the root only. A view with this ID but of another class throws
      // ClassCastException at the assignment.
      id = R.id.baa_card_button;
      AlarmTextView baaCardButton = ViewBindings.findChildViewById(rootView, id);
      if (baaCardButton == null) {
        break missingId;
      }

      id = R.id.gauge_switcher;
      ViewSwitcher gaugeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (gaugeSwitcher == null) {
        break missingId;
      }

      id = R.id.legend_container;
      LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.legend_icon;
      ImageView legendIcon = ViewBindings.findChildViewById(rootView, id);
      if (legendIcon == null) {
        break missingId;
      }

      id = R.id.legend_title;
      AlarmTextView legendTitle = ViewBindings.findChildViewById(rootView, id);
      if (legendTitle == null) {
        break missingId;
      }

      id = R.id.rule_insight;
      AlarmTextView ruleInsight = ViewBindings.findChildViewById(rootView, id);
      if (ruleInsight == null) {
        break missingId;
      }

      id = R.id.rule_name;
      AlarmTextView ruleName = ViewBindings.findChildViewById(rootView, id);
      if (ruleName == null) {
        break missingId;
      }

      id = R.id.rule_timestamp;
      AlarmTextView ruleTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (ruleTimestamp == null) {
        break missingId;
      }

      // Guidelines are required children too. A page layout lacking either one fails binding with
      // that guideline's name, although neither guideline draws anything.
      id = R.id.vertical_guideline_25_percent;
      Guideline verticalGuideline25Percent = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline25Percent == null) {
        break missingId;
      }

      id = R.id.vertical_guideline_75_percent;
      Guideline verticalGuideline75Percent = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline75Percent == null) {
        break missingId;
      }

      id = R.id.view_camera_button;
      ShapeableImageView viewCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCameraButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new CardBusinessActivityAnalyticsPageBinding((ConstraintLayout) rootView, baaCardButton,
          gaugeSwitcher, legendContainer, legendIcon, legendTitle, ruleInsight, ruleName,
          ruleTimestamp, verticalGuideline25Percent, verticalGuideline75Percent,
          viewCameraButton);
    }
    // Example: with rule_name absent, id holds R.id.rule_name, the four later views are never
    // searched, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
