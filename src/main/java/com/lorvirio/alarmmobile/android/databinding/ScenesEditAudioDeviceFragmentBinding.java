/*
 * Binds the audio device editing screen: a ScrollView root with a source selection container and
 * row, two prompt texts, the source glyph and name, and a RecyclerView for choosing zones. inflate
 * builds the view hierarchy detached and hands its root to bind. bind looks up seven child views
 * by id in a fixed order and stops at the first one that is absent. The result exposes those views
 * as final fields, so a caller keeps one instance per inflated layout instead of repeating
 * findViewById.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ScenesEditAudioDeviceFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout audioSelectSourceContainer;

  @NonNull
  public final AlarmTextView audioSelectSourcePrompt;

  @NonNull
  public final LinearLayout audioSelectSourceRow;

  @NonNull
  public final AlarmTextView audioSelectZonePrompt;

  /**
   * bind only finds this RecyclerView; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView audioSelectZonesRecyclerView;

  @NonNull
  public final ImageView audioSourceGlyph;

  @NonNull
  public final AlarmTextView audioSourceName;

  private ScenesEditAudioDeviceFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout audioSelectSourceContainer,
      @NonNull AlarmTextView audioSelectSourcePrompt, @NonNull LinearLayout audioSelectSourceRow,
      @NonNull AlarmTextView audioSelectZonePrompt,
      @NonNull RecyclerView audioSelectZonesRecyclerView, @NonNull ImageView audioSourceGlyph,
      @NonNull AlarmTextView audioSourceName) {
    this.rootView = rootView;
    this.audioSelectSourceContainer = audioSelectSourceContainer;
    this.audioSelectSourcePrompt = audioSelectSourcePrompt;
    this.audioSelectSourceRow = audioSelectSourceRow;
    this.audioSelectZonePrompt = audioSelectZonePrompt;
    this.audioSelectZonesRecyclerView = audioSelectZonesRecyclerView;
    this.audioSourceGlyph = audioSourceGlyph;
    this.audioSourceName = audioSourceName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesEditAudioDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument form with a null parent and false, so the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenesEditAudioDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root;
    // attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.scenes_edit_audio_device_fragment, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenesEditAudioDeviceFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Leaving this labelled block early is the only way to reach the exception below, because
    // every complete pass returns from inside it.
    missingId: {
      id = R.id.audio_select_source_container;
      // findChildViewById searches beneath rootView and returns its generic result typed to the
      // variable, so a view with this id but of another type throws ClassCastException on
      // assignment.
      LinearLayout audioSelectSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectSourceContainer == null) {
        break missingId;
      }

      id = R.id.audio_select_source_prompt;
      AlarmTextView audioSelectSourcePrompt = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectSourcePrompt == null) {
        break missingId;
      }

      id = R.id.audio_select_source_row;
      LinearLayout audioSelectSourceRow = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectSourceRow == null) {
        break missingId;
      }

      id = R.id.audio_select_zone_prompt;
      AlarmTextView audioSelectZonePrompt = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectZonePrompt == null) {
        break missingId;
      }

      id = R.id.audio_select_zones_recycler_view;
      RecyclerView audioSelectZonesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectZonesRecyclerView == null) {
        break missingId;
      }

      id = R.id.audio_source_glyph;
      ImageView audioSourceGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceGlyph == null) {
        break missingId;
      }

      id = R.id.audio_source_name;
      AlarmTextView audioSourceName = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceName == null) {
        break missingId;
      }

      // The root is cast to ScrollView last, after all seven children have been found.
      return new ScenesEditAudioDeviceFragmentBinding((ScrollView) rootView,
          audioSelectSourceContainer, audioSelectSourcePrompt, audioSelectSourceRow,
          audioSelectZonePrompt, audioSelectZonesRecyclerView, audioSourceGlyph, audioSourceName);
    }
    // For example, if audio_select_zone_prompt is absent, the four earlier lookups have succeeded
    // and id holds R.id.audio_select_zone_prompt. The message names that resource even when later
    // views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
