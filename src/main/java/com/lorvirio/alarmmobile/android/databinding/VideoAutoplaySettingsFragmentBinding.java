/*
 * Binds a layout whose root is itself a RecyclerView, so the binding's root and its single view
 * field are the same object. inflate creates the view, and bind wraps it without looking up any
 * child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * ViewBinding for video_autoplay_settings_fragment.xml
 */
public final class VideoAutoplaySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvAutoplaySettings;

  private VideoAutoplaySettingsFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvAutoplaySettings) {
    this.rootView = rootView;
    this.rvAutoplaySettings = rvAutoplaySettings;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAutoplaySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_autoplay_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAutoplaySettingsFragmentBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, a null root is reported here explicitly, naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the list; a root of any other class throws ClassCastException.
    RecyclerView rvAutoplaySettings = (RecyclerView) rootView;

    return new VideoAutoplaySettingsFragmentBinding((RecyclerView) rootView, rvAutoplaySettings);
  }
}
