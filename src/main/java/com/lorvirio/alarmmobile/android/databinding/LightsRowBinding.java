/*
 * Holds typed references to every view a light row needs, so callers skip repeated id lookups.
 * inflate builds the row from the lights_row layout and hands the new root to bind. bind checks
 * each required id in a fixed order, then either fills all nineteen fields through the private
 * constructor or throws naming the first id it could not find. Because every field is final and
 * set only after all lookups succeed, a returned binding never holds a null view. The root must be
 * a LinearLayout, since bind casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * A view binding class for the lights_row layout file.
 */
public final class LightsRowBinding implements ViewBinding {

  /**
   * The layout's root view, returned by getRoot. It is kept private, while the child views are
   * exposed as public final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final ConstraintLayout dimmingLinearLayout;

  @NonNull
  public final RtlImageView lightGroupArrow;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout lightOptionsLinearLayout;

  /**
   * Typed as a plain View, so callers get only View methods on the badge unless they cast.
   */
  @NonNull
  public final View lightRowLightColorBadge;

  @NonNull
  public final SeekBar lightRowLightDimmer;

  @NonNull
  public final AlarmTextView lightRowLightDimmerLabel;

  @NonNull
  public final ImageView lightRowLightGlyph;

  @NonNull
  public final RelativeLayout lightRowLightGlyphFrame;

  @NonNull
  public final AlarmTextView lightRowLightName;

  @NonNull
  public final AlarmTextView lightRowLightNameCenter;

  @NonNull
  public final LinearLayout lightRowLightOffButton;

  @NonNull
  public final ImageView lightRowLightOffButtonGlyph;

  @NonNull
  public final LinearLayout lightRowLightOnButton;

  @NonNull
  public final ImageView lightRowLightOnButtonGlyph;

  @NonNull
  public final RelativeLayout lightRowLightSingleButton;

  @NonNull
  public final ImageView lightRowLightSingleButtonPowerGlyph;

  @NonNull
  public final ImageView lightRowLightSingleButtonStateGlyph;

