/*
 * Gives typed access to the tile header layout's title and navigation arrow. The static bind
 * method requires both views beneath a ConstraintLayout root, and the tile binding calls it on the
 * header view it finds.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCareGiverTileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView tileHeaderNavigationArrow;

  @NonNull
  public final AlarmTextView tileHeaderTitle;

  private AmbientCareGiverTileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView tileHeaderNavigationArrow, @NonNull AlarmTextView tileHeaderTitle) {
    this.rootView = rootView;
    this.tileHeaderNavigationArrow = tileHeaderNavigationArrow;
    this.tileHeaderTitle = tileHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The method looks up the arrow first and then the title. The first one that is absent is the
   * one named in the exception. A root that is not a ConstraintLayout fails at the cast, only
   * after both lookups have succeeded.
   */
  @NonNull
  public static AmbientCareGiverTileHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tile_header_navigation_arrow;
      RtlImageView tileHeaderNavigationArrow = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderNavigationArrow == null) {
        break missingId;
      }

      id = R.id.tile_header_title;
      AlarmTextView tileHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderTitle == null) {
        break missingId;
      }

      // The two arguments have different types, so swapping them would not compile.
      return new AmbientCareGiverTileHeaderBinding((ConstraintLayout) rootView,
          tileHeaderNavigationArrow, tileHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
