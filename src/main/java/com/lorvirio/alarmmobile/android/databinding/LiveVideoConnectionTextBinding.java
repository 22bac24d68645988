/*
 * Binds an existing view tree to its single slow-connection text view. bind looks up that one ID
 * and either returns a binding or throws an exception naming the ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class LiveVideoConnectionTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView videoSlowConnectionText;

  /**
   * Private; bind is the only caller and has already checked the text view against null.
   */
  private LiveVideoConnectionTextBinding(@NonNull View rootView,
      @NonNull TextView videoSlowConnectionText) {
    this.rootView = rootView;
    this.videoSlowConnectionText = videoSlowConnectionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoConnectionTextBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error path can name it.
    int id;
    missingId: {
      id = R.id.video_slow_connection_text;
      // Searches descendants only; it yields null if no child carries this ID.
      TextView videoSlowConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (videoSlowConnectionText == null) {
        break missingId;
      }

      return new LiveVideoConnectionTextBinding(rootView, videoSlowConnectionText);
    }
    // Runs only after the break, turning the ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
