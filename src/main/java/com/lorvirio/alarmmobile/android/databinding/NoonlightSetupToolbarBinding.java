/*
 * Binds the toolbar layout that the setup screens include: a LinearLayout root with back and close
 * images and a header text. bind checks the three children in order and throws with the first
 * missing one's resource name. The screen bindings call it on their own toolbar child, so its
 * error can surface from their bind too.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class NoonlightSetupToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each image is looked up by its own id, so the back and close views are always distinct
   * children.
   */
  @NonNull
  public final RtlImageView noonlightBackButton;

  @NonNull
  public final RtlImageView noonlightCloseButton;

  @NonNull
  public final AlarmTextView noonlightHeaderText;

  private NoonlightSetupToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull RtlImageView noonlightBackButton, @NonNull RtlImageView noonlightCloseButton,
      @NonNull AlarmTextView noonlightHeaderText) {
    this.rootView = rootView;
    this.noonlightBackButton = noonlightBackButton;
    this.noonlightCloseButton = noonlightCloseButton;
    this.noonlightHeaderText = noonlightHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the screen bindings, this method nests no further binds, so all of its failures come
   * from these three lookups or the root cast.
   */
  @NonNull
  public static NoonlightSetupToolbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.noonlight_back_button;
      RtlImageView noonlightBackButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightBackButton == null) {
        break missingId;
      }

      id = R.id.noonlight_close_button;
      RtlImageView noonlightCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCloseButton == null) {
        break missingId;
      }

      id = R.id.noonlight_header_text;
      AlarmTextView noonlightHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightHeaderText == null) {
        break missingId;
      }

      // The root is cast after all three lookups succeed. A root other than a LinearLayout throws
      // ClassCastException even though its children were found.
      return new NoonlightSetupToolbarBinding((LinearLayout) rootView, noonlightBackButton,
          noonlightCloseButton, noonlightHeaderText);
    }
    // Only the three toolbar ids can reach here. For example, if the close image is absent, the
    // message ends in id/noonlight_close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
