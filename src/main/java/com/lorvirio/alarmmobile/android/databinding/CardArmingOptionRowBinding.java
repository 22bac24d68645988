/*
 * Inflates or binds a checkbox row whose LinearLayout root holds one BrandedCheckBox. Both inflate
 * paths end in bind(), which finds the checkbox by ID or throws an exception naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public final class CardArmingOptionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedCheckBox controlCheckbox;

  private CardArmingOptionRowBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedCheckBox controlCheckbox) {
    this.rootView = rootView;
    this.controlCheckbox = controlCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardArmingOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout_ attributes of the root are not applied and the
    // row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardArmingOptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return parent instead
    // of the inflated row, and attaching is done by hand below. A non-null parent still supplies
    // layout params, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_arming_option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardArmingOptionRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.control_checkbox;
      BrandedCheckBox controlCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (controlCheckbox == null) {
        break missingId;
      }

      // The cast happens after the checkbox is found, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CardArmingOptionRowBinding((LinearLayout) rootView, controlCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
