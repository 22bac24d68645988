/*
 * Gives typed access to the four required views of the layout it is bound to: a title, two
 * description texts and a next button. It offers only bind, so the view must already be inflated
 * elsewhere. bind looks up each view by id in order and throws a NullPointerException naming the
 * first one missing, and the root must be a ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class PlugInDeviceFragmentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView ledInDescription;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView plugInDescription;

  @NonNull
  public final AlarmTextView title;

  /**
   * Private; bind calls it only once all four lookups have returned non-null.
   */
  private PlugInDeviceFragmentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView ledInDescription, @NonNull ActionButton nextButton,
      @NonNull AlarmTextView plugInDescription, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.ledInDescription = ledInDescription;
    this.nextButton = nextButton;
    this.plugInDescription = plugInDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlugInDeviceFragmentV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the return, so the throw below sees id set to the view that failed; if
    // next_button is absent, led_in_description was found, id holds R.id.next_button and the
    // message names it.
    missingId: {
      id = R.id.led_in_description;
      AlarmTextView ledInDescription = ViewBindings.findChildViewById(rootView, id);
      if (ledInDescription == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.plug_in_description;
      AlarmTextView plugInDescription = ViewBindings.findChildViewById(rootView, id);
      if (plugInDescription == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root only after every lookup succeeds; a root of any other type throws a
      // ClassCastException here.
      return new PlugInDeviceFragmentV2Binding((ConstraintLayout) rootView, ledInDescription,
          nextButton, plugInDescription, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
