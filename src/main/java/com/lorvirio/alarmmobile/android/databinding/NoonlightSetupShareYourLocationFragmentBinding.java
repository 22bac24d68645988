/*
 * Binds the location-sharing screen to typed references. Its root is a LinearLayout that contains
 * a separate scroll view as a child. bind searches for each required child by id in a fixed order.
 * Two children are included layouts: their found views are passed to their own bind methods and
 * stored as nested bindings. The first child not found ends the search, and bind throws a
 * NullPointerException carrying that child's resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class NoonlightSetupShareYourLocationFragmentBinding implements ViewBinding {
  /**
   * A LinearLayout, not the scroll view, so getRoot and noonlightScrollView return different
   * objects.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  /**
   * A constraint-layout Barrier, which takes its position from the views it references. It draws
   * nothing, but bind still requires it.
   */
  @NonNull
  public final Barrier locationSharingContentBarrier;

  @NonNull
  public final RtlImageView locationSharingIcon;

  /**
   * Nested binding over an included layout, built by passing the found child view to that layout's
   * bind.
   */
  @NonNull
  public final NoonlightLocationSharingStepsBinding locationSharingSteps;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  /**
   * Found by lookup as a descendant of the root, unlike screens where the root itself is the
   * scroll view.
   */
  @NonNull
  public final ScrollView noonlightScrollView;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupShareYourLocationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton actionButton, @NonNull Barrier locationSharingContentBarrier,
      @NonNull RtlImageView locationSharingIcon,
      @NonNull NoonlightLocationSharingStepsBinding locationSharingSteps,
      @NonNull AlarmTextView noonlightInfoText, @NonNull AlarmTextView noonlightInfoTitle,
      @NonNull ScrollView noonlightScrollView, @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.locationSharingContentBarrier = locationSharingContentBarrier;
    this.locationSharingIcon = locationSharingIcon;
    this.locationSharingSteps = locationSharingSteps;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightScrollView = noonlightScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupShareYourLocationFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.location_sharing_content_barrier;
      Barrier locationSharingContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingContentBarrier == null) {
        break missingId;
      }

      id = R.id.location_sharing_icon;
      RtlImageView locationSharingIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingIcon == null) {
        break missingId;
      }

      id = R.id.location_sharing_steps;
      View locationSharingSteps = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingSteps == null) {
        break missingId;
      }
      // Bound before the text views and scroll view are checked, so an error from the steps
      // layout's own bind takes precedence over any child missing later in this method.
      NoonlightLocationSharingStepsBinding binding_locationSharingSteps = NoonlightLocationSharingStepsBinding.bind(locationSharingSteps);

      id = R.id.noonlight_info_text;
      AlarmTextView noonlightInfoText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoText == null) {
        break missingId;
      }

      id = R.id.noonlight_info_title;
      AlarmTextView noonlightInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoTitle == null) {
        break missingId;
      }

      id = R.id.noonlight_scroll_view;
      ScrollView noonlightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noonlightScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // The root is cast only after every lookup and both nested binds succeed. A root other than
      // a LinearLayout throws ClassCastException here.
      return new NoonlightSetupShareYourLocationFragmentBinding((LinearLayout) rootView,
          actionButton, locationSharingContentBarrier, locationSharingIcon,
          binding_locationSharingSteps, noonlightInfoText, noonlightInfoTitle, noonlightScrollView,
          binding_toolbar);
    }
    // For example, if location_sharing_icon is absent, the two earlier lookups succeed, id keeps
    // the icon's value, and the message ends in id/location_sharing_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
