/*
 * Wraps a root view and its one required AlarmTextView child, which bind finds through
 * ViewBindings.findChildViewById. If that child is absent, bind throws a NullPointerException
 * carrying the child's resource name instead of returning a binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class LiveVideoTextViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmTextView tvNotSupported;

  private LiveVideoTextViewLayoutBinding(@NonNull View rootView,
      @NonNull AlarmTextView tvNotSupported) {
    this.rootView = rootView;
    this.tvNotSupported = tvNotSupported;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoTextViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_not_supported;
      AlarmTextView tvNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupported == null) {
        break missingId;
      }

      return new LiveVideoTextViewLayoutBinding(rootView, tvNotSupported);
    }
    // Reached only through the break above, so id is always R.id.tv_not_supported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
