/*
 * Binds a cancel-command layout: a ConstraintLayout root with a banner image, a button and a
 * description text. A caller passes an already inflated view to bind. bind looks up the three
 * children by id in order, throws a NullPointerException naming the first absent one, and
 * otherwise casts the root and builds the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CancelCommandFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelCommandBanner;

  @NonNull
  public final AlarmButton cancelCommandButton;

  @NonNull
  public final AlarmTextView cancelCommandDescription;

  /**
   * Private so every instance comes from bind with all three views already found.
   */
  private CancelCommandFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelCommandBanner, @NonNull AlarmButton cancelCommandButton,
      @NonNull AlarmTextView cancelCommandDescription) {
    this.rootView = rootView;
    this.cancelCommandBanner = cancelCommandBanner;
    this.cancelCommandButton = cancelCommandButton;
    this.cancelCommandDescription = cancelCommandDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelCommandFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // These ids are in camelCase form, so the reported name ends in, for example,
      // id/cancelCommandBanner when the banner is absent.
      id = R.id.cancelCommandBanner;
      ImageView cancelCommandBanner = ViewBindings.findChildViewById(rootView, id);
      if (cancelCommandBanner == null) {
        break missingId;
      }

      id = R.id.cancelCommandButton;
      AlarmButton cancelCommandButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCommandButton == null) {
        break missingId;
      }

      id = R.id.cancelCommandDescription;
      AlarmTextView cancelCommandDescription = ViewBindings.findChildViewById(rootView, id);
      if (cancelCommandDescription == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a root of another type throws
      // ClassCastException only after all children are found.
      return new CancelCommandFragmentBinding((ConstraintLayout) rootView, cancelCommandBanner,
          cancelCommandButton, cancelCommandDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
