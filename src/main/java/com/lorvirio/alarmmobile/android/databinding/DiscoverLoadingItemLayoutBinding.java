/*
 * Binds a loading list item whose root is a MaterialCardView holding a progress bar. inflate
 * builds the item from discover_loading_item_layout, adds it to the parent only on request, and
 * passes the root to bind. bind checks for the progress bar and exposes the card twice: as
 * getRoot() and as loadingCard.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class DiscoverLoadingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BrandedProgressBar discoverProgressBar;

  @NonNull
  public final MaterialCardView loadingCard;

  private DiscoverLoadingItemLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull BrandedProgressBar discoverProgressBar, @NonNull MaterialCardView loadingCard) {
    this.rootView = rootView;
    this.discoverProgressBar = discoverProgressBar;
    this.loadingCard = loadingCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverLoadingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout params without adding the view to
    // it. The view is added below only when attachToParent is true. A true flag with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.discover_loading_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverLoadingItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.discover_progress_bar;
      BrandedProgressBar discoverProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discoverProgressBar == null) {
        break missingId;
      }

      // loadingCard is the root itself, so loadingCard and getRoot() are the same object. The cast
      // throws a ClassCastException if the root is not a MaterialCardView.
      MaterialCardView loadingCard = (MaterialCardView) rootView;

      return new DiscoverLoadingItemLayoutBinding((MaterialCardView) rootView, discoverProgressBar,
          loadingCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
