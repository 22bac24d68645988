/*
 * Binds a layout with a LinearLayout root holding a tab layout and a view pager, and exposes both
 * as typed fields. inflate builds the layout from its resource and passes it to bind. bind looks
 * up the tab layout first, then the pager, and throws naming the first id it cannot find.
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
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;

public final class CameraInstallationsSetupNetworkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedTabLayout slidingTabLayout;

  @NonNull
  public final AlarmRTLViewPager viewPager;

  private CameraInstallationsSetupNetworkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedTabLayout slidingTabLayout, @NonNull AlarmRTLViewPager viewPager) {
    this.rootView = rootView;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallationsSetupNetworkFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below, and only when
    // attachToParent is true, which then needs parent non-null.
    View root = inflater.inflate(R.layout.camera_installations_setup_network_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraInstallationsSetupNetworkFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters for the message: with both views absent, only sliding_tab_layout is
      // reported.
      id = R.id.sliding_tab_layout;
      BrandedTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AlarmRTLViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a wrong root type fails with
      // ClassCastException rather than the missing-view error.
      return new CameraInstallationsSetupNetworkFragmentBinding((LinearLayout) rootView,
          slidingTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
