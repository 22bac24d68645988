/*
 * Binds a LinearLayout root that holds two Buttons with ids production_button and staging_button.
 * There is no inflate, so the caller inflates the layout and passes its root to bind. bind looks
 * up production_button first, then staging_button, and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SkybellInstallationLocationPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button productionButton;

  @NonNull
  public final Button stagingButton;

  private SkybellInstallationLocationPageBinding(@NonNull LinearLayout rootView,
      @NonNull Button productionButton, @NonNull Button stagingButton) {
    this.rootView = rootView;
    this.productionButton = productionButton;
    this.stagingButton = stagingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkybellInstallationLocationPageBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // Both lookups break to the same error path, and only a full match reaches the return.
    missingId: {
      id = R.id.production_button;
      Button productionButton = ViewBindings.findChildViewById(rootView, id);
      if (productionButton == null) {
        break missingId;
      }

      // This id is assigned only after production_button has been found, so a failure here reports
      // staging_button.
      id = R.id.staging_button;
      Button stagingButton = ViewBindings.findChildViewById(rootView, id);
      if (stagingButton == null) {
        break missingId;
      }

      // The two Buttons share a type, so this argument order alone keeps production and staging
      // from being swapped.
      return new SkybellInstallationLocationPageBinding((LinearLayout) rootView, productionButton,
          stagingButton);
    }
    // The numeric id is turned into its resource name so the message points to the absent button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
