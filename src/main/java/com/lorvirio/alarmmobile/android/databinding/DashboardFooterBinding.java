/*
 * Binds the dashboard footer layout, a LinearLayout root holding one image. inflate builds it from
 * the layout resource and passes it to bind, which finds the image by id or throws, naming that
 * id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class DashboardFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dashboardFooterImage;

  private DashboardFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dashboardFooterImage) {
    this.rootView = rootView;
    this.dashboardFooterImage = dashboardFooterImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below via addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // With a single lookup, the only id this error can ever name is dashboard_footer_image.
      id = R.id.dashboard_footer_image;
      ImageView dashboardFooterImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFooterImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DashboardFooterBinding((LinearLayout) rootView, dashboardFooterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
