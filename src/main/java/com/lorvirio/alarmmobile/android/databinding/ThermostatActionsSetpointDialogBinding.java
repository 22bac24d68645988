/*
 * Binds the thermostat setpoint dialog layout to typed fields for its lower-bound and upper-bound
 * controls, the mode glyphs and texts, the help texts and the target temperature texts. Each bound
 * has the same set of views: down and up buttons, a mode glyph, mode text and an enclosing layout.
 * inflate builds the view tree and passes its root to bind. bind checks sixteen required views in
 * a fixed order, takes the target temperature layout from the root itself, and either returns a
 * binding holding all of them or throws an exception naming the first missing ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatActionsSetpointDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as thermostatPageTargetTempLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lowerBoundDownButton;

  @NonNull
  public final LinearLayout lowerBoundLayout;

  @NonNull
  public final ImageView lowerBoundModeGlyph;

  @NonNull
  public final AlarmTextView lowerBoundModeText;

  @NonNull
  public final ImageView lowerBoundUpButton;

  @NonNull
  public final AlarmTextView thermostatHelpTextBottom;

  @NonNull
  public final AlarmTextView thermostatHelpTextTop;

  @NonNull
  public final AlarmTextView thermostatPageTargetTempHyphen;

  /**
   * Not found by a lookup: bind assigns the root view here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout thermostatPageTargetTempLayout;

  @NonNull
  public final AlarmTextView thermostatPageTargetTempLowerBound;

  @NonNull
  public final AlarmTextView thermostatPageTargetTempUpperBound;

  @NonNull
  public final ImageView upperBoundDownButton;

  @NonNull
  public final LinearLayout upperBoundLayout;

  @NonNull
  public final ImageView upperBoundModeGlyph;

  @NonNull
  public final AlarmTextView upperBoundModeText;

  @NonNull
  public final ImageView upperBoundUpButton;

  /**
   * Private, so bind is the only way to create an instance, and it passes a non-null reference for
   * every field. The fields are final, so a binding always refers to the views found at bind time.
   */
  private ThermostatActionsSetpointDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lowerBoundDownButton, @NonNull LinearLayout lowerBoundLayout,
      @NonNull ImageView lowerBoundModeGlyph, @NonNull AlarmTextView lowerBoundModeText,
      @NonNull ImageView lowerBoundUpButton, @NonNull AlarmTextView thermostatHelpTextBottom,
      @NonNull AlarmTextView thermostatHelpTextTop,
      @NonNull AlarmTextView thermostatPageTargetTempHyphen,
      @NonNull LinearLayout thermostatPageTargetTempLayout,
      @NonNull AlarmTextView thermostatPageTargetTempLowerBound,
      @NonNull AlarmTextView thermostatPageTargetTempUpperBound,
      @NonNull ImageView upperBoundDownButton, @NonNull LinearLayout upperBoundLayout,
      @NonNull ImageView upperBoundModeGlyph, @NonNull AlarmTextView upperBoundModeText,
      @NonNull ImageView upperBoundUpButton) {
    this.rootView = rootView;
    this.lowerBoundDownButton = lowerBoundDownButton;
    this.lowerBoundLayout = lowerBoundLayout;
    this.lowerBoundModeGlyph = lowerBoundModeGlyph;
    this.lowerBoundModeText = lowerBoundModeText;
    this.lowerBoundUpButton = lowerBoundUpButton;
    this.thermostatHelpTextBottom = thermostatHelpTextBottom;
    this.thermostatHelpTextTop = thermostatHelpTextTop;
    this.thermostatPageTargetTempHyphen = thermostatPageTargetTempHyphen;
    this.thermostatPageTargetTempLayout = thermostatPageTargetTempLayout;
    this.thermostatPageTargetTempLowerBound = thermostatPageTargetTempLowerBound;
    this.thermostatPageTargetTempUpperBound = thermostatPageTargetTempUpperBound;
    this.upperBoundDownButton = upperBoundDownButton;
    this.upperBoundLayout = upperBoundLayout;
    this.upperBoundModeGlyph = upperBoundModeGlyph;
    this.upperBoundModeText = upperBoundModeText;
    this.upperBoundUpButton = upperBoundUpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatActionsSetpointDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which leaves the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThermostatActionsSetpointDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while still letting a non-null parent shape
    // the layout params. When attachToParent is true, the next line calls addView on parent, so
    // the caller must supply a non-null parent in that case.
    View root = inflater.inflate(R.layout.thermostat_actions_setpoint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatActionsSetpointDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break it holds exactly the ID that was not
    // found. Lookups proceed in the order written, and the first miss ends the search.
    missingId: {
      id = R.id.lower_bound_down_button;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when nothing matches.
      ImageView lowerBoundDownButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundDownButton == null) {
        break missingId;
      }

      id = R.id.lower_bound_layout;
      LinearLayout lowerBoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundLayout == null) {
        break missingId;
      }

      id = R.id.lower_bound_mode_glyph;
      ImageView lowerBoundModeGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundModeGlyph == null) {
        break missingId;
      }

      id = R.id.lower_bound_mode_text;
      AlarmTextView lowerBoundModeText = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundModeText == null) {
        break missingId;
      }

      id = R.id.lower_bound_up_button;
      ImageView lowerBoundUpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundUpButton == null) {
        break missingId;
      }

      id = R.id.thermostat_help_text_bottom;
      AlarmTextView thermostatHelpTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHelpTextBottom == null) {
        break missingId;
      }

      id = R.id.thermostat_help_text_top;
      AlarmTextView thermostatHelpTextTop = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHelpTextTop == null) {
        break missingId;
      }

      id = R.id.thermostat_page_target_temp_hyphen;
      AlarmTextView thermostatPageTargetTempHyphen = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageTargetTempHyphen == null) {
        break missingId;
      }

      // The root carries this ID itself, and a child search would not find it, so the root is cast
      // and used directly instead of being looked up. If the root is not a LinearLayout, this cast
      // throws.
      LinearLayout thermostatPageTargetTempLayout = (LinearLayout) rootView;

      // Lookups resume here with no check made for the layout above; if the dialog's lower bound
      // text is missing, id is still set to this line's ID when the error is reported.
      id = R.id.thermostat_page_target_temp_lower_bound;
      AlarmTextView thermostatPageTargetTempLowerBound = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageTargetTempLowerBound == null) {
        break missingId;
      }

      id = R.id.thermostat_page_target_temp_upper_bound;
      AlarmTextView thermostatPageTargetTempUpperBound = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageTargetTempUpperBound == null) {
        break missingId;
      }

      id = R.id.upper_bound_down_button;
      ImageView upperBoundDownButton = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundDownButton == null) {
        break missingId;
      }

      id = R.id.upper_bound_layout;
      LinearLayout upperBoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundLayout == null) {
        break missingId;
      }

      id = R.id.upper_bound_mode_glyph;
      ImageView upperBoundModeGlyph = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundModeGlyph == null) {
        break missingId;
      }

      id = R.id.upper_bound_mode_text;
      AlarmTextView upperBoundModeText = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundModeText == null) {
        break missingId;
      }

      id = R.id.upper_bound_up_button;
      ImageView upperBoundUpButton = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundUpButton == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as
      // thermostatPageTargetTempLayout, because the layout above was taken from the root.
      return new ThermostatActionsSetpointDialogBinding((LinearLayout) rootView, lowerBoundDownButton,
          lowerBoundLayout, lowerBoundModeGlyph, lowerBoundModeText, lowerBoundUpButton,
          thermostatHelpTextBottom, thermostatHelpTextTop, thermostatPageTargetTempHyphen,
          thermostatPageTargetTempLayout, thermostatPageTargetTempLowerBound,
          thermostatPageTargetTempUpperBound, upperBoundDownButton, upperBoundLayout,
          upperBoundModeGlyph, upperBoundModeText, upperBoundUpButton);
    }
    // This is reached only through a break. getResourceName converts the last assigned id into its
    // resource name, so the message names the exact view that is absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
