/*
 * Binds a LinearLayout holding a description text and a BrandedProgressBar. It looks both up by ID
 * in that order and throws a NullPointerException naming the first one that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class CardIntercomLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView loadingDescription;

  /**
   * Typed as BrandedProgressBar, so a view of any other class under loading_indicator fails with
   * ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final BrandedProgressBar loadingIndicator;

  private CardIntercomLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView loadingDescription,
      @NonNull BrandedProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.loadingDescription = loadingDescription;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardIntercomLoadingLayoutBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried; after a break it is the one that failed.
    int id;
    missingId: {
      id = R.id.loading_description;
      AlarmTextView loadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (loadingDescription == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      BrandedProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; CardIntercomLayoutBinding passes in the view it
      // found under connecting_layout.
      return new CardIntercomLoadingLayoutBinding((LinearLayout) rootView, loadingDescription,
          loadingIndicator);
    }
    // Resolves the numeric ID to its resource name so that the error message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
