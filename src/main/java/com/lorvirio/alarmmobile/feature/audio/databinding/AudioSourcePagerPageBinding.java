/*
 * Binds the audio_source_pager_page layout, a LinearLayout root with a source image, a text
 * container, and name and content-creator text views. inflate builds the tree and hands its root
 * to bind. bind returns an instance only when all four children are found, so none of its public
 * fields is null, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioSourcePagerPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView audioSourceContentCreator;

  @NonNull
  public final ImageView audioSourceImage;

  @NonNull
  public final AlarmTextView audioSourceName;

  @NonNull
  public final LinearLayout audioTextContainer;

  private AudioSourcePagerPageBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView audioSourceContentCreator, @NonNull ImageView audioSourceImage,
      @NonNull AlarmTextView audioSourceName, @NonNull LinearLayout audioTextContainer) {
    this.rootView = rootView;
    this.audioSourceContentCreator = audioSourceContentCreator;
    this.audioSourceImage = audioSourceImage;
    this.audioSourceName = audioSourceName;
    this.audioTextContainer = audioTextContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSourcePagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached so the returned view is the page root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_source_pager_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSourcePagerPageBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookups search only beneath the root, so the root itself can never satisfy any of
      // these ids.
      id = R.id.audio_source_content_creator;
      AlarmTextView audioSourceContentCreator = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceContentCreator == null) {
        break missingId;
      }

      id = R.id.audio_source_image;
      ImageView audioSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceImage == null) {
        break missingId;
      }

      // E.g. if audio_source_name is missing, the content creator and image have already been
      // found, id holds audio_source_name, and the text container is never searched.
      id = R.id.audio_source_name;
      AlarmTextView audioSourceName = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceName == null) {
        break missingId;
      }

      id = R.id.audio_text_container;
      LinearLayout audioTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioTextContainer == null) {
        break missingId;
      }

      return new AudioSourcePagerPageBinding((LinearLayout) rootView, audioSourceContentCreator,
          audioSourceImage, audioSourceName, audioTextContainer);
    }
    // id still holds the failed lookup's resource, which getResourceName turns into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
