/*
 * Binds the help-on-the-way screen layout, whose root is a ConstraintLayout. bind checks five
 * child views in a fixed order, including a map view and a progress bar, and packs them with the
 * root into an immutable holder. The class only hands out references and makes no calls on the
 * views it holds, not even on the map. A missing id aborts the whole bind with a
 * NullPointerException naming that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.gms.maps.MapView;

public final class NoonlightHelpIsOnTheWayFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView helpIsOnTheWayDescription;

  @NonNull
  public final AlarmTextView helpIsOnTheWayTitle;

  @NonNull
  public final AlarmButton iDontNeedHelpButton;

  @NonNull
  public final BrandedProgressBar mapProgressBar;

  @NonNull
  public final MapView mapView;

  /**
   * Stores the references as given. It does no checks, because bind has already validated each one
   * before calling it.
   */
  private NoonlightHelpIsOnTheWayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView helpIsOnTheWayDescription,
      @NonNull AlarmTextView helpIsOnTheWayTitle, @NonNull AlarmButton iDontNeedHelpButton,
      @NonNull BrandedProgressBar mapProgressBar, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.helpIsOnTheWayDescription = helpIsOnTheWayDescription;
    this.helpIsOnTheWayTitle = helpIsOnTheWayTitle;
    this.iDontNeedHelpButton = iDontNeedHelpButton;
    this.mapProgressBar = mapProgressBar;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order description, title, button, progress bar, map. That order decides
   * which id is reported when several views are absent.
   */
  @NonNull
  public static NoonlightHelpIsOnTheWayFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.help_is_on_the_way_description;
      AlarmTextView helpIsOnTheWayDescription = ViewBindings.findChildViewById(rootView, id);
      if (helpIsOnTheWayDescription == null) {
        break missingId;
      }

      id = R.id.help_is_on_the_way_title;
      AlarmTextView helpIsOnTheWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpIsOnTheWayTitle == null) {
        break missingId;
      }

      id = R.id.i_dont_need_help_button;
      AlarmButton iDontNeedHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (iDontNeedHelpButton == null) {
        break missingId;
      }

      id = R.id.map_progress_bar;
      BrandedProgressBar mapProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mapProgressBar == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout. It runs only after all five lookups pass.
      return new NoonlightHelpIsOnTheWayFragmentBinding((ConstraintLayout) rootView,
          helpIsOnTheWayDescription, helpIsOnTheWayTitle, iDontNeedHelpButton, mapProgressBar,
          mapView);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, when only the map is missing, the name ends in id/map_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
