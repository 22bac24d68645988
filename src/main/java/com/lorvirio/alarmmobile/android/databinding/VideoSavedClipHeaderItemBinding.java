/*
 * Binds a header layout made of a LinearLayout root with one AlarmTextView. Both ways in end in
 * bind, which looks the header up by id and wraps root and header together, or throws a
 * NullPointerException naming the id when the header is absent.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Provides direct references to the Views in the layout associated with a corresponding
 * XML layout resource.
 */
public final class VideoSavedClipHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView videoSavedClipHeader;

  private VideoSavedClipHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView videoSavedClipHeader) {
    this.rootView = rootView;
    this.videoSavedClipHeader = videoSavedClipHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSavedClipHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_saved_clip_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSavedClipHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_saved_clip_header;
      // findChildViewById is generic, so the result is cast to AlarmTextView on assignment; a view
      // of another class under this id raises a ClassCastException rather than the missing-view
      // error.
      AlarmTextView videoSavedClipHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipHeader == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new VideoSavedClipHeaderItemBinding((LinearLayout) rootView, videoSavedClipHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
