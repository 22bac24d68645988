/*
 * Binds the edit dashboard fragment layout: the root FrameLayout, a no_devices_text label and an
 * AlarmRecyclerView. inflate builds the layout and hands the root to bind. bind reuses the root as
 * editDashboardLayout, looks up the two children in order, and throws naming the first one
 * missing.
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
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class EditDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, set by a cast in bind, so getRoot and this field return
   * one view.
   */
  @NonNull
  public final FrameLayout editDashboardLayout;

  @NonNull
  public final AlarmTextView noDevicesText;

  @NonNull
  public final AlarmRecyclerView recyclerViewId;

  private EditDashboardFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout editDashboardLayout, @NonNull AlarmTextView noDevicesText,
      @NonNull AlarmRecyclerView recyclerViewId) {
    this.rootView = rootView;
    this.editDashboardLayout = editDashboardLayout;
    this.noDevicesText = noDevicesText;
    this.recyclerViewId = recyclerViewId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDashboardFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // This field is taken from the root by cast instead of by lookup, because
      // ViewBindings.findChildViewById searches only below the given view. A non-FrameLayout root
      // throws ClassCastException here, before any lookup.
      FrameLayout editDashboardLayout = (FrameLayout) rootView;

      // no_devices_text is checked before recycler_view_id, so when both are absent only
      // no_devices_text is reported.
      id = R.id.no_devices_text;
      AlarmTextView noDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesText == null) {
        break missingId;
      }

      id = R.id.recycler_view_id;
      AlarmRecyclerView recyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewId == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the first two constructor arguments are the
      // same FrameLayout.
      return new EditDashboardFragmentBinding((FrameLayout) rootView, editDashboardLayout,
          noDevicesText, recyclerViewId);
    }
    // Example: if only recycler_view_id is missing, id holds R.id.recycler_view_id at the break,
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
