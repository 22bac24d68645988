/*
 * Binds the settings title layout: a LinearLayout root with two AlarmTextView children. inflate
 * passes the new root to bind. bind finds the two text views by id and exposes the root a second
 * time as titleLayout, so getRoot and titleLayout return the same object.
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
 * ViewBinding for video_basic_settings_layout.xml
 */
public final class VideoBasicSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView settingsSubtitle;

  @NonNull
  public final AlarmTextView settingsTitle;

  /**
   * Same instance as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout titleLayout;

  private VideoBasicSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView settingsSubtitle, @NonNull AlarmTextView settingsTitle,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.settingsSubtitle = settingsSubtitle;
    this.settingsTitle = settingsTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBasicSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_basic_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBasicSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A missing subtitle or title breaks out with its id kept for the message; titleLayout cannot
    // fail here since it is the root.
    missingId: {
      id = R.id.settings_subtitle;
      AlarmTextView settingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is taken by cast
      // instead.
      LinearLayout titleLayout = (LinearLayout) rootView;

      // Both casts require the root to be a LinearLayout, or a ClassCastException is thrown.
      return new VideoBasicSettingsLayoutBinding((LinearLayout) rootView, settingsSubtitle,
          settingsTitle, titleLayout);
    }
    // Example: with settings_title absent, id holds that id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
