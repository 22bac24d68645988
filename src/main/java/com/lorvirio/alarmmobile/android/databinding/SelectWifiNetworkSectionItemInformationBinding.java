/*
 * Binds a card holding an information text and a branded progress bar, found by id below a
 * MaterialCardView root. bind resolves the text first and the bar second, so if both are missing
 * the error names information. On success it returns the binding with the cast root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class SelectWifiNetworkSectionItemInformationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView information;

  /**
   * The binding sets no state on the bar or the text, so callers decide which of them is visible.
   */
  @NonNull
  public final BrandedProgressBar loadingBar;

  private SelectWifiNetworkSectionItemInformationBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView information, @NonNull BrandedProgressBar loadingBar) {
    this.rootView = rootView;
    this.information = information;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNetworkSectionItemInformationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.information;
      AlarmTextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      BrandedProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new SelectWifiNetworkSectionItemInformationBinding((MaterialCardView) rootView,
          information, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException. For example, when only the bar is
    // absent, the message is "Missing required view with ID: " followed by the full resource name
    // of loading_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
