/*
 * Binds the PIN-and-contacts page, a ScrollView root with an icon, a title and a body text. bind
 * checks the three children by id in the order icon, text, title, then wraps them with the root,
 * which also serves as the scroll-view field. Any absent child ends the bind with a
 * NullPointerException naming it.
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

public final class NoonlightHowToUsePinAndContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RtlImageView noonlightIcon;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final ScrollView noonlightScrollView;

  private NoonlightHowToUsePinAndContactsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RtlImageView noonlightIcon, @NonNull AlarmTextView noonlightInfoText,
      @NonNull AlarmTextView noonlightInfoTitle, @NonNull ScrollView noonlightScrollView) {
    this.rootView = rootView;
    this.noonlightIcon = noonlightIcon;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightScrollView = noonlightScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each call builds a new holder and nothing is cached. Binding the same root twice yields two
   * holders that point at the same views.
   */
  @NonNull
  public static NoonlightHowToUsePinAndContactsFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.noonlight_icon;
      RtlImageView noonlightIcon = ViewBindings.findChildViewById(rootView, id);
      if (noonlightIcon == null) {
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

      // Cast of the root, reused as the scroll-view field, with no lookup and no null check.
      ScrollView noonlightScrollView = (ScrollView) rootView;

      return new NoonlightHowToUsePinAndContactsFragmentBinding((ScrollView) rootView,
          noonlightIcon, noonlightInfoText, noonlightInfoTitle, noonlightScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
