/*
 * Binds a layout whose LinearLayout root holds one AlarmTextView for an empty search-results
 * message. inflate loads the resource and passes the root to bind, which builds the binding only
 * after the message view is found under the root and throws otherwise.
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
public final class VideoSavedClipEmptyAiSearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView vaiSearchSectionEmptyMessage;

  private VideoSavedClipEmptyAiSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView vaiSearchSectionEmptyMessage) {
    this.rootView = rootView;
    this.vaiSearchSectionEmptyMessage = vaiSearchSectionEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSavedClipEmptyAiSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root bind expects;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_saved_clip_empty_ai_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSavedClipEmptyAiSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error code below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.vai_search_section_empty_message;
      AlarmTextView vaiSearchSectionEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (vaiSearchSectionEmptyMessage == null) {
        break missingId;
      }

      return new VideoSavedClipEmptyAiSearchResultsBinding((LinearLayout) rootView,
          vaiSearchSectionEmptyMessage);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
