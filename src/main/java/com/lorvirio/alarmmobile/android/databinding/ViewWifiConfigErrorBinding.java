/*
 * Binds an error view made of a ConstraintLayout root, a retry ActionButton, an ImageView, and
 * primary and secondary TextViews. Only bind is provided, so the caller must pass a view already
 * inflated or included elsewhere. bind looks up the four children in a fixed order and throws for
 * the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;

public final class ViewWifiConfigErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnRetry;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorPrimaryText;

  @NonNull
  public final TextView errorSecondaryText;

  private ViewWifiConfigErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnRetry, @NonNull ImageView errorImage,
      @NonNull TextView errorPrimaryText, @NonNull TextView errorSecondaryText) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorImage = errorImage;
    this.errorPrimaryText = errorPrimaryText;
    this.errorSecondaryText = errorSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout only at construction, after all four lookups succeed. A
   * wrong root type therefore surfaces as ClassCastException only when every child is present.
   */
  @NonNull
  public static ViewWifiConfigErrorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Order matters for the error: if both errorImage and errorSecondaryText are absent, the
      // search stops at errorImage and only that ID is reported.
      id = R.id.btnRetry;
      ActionButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorPrimaryText;
      TextView errorPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (errorPrimaryText == null) {
        break missingId;
      }

      id = R.id.errorSecondaryText;
      TextView errorSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (errorSecondaryText == null) {
        break missingId;
      }

      return new ViewWifiConfigErrorBinding((ConstraintLayout) rootView, btnRetry, errorImage,
          errorPrimaryText, errorSecondaryText);
    }
    // id still holds the value assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