  /**
   * Private so that instances come only from bind, which has already found every argument with its
   * declared type.
   */
  private LightsRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonsLinearLayout,
      @NonNull ConstraintLayout dimmingLinearLayout, @NonNull RtlImageView lightGroupArrow,
      @NonNull LinearLayout lightOptionsLinearLayout, @NonNull View lightRowLightColorBadge,
      @NonNull SeekBar lightRowLightDimmer, @NonNull AlarmTextView lightRowLightDimmerLabel,
      @NonNull ImageView lightRowLightGlyph, @NonNull RelativeLayout lightRowLightGlyphFrame,
      @NonNull AlarmTextView lightRowLightName, @NonNull AlarmTextView lightRowLightNameCenter,
      @NonNull LinearLayout lightRowLightOffButton, @NonNull ImageView lightRowLightOffButtonGlyph,
      @NonNull LinearLayout lightRowLightOnButton, @NonNull ImageView lightRowLightOnButtonGlyph,
      @NonNull RelativeLayout lightRowLightSingleButton,
      @NonNull ImageView lightRowLightSingleButtonPowerGlyph,
      @NonNull ImageView lightRowLightSingleButtonStateGlyph) {
    this.rootView = rootView;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.dimmingLinearLayout = dimmingLinearLayout;
    this.lightGroupArrow = lightGroupArrow;
    this.lightOptionsLinearLayout = lightOptionsLinearLayout;
    this.lightRowLightColorBadge = lightRowLightColorBadge;
    this.lightRowLightDimmer = lightRowLightDimmer;
    this.lightRowLightDimmerLabel = lightRowLightDimmerLabel;
    this.lightRowLightGlyph = lightRowLightGlyph;
    this.lightRowLightGlyphFrame = lightRowLightGlyphFrame;
    this.lightRowLightName = lightRowLightName;
    this.lightRowLightNameCenter = lightRowLightNameCenter;
    this.lightRowLightOffButton = lightRowLightOffButton;
    this.lightRowLightOffButtonGlyph = lightRowLightOffButtonGlyph;
    this.lightRowLightOnButton = lightRowLightOnButton;
    this.lightRowLightOnButtonGlyph = lightRowLightOnButtonGlyph;
    this.lightRowLightSingleButton = lightRowLightSingleButton;
    this.lightRowLightSingleButtonPowerGlyph = lightRowLightSingleButtonPowerGlyph;
    this.lightRowLightSingleButtonStateGlyph = lightRowLightSingleButtonStateGlyph;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the XML root's layout parameters are not resolved against any container
   * and the row is left detached.
   */
  @NonNull
  public static LightsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static LightsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the row's own root instead of
    // the parent. parent is still passed so the root gets layout parameters suited to that
    // container.
    View root = inflater.inflate(R.layout.lights_row, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflating keeps root pointing at the row, which is the view
      // bind must search.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById returns a generic type, so a view with the right id but another
   * class fails at its assignment with ClassCastException rather than reaching the null check.
   */
  @NonNull
  public static LightsRowBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      id = R.id.buttons_linear_layout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.dimming_linear_layout;
      ConstraintLayout dimmingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimmingLinearLayout == null) {
        break missingId;
      }

      id = R.id.light_group_arrow;
      RtlImageView lightGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (lightGroupArrow == null) {
        break missingId;
      }

      // The options layout is the root itself, so it is cast from rootView instead of looked up by
      // id. A root of another type throws ClassCastException here.
      LinearLayout lightOptionsLinearLayout = (LinearLayout) rootView;

      id = R.id.light_row_light_color_badge;
      View lightRowLightColorBadge = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightColorBadge == null) {
        break missingId;
      }

      id = R.id.light_row_light_dimmer;
      SeekBar lightRowLightDimmer = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightDimmer == null) {
        break missingId;
      }

      id = R.id.light_row_light_dimmer_label;
      AlarmTextView lightRowLightDimmerLabel = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightDimmerLabel == null) {
        break missingId;
      }

      id = R.id.light_row_light_glyph;
      ImageView lightRowLightGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightGlyph == null) {
        break missingId;
      }

      id = R.id.light_row_light_glyph_frame;
      RelativeLayout lightRowLightGlyphFrame = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightGlyphFrame == null) {
        break missingId;
      }

      id = R.id.light_row_light_name;
      AlarmTextView lightRowLightName = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightName == null) {
        break missingId;
      }

      id = R.id.light_row_light_name_center;
      AlarmTextView lightRowLightNameCenter = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightNameCenter == null) {
        break missingId;
      }

      id = R.id.light_row_light_off_button;
      LinearLayout lightRowLightOffButton = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightOffButton == null) {
        break missingId;
      }

      id = R.id.light_row_light_off_button_glyph;
      ImageView lightRowLightOffButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightOffButtonGlyph == null) {
        break missingId;
      }

      id = R.id.light_row_light_on_button;
      LinearLayout lightRowLightOnButton = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightOnButton == null) {
        break missingId;
      }

      id = R.id.light_row_light_on_button_glyph;
      ImageView lightRowLightOnButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightOnButtonGlyph == null) {
        break missingId;
      }

      id = R.id.light_row_light_single_button;
      RelativeLayout lightRowLightSingleButton = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightSingleButton == null) {
        break missingId;
      }

      id = R.id.light_row_light_single_button_power_glyph;
      ImageView lightRowLightSingleButtonPowerGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightSingleButtonPowerGlyph == null) {
        break missingId;
      }

      id = R.id.light_row_light_single_button_state_glyph;
      ImageView lightRowLightSingleButtonStateGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lightRowLightSingleButtonStateGlyph == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. rootView is passed twice, once as
      // the root and once as lightOptionsLinearLayout.
      return new LightsRowBinding((LinearLayout) rootView, buttonsLinearLayout, dimmingLinearLayout,
          lightGroupArrow, lightOptionsLinearLayout, lightRowLightColorBadge, lightRowLightDimmer,
          lightRowLightDimmerLabel, lightRowLightGlyph, lightRowLightGlyphFrame, lightRowLightName,
          lightRowLightNameCenter, lightRowLightOffButton, lightRowLightOffButtonGlyph,
          lightRowLightOnButton, lightRowLightOnButtonGlyph, lightRowLightSingleButton,
          lightRowLightSingleButtonPowerGlyph, lightRowLightSingleButtonStateGlyph);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if the dimmer
    // is absent, id still holds R.id.light_row_light_dimmer and the name ends in
    // id/light_row_light_dimmer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never see a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
