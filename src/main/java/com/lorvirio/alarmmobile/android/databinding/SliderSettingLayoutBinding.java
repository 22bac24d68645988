/*
 * Turns an inflated slider setting layout into typed references to its eleven child views. inflate
 * builds the view tree and hands its root to bind, which looks up each required child by id and
 * passes them all to the private constructor. An instance only holds these references and returns
 * the FrameLayout root from getRoot. If any of the eleven ids is absent, the failure happens once,
 * inside bind, instead of later wherever the view is used.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.ValueIndicatorSeekBar;

public final class SliderSettingLayoutBinding implements ViewBinding {
  /**
   * Root of the bound layout. bind casts the passed view to FrameLayout only after all lookups
   * succeed, so a root of another class throws ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final LinearLayout minMaxTextLayout;

  @NonNull
  public final TextView minText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout sliderLayout;

  @NonNull
  public final LinearLayout sliderMainLayout;

  @NonNull
  public final TextView sliderSettingDescription;

  @NonNull
  public final TextView sliderSettingTitle;

  @NonNull
  public final ValueIndicatorSeekBar valueIndicatorSeekBar;

  private SliderSettingLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView helpText,
      @NonNull ImageView leftImage, @NonNull TextView maxText,
      @NonNull LinearLayout minMaxTextLayout, @NonNull TextView minText,
      @NonNull ImageView rightImage, @NonNull LinearLayout sliderLayout,
      @NonNull LinearLayout sliderMainLayout, @NonNull TextView sliderSettingDescription,
      @NonNull TextView sliderSettingTitle, @NonNull ValueIndicatorSeekBar valueIndicatorSeekBar) {
    this.rootView = rootView;
    this.helpText = helpText;
    this.leftImage = leftImage;
    this.maxText = maxText;
    this.minMaxTextLayout = minMaxTextLayout;
    this.minText = minText;
    this.rightImage = rightImage;
    this.sliderLayout = sliderLayout;
    this.sliderMainLayout = sliderMainLayout;
    this.sliderSettingDescription = sliderSettingDescription;
    this.sliderSettingTitle = sliderSettingTitle;
    this.valueIndicatorSeekBar = valueIndicatorSeekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent, while the parent still supplies layout parameters. Attaching here would make inflate
    // return the parent, and bind would then search for the ids under the wrong view.
    View root = inflater.inflate(R.layout.slider_setting_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is attached before bind runs, so a missing id still throws after the view has been
    // added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first lookup that returns null, and id still holds
    // that lookup's id. Lookups run in the order below, so if several ids are absent only the
    // first is reported: help_text ahead of left_image, and so on.
    missingId: {
      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.min_max_text_layout;
      LinearLayout minMaxTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (minMaxTextLayout == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.slider_layout;
      LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.slider_main_layout;
      LinearLayout sliderMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderMainLayout == null) {
        break missingId;
      }

      id = R.id.slider_setting_description;
      TextView sliderSettingDescription = ViewBindings.findChildViewById(rootView, id);
      if (sliderSettingDescription == null) {
        break missingId;
      }

      id = R.id.slider_setting_title;
      TextView sliderSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderSettingTitle == null) {
        break missingId;
      }

      id = R.id.value_indicator_seek_bar;
      ValueIndicatorSeekBar valueIndicatorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (valueIndicatorSeekBar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new SliderSettingLayoutBinding((FrameLayout) rootView, helpText, leftImage, maxText,
          minMaxTextLayout, minText, rightImage, sliderLayout, sliderMainLayout,
          sliderSettingDescription, sliderSettingTitle, valueIndicatorSeekBar);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
