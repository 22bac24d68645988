/*
 * Binds the V2 open/close device fragment layout, a FrameLayout holding a no-device text and an
 * included connected-device layout. inflate builds the view tree and hands its root to bind. bind
 * finds the two children in order and delegates the included subtree to
 * OpenCloseDeviceConnectedLayoutBinding.bind, so the nested binding is complete before this one is
 * constructed.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class OpenCloseDeviceFragmentV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmTextView noDeviceFoundText;

  /**
   * Nested binding for the included layout; its views are reached through this field, e.g.
   * openCloseDeviceConnectedLayout.commandButtons.
   */
  @NonNull
  public final OpenCloseDeviceConnectedLayoutBinding openCloseDeviceConnectedLayout;

  private OpenCloseDeviceFragmentV2Binding(@NonNull FrameLayout rootView,
      @NonNull AlarmTextView noDeviceFoundText,
      @NonNull OpenCloseDeviceConnectedLayoutBinding openCloseDeviceConnectedLayout) {
    this.rootView = rootView;
    this.noDeviceFoundText = noDeviceFoundText;
    this.openCloseDeviceConnectedLayout = openCloseDeviceConnectedLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCloseDeviceFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets parent supply layout
    // params while bind still receives the inflated root rather than the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.open_close_device_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenCloseDeviceFragmentV2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.no_device_found_text;
      AlarmTextView noDeviceFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceFoundText == null) {
        break missingId;
      }

      id = R.id.open_close_device_connected_layout;
      // Found as a plain View because it is bound through its own binding class below.
      View openCloseDeviceConnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCloseDeviceConnectedLayout == null) {
        break missingId;
      }
      // A missing view inside the included layout throws from the nested bind with that view's id,
      // not from this method's handler.
      OpenCloseDeviceConnectedLayoutBinding binding_openCloseDeviceConnectedLayout = OpenCloseDeviceConnectedLayoutBinding.bind(openCloseDeviceConnectedLayout);

      return new OpenCloseDeviceFragmentV2Binding((FrameLayout) rootView, noDeviceFoundText,
          binding_openCloseDeviceConnectedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
