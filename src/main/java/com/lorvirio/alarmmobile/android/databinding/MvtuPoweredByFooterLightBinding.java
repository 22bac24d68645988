/*
 * Binds a footer view that is itself a TintableImageView; MvtuFilteringGroupsViewBinding.bind uses
 * it for its optional branded footer.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class MvtuPoweredByFooterLightBinding implements ViewBinding {
  @NonNull
  private final TintableImageView rootView;

  /**
   * Same object as rootView, exposed publicly.
   */
  @NonNull
  public final TintableImageView root;

  private MvtuPoweredByFooterLightBinding(@NonNull TintableImageView rootView,
      @NonNull TintableImageView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public TintableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuPoweredByFooterLightBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView; a view that is not a TintableImageView
    // fails in the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TintableImageView root = (TintableImageView) rootView;

    return new MvtuPoweredByFooterLightBinding((TintableImageView) rootView, root);
  }
}
