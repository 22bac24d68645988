/*
 * Binds an inflated business-activity-analytics card rooted at a ConstraintLayout. bind() looks up
 * eight children by ID, including a plain View and two ConstraintLayout helpers that draw nothing,
 * a Guideline and a Group. It fails on the first child that is absent, with a NullPointerException
 * naming it. When all are found it casts the root and passes everything to the private
 * constructor, which stores the references in public final fields. Callers inflate the layout
 * themselves and pass its root in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

public final class CardBusinessActivityAnalyticsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabMediatorLayout baaPageIndicatorLayout;

  @NonNull
  public final AlarmTextView baaSupportNotSetUp;

  @NonNull
  public final ActionButton baaSupportNotSetUpButton;

  @NonNull
  public final ViewPager2 cardBaaPager2;

  /**
   * A Guideline takes no space on screen. Views are positioned against it, so moving it shifts
   * them.
   */
  @NonNull
  public final Guideline horizontalGuideline30Percent;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View innerOverlay;

  @NonNull
  public final BrandedProgressBar loadingSpinner;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout.
   */
  @NonNull
  public final Group overlayGroup;

  private CardBusinessActivityAnalyticsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabMediatorLayout baaPageIndicatorLayout,
      @NonNull AlarmTextView baaSupportNotSetUp,
      @NonNull ActionButton baaSupportNotSetUpButton, @NonNull ViewPager2 cardBaaPager2,
      @NonNull Guideline horizontalGuideline30Percent, @NonNull View innerOverlay,
      @NonNull BrandedProgressBar loadingSpinner, @NonNull Group overlayGroup) {
    this.rootView = rootView;
    this.baaPageIndicatorLayout = baaPageIndicatorLayout;
    this.baaSupportNotSetUp = baaSupportNotSetUp;
    this.baaSupportNotSetUpButton = baaSupportNotSetUpButton;
    this.cardBaaPager2 = cardBaaPager2;
    this.horizontalGuideline30Percent = horizontalGuideline30Percent;
    this.innerOverlay = innerOverlay;
    this.loadingSpinner = loadingSpinner;
    this.overlayGroup = overlayGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBusinessActivityAnalyticsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.baa_page_indicator_layout;
      TabMediatorLayout baaPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (baaPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.baa_support_not_set_up;
      AlarmTextView baaSupportNotSetUp = ViewBindings.findChildViewById(rootView, id);
      if (baaSupportNotSetUp == null) {
        break missingId;
      }

      id = R.id.baa_support_not_set_up_button;
      ActionButton baaSupportNotSetUpButton = ViewBindings.findChildViewById(rootView, id);
      if (baaSupportNotSetUpButton == null) {
        break missingId;
      }

      id = R.id.card_baa_pager2;
      ViewPager2 cardBaaPager2 = ViewBindings.findChildViewById(rootView, id);
      if (cardBaaPager2 == null) {
        break missingId;
      }

      // Helpers must be present in the tree like any other child. A layout without this Guideline
      // fails binding here even though nothing is drawn for it.
      id = R.id.horizontal_guideline_30_percent;
      Guideline horizontalGuideline30Percent = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline30Percent == null) {
        break missingId;
      }

      id = R.id.inner_overlay;
      // With the type inferred as View, no ClassCastException is possible here, and only absence
      // fails.
      View innerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (innerOverlay == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      BrandedProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.overlay_group;
      Group overlayGroup = ViewBindings.findChildViewById(rootView, id);
      if (overlayGroup == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root of another type throws
      // ClassCastException in this cast.
      return new CardBusinessActivityAnalyticsLayoutBinding((ConstraintLayout) rootView,
          baaPageIndicatorLayout, baaSupportNotSetUp, baaSupportNotSetUpButton, cardBaaPager2,
          horizontalGuideline30Percent, innerOverlay, loadingSpinner, overlayGroup);
    }
    // Example: with loading_spinner absent, id is R.id.loading_spinner, overlay_group is never
    // searched, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
