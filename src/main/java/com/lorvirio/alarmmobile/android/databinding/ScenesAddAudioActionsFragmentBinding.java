/*
 * Binds the audio actions screen: a ScrollView root holding three selectable list items, for
 * muting, turning off and turning on zones. inflate inflates the layout detached, optionally
 * attaches it, and passes the root to bind. bind finds each item by id and wraps it in its own
 * AlarmSelectableListItemViewBinding. The lookups run in a fixed order inside a labelled block,
 * and the first missing id ends the block and becomes an exception that names that resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ScenesAddAudioActionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of these three fields is a nested binding, so callers reach an item's child views through
   * it rather than through a raw View.
   */
  @NonNull
  public final AlarmSelectableListItemViewBinding scenesAudioMuteZones;

  @NonNull
  public final AlarmSelectableListItemViewBinding scenesAudioTurnOffZones;

  @NonNull
  public final AlarmSelectableListItemViewBinding scenesAudioTurnOnZones;

  private ScenesAddAudioActionsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmSelectableListItemViewBinding scenesAudioMuteZones,
      @NonNull AlarmSelectableListItemViewBinding scenesAudioTurnOffZones,
      @NonNull AlarmSelectableListItemViewBinding scenesAudioTurnOnZones) {
    this.rootView = rootView;
    this.scenesAudioMuteZones = scenesAudioMuteZones;
    this.scenesAudioTurnOffZones = scenesAudioTurnOffZones;
    this.scenesAudioTurnOnZones = scenesAudioTurnOnZones;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesAddAudioActionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root has no layout parent until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenesAddAudioActionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the return value as the inflated root
    // rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.scenes_add_audio_actions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenesAddAudioActionsFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every successful path returns inside this labelled block, so the code after it runs only
    // when a lookup came back null.
    missingId: {
      id = R.id.scenes_audio_mute_zones;
      View scenesAudioMuteZones = ViewBindings.findChildViewById(rootView, id);
      if (scenesAudioMuteZones == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding before the next id is looked up.
      AlarmSelectableListItemViewBinding binding_scenesAudioMuteZones = AlarmSelectableListItemViewBinding.bind(scenesAudioMuteZones);

      id = R.id.scenes_audio_turn_off_zones;
      View scenesAudioTurnOffZones = ViewBindings.findChildViewById(rootView, id);
      if (scenesAudioTurnOffZones == null) {
        break missingId;
      }
      AlarmSelectableListItemViewBinding binding_scenesAudioTurnOffZones = AlarmSelectableListItemViewBinding.bind(scenesAudioTurnOffZones);

      id = R.id.scenes_audio_turn_on_zones;
      View scenesAudioTurnOnZones = ViewBindings.findChildViewById(rootView, id);
      if (scenesAudioTurnOnZones == null) {
        break missingId;
      }
      AlarmSelectableListItemViewBinding binding_scenesAudioTurnOnZones = AlarmSelectableListItemViewBinding.bind(scenesAudioTurnOnZones);

      // This cast expects the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new ScenesAddAudioActionsFragmentBinding((ScrollView) rootView,
          binding_scenesAudioMuteZones, binding_scenesAudioTurnOffZones,
          binding_scenesAudioTurnOnZones);
    }
    // For example, if the turn-off item is absent, id still holds
    // R.id.scenes_audio_turn_off_zones, and getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
