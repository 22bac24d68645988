/*
 * Gives typed access to a LinearLayout root holding a glyph image, a description text, a header
 * row and a radio group. inflate builds R.layout.saved_clips_filter_options_header and delegates
 * to bind. bind requires four children by ID and reuses the root itself as the wrapper field. If
 * any child is absent, bind throws a NullPointerException naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SavedClipsFilterOptionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clipsFilterOptionsButtonGlyph;

  @NonNull
  public final AlarmTextView clipsFilterOptionsDescription;

  /**
   * This is a child found by ID, distinct from the root, unlike clipsFilterOptionsWrapper.
   */
  @NonNull
  public final LinearLayout clipsFilterOptionsHeader;

  @NonNull
  public final RadioGroup clipsFilterOptionsRadioGroup;

  /**
   * This is the root itself, so it and rootView refer to one object.
   */
  @NonNull
  public final LinearLayout clipsFilterOptionsWrapper;

  private SavedClipsFilterOptionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clipsFilterOptionsButtonGlyph,
      @NonNull AlarmTextView clipsFilterOptionsDescription,
      @NonNull LinearLayout clipsFilterOptionsHeader,
      @NonNull RadioGroup clipsFilterOptionsRadioGroup,
      @NonNull LinearLayout clipsFilterOptionsWrapper) {
    this.rootView = rootView;
    this.clipsFilterOptionsButtonGlyph = clipsFilterOptionsButtonGlyph;
    this.clipsFilterOptionsDescription = clipsFilterOptionsDescription;
    this.clipsFilterOptionsHeader = clipsFilterOptionsHeader;
    this.clipsFilterOptionsRadioGroup = clipsFilterOptionsRadioGroup;
    this.clipsFilterOptionsWrapper = clipsFilterOptionsWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedClipsFilterOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies layout params during inflation, even with attach false.
    // With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.saved_clips_filter_options_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedClipsFilterOptionsHeaderBinding bind(@NonNull View rootView) {
    // This is updated before each lookup so that the break path can report which ID was absent.
    int id;
    missingId: {
      id = R.id.clips_filter_options_button_glyph;
      ImageView clipsFilterOptionsButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_options_description;
      AlarmTextView clipsFilterOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsDescription == null) {
        break missingId;
      }

      id = R.id.clips_filter_options_header;
      LinearLayout clipsFilterOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_options_radio_group;
      RadioGroup clipsFilterOptionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsRadioGroup == null) {
        break missingId;
      }

      // The wrapper is not looked up, because it is the root. This cast, made after all four
      // checks, is where a root that is not a LinearLayout fails.
      LinearLayout clipsFilterOptionsWrapper = (LinearLayout) rootView;

      return new SavedClipsFilterOptionsHeaderBinding((LinearLayout) rootView,
          clipsFilterOptionsButtonGlyph, clipsFilterOptionsDescription, clipsFilterOptionsHeader,
          clipsFilterOptionsRadioGroup, clipsFilterOptionsWrapper);
    }
    // getResourceName turns the failed ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
