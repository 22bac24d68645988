/*
 * Binds the map page of the how-to-use flow: a ScrollView root holding one text view and three
 * RtlImageView views. bind requires the four children in turn and reuses the root as the
 * scroll-view field. It returns an immutable holder, or throws a NullPointerException naming the
 * first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class NoonlightHowToUseMapFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final RtlImageView noonlightLocationIcon;

  @NonNull
  public final RtlImageView noonlightLocationIconBg;

  @NonNull
  public final RtlImageView noonlightMapIcon;

  @NonNull
  public final ScrollView noonlightScrollView;

  private NoonlightHowToUseMapFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView noonlightInfoText, @NonNull RtlImageView noonlightLocationIcon,
      @NonNull RtlImageView noonlightLocationIconBg, @NonNull RtlImageView noonlightMapIcon,
      @NonNull ScrollView noonlightScrollView) {
    this.rootView = rootView;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightLocationIcon = noonlightLocationIcon;
    this.noonlightLocationIconBg = noonlightLocationIconBg;
    this.noonlightMapIcon = noonlightMapIcon;
    this.noonlightScrollView = noonlightScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Looks up the text, the location icon, its background, then the map icon. When both location
   * icon views are absent, the reported id is the plain location icon's, because it is checked
   * first.
   */
  @NonNull
  public static NoonlightHowToUseMapFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.noonlight_info_text;
      AlarmTextView noonlightInfoText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoText == null) {
        break missingId;
      }

      id = R.id.noonlight_location_icon;
      RtlImageView noonlightLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (noonlightLocationIcon == null) {
        break missingId;
      }

      id = R.id.noonlight_location_icon_bg;
      RtlImageView noonlightLocationIconBg = ViewBindings.findChildViewById(rootView, id);
      if (noonlightLocationIconBg == null) {
        break missingId;
      }

      id = R.id.noonlight_map_icon;
      RtlImageView noonlightMapIcon = ViewBindings.findChildViewById(rootView, id);
      if (noonlightMapIcon == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so this field and getRoot share one
      // ScrollView.
      ScrollView noonlightScrollView = (ScrollView) rootView;

      return new NoonlightHowToUseMapFragmentBinding((ScrollView) rootView, noonlightInfoText,
          noonlightLocationIcon, noonlightLocationIconBg, noonlightMapIcon, noonlightScrollView);
    }
    // Reached only through a break, with id set to the failing lookup. A successful bind returns
    // before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
