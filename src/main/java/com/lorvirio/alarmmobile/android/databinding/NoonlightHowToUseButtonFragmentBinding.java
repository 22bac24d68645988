/*
 * Binds the how-to-use-button page layout, a ScrollView that holds two text views and a custom
 * panic-button view. bind looks up the three children by id and reuses the root itself for the
 * scroll-view field, so getRoot and that field return the same object. A missing child stops the
 * bind with a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightPanicButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightHowToUseButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final NoonlightPanicButton noonlightPanicButton;

  /**
   * Same object as rootView, exposed under the scroll view's own name.
   */
  @NonNull
  public final ScrollView noonlightScrollView;

  private NoonlightHowToUseButtonFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView noonlightInfoText, @NonNull AlarmTextView noonlightInfoTitle,
      @NonNull NoonlightPanicButton noonlightPanicButton,
      @NonNull ScrollView noonlightScrollView) {
    this.rootView = rootView;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightPanicButton = noonlightPanicButton;
    this.noonlightScrollView = noonlightScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightHowToUseButtonFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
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

      id = R.id.noonlight_panic_button;
      NoonlightPanicButton noonlightPanicButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightPanicButton == null) {
        break missingId;
      }

      // The scroll view is the root, so it is cast rather than searched for, and no missing-id
      // check applies to it.
      ScrollView noonlightScrollView = (ScrollView) rootView;

      // The root is cast twice, once for each parameter, and both casts give the same reference. A
      // root that is not a ScrollView fails here with ClassCastException.
      return new NoonlightHowToUseButtonFragmentBinding((ScrollView) rootView,
          noonlightInfoText, noonlightInfoTitle, noonlightPanicButton, noonlightScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
