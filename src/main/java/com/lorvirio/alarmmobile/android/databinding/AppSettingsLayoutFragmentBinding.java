/*
 * Binds the app_settings_layout_fragment layout, whose root is a LinearLayout, to typed references
 * for the root itself plus a ProgressBar and a RecyclerView. inflate creates the view tree and
 * passes it to bind, which either returns a binding with all fields non-null or throws naming the
 * first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class AppSettingsLayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView settingsPlaceholderId;

  private AppSettingsLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView settingsPlaceholderId) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.settingsPlaceholderId = settingsPlaceholderId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; the view is added to it below when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.app_settings_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsLayoutFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here before any missing-view check can run.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settings_placeholder_id;
      RecyclerView settingsPlaceholderId = ViewBindings.findChildViewById(rootView, id);
      if (settingsPlaceholderId == null) {
        break missingId;
      }

      // Both the rootView and mainLayout arguments are the same view, cast twice.
      return new AppSettingsLayoutFragmentBinding((LinearLayout) rootView, mainLayout, progressBar,
          settingsPlaceholderId);
    }
    // Example: with progress_bar missing, id is R.id.progress_bar and the RecyclerView lookup
    // never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
