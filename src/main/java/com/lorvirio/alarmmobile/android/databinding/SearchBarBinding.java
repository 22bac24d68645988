/*
 * Binds a search bar whose LinearLayout root contains a single EditText; bind requires that
 * EditText and is the only way to create the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // The labelled block holds the success path, so leaving it means the search_edit_text lookup
    // returned null, and id then names that view for the message.
    int id;
    missingId: {
      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException even after
      // the EditText has been found.
      return new SearchBarBinding((LinearLayout) rootView, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
