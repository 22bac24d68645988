/*
 * Binds a layout whose root is itself a ScrollView, holding a next button, title and body text,
 * and an included toolbar. bind looks up the children by id in a fixed order. It either returns an
 * instance with every field filled or throws a NullPointerException naming the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightSetupWhatIsNoonlightFragmentBinding implements ViewBinding {
  /**
   * The root here is the ScrollView itself, not a LinearLayout as in the neighbouring setup
   * screens, so getRoot returns the scrolling container directly.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupWhatIsNoonlightFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton nextButton, @NonNull AlarmTextView noonlightInfoText,
      @NonNull AlarmTextView noonlightInfoTitle, @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupWhatIsNoonlightFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      // The toolbar is checked last, after the button and both text views. Its nested bind then
      // runs its own lookups inside the included layout, so a view missing there throws from that
      // class.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // The cast assumes the inflated root is a ScrollView; any other root type fails here with
      // ClassCastException after all lookups have passed.
      return new NoonlightSetupWhatIsNoonlightFragmentBinding((ScrollView) rootView, nextButton,
          noonlightInfoText, noonlightInfoTitle, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
