/*
 * Binds a layout rooted at a LinearLayout that holds an action button, title and body text, a
 * scrolling container, a map view with its progress bar, and an included toolbar. bind resolves
 * each view by id in field order and stores the results in final public fields, so a returned
 * instance has every field non-null. Any missing id stops construction with a NullPointerException
 * naming that id. The toolbar is the only child wrapped in its own binding; the others are stored
 * as plain views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.gms.maps.MapView;

public final class NoonlightSetupWhatHappensNextFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final BrandedProgressBar noonlightMapProgressBar;

  /**
   * The binding only holds the reference. The code that owns this binding must still forward the
   * MapView lifecycle callbacks for the map to render.
   */
  @NonNull
  public final MapView noonlightMapView;

  @NonNull
  public final ScrollView noonlightScrollView;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupWhatHappensNextFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton actionButton, @NonNull AlarmTextView noonlightInfoText,
      @NonNull AlarmTextView noonlightInfoTitle,
      @NonNull BrandedProgressBar noonlightMapProgressBar, @NonNull MapView noonlightMapView,
      @NonNull ScrollView noonlightScrollView, @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightMapProgressBar = noonlightMapProgressBar;
    this.noonlightMapView = noonlightMapView;
    this.noonlightScrollView = noonlightScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupWhatHappensNextFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before the lookup, so on a break id still holds the failing resource.
      // For example, if only the map view is missing, the first four lookups pass, id equals
      // R.id.noonlight_map_view, and the message ends with that resource name.
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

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

      id = R.id.noonlight_map_progress_bar;
      BrandedProgressBar noonlightMapProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (noonlightMapProgressBar == null) {
        break missingId;
      }

      id = R.id.noonlight_map_view;
      MapView noonlightMapView = ViewBindings.findChildViewById(rootView, id);
      if (noonlightMapView == null) {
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
      // This line is reached only after all six earlier views are found. A layout missing both the
      // map view and the toolbar therefore reports the map view.
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      return new NoonlightSetupWhatHappensNextFragmentBinding((LinearLayout) rootView, actionButton,
          noonlightInfoText, noonlightInfoTitle, noonlightMapProgressBar, noonlightMapView,
          noonlightScrollView, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
