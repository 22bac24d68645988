/*
 * Binds an informative text row for document settings: a LinearLayout root with one required
 * TextView. inflate builds document_settings_informative_bottom_item, attaches it to the parent
 * only on request, and hands the root to bind. bind throws a NullPointerException naming
 * bottom_group_informative_text_view when that text view is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class DocumentSettingsInformativeBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomGroupInformativeTextView;

  private DocumentSettingsInformativeBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomGroupInformativeTextView) {
    this.rootView = rootView;
    this.bottomGroupInformativeTextView = bottomGroupInformativeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSettingsInformativeBottomItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params without adding the view. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.document_settings_informative_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSettingsInformativeBottomItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_group_informative_text_view;
      // The lookup covers the root's subtree. If it returns null, the block breaks with id still
      // set to this ID for the message.
      TextView bottomGroupInformativeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroupInformativeTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws a ClassCastException here.
      return new DocumentSettingsInformativeBottomItemBinding((LinearLayout) rootView,
          bottomGroupInformativeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
