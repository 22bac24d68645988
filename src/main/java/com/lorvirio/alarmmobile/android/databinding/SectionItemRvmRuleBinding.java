/*
 * Binds an already inflated card to typed references for its seven child views, so callers reach
 * them through fields instead of repeated lookups. Only bind creates instances: it searches the
 * card's descendants by resource ID and builds the binding once all are found. There is no inflate
 * method, so the card must be inflated elsewhere and passed in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.google.android.material.card.MaterialCardView;

public final class SectionItemRvmRuleBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot with its card type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView armingDrawable;

  @NonNull
  public final TextView armingStatus;

  @NonNull
  public final TextView cameraName;

  @NonNull
  public final BrandedCheckBox checkbox;

  @NonNull
  public final TextView ruleName;

  @NonNull
  public final LinearLayout ruleTextContainer;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so bind is the only way in, and every argument has already been found there.
   */
  private SectionItemRvmRuleBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView armingDrawable, @NonNull TextView armingStatus,
      @NonNull TextView cameraName, @NonNull BrandedCheckBox checkbox,
      @NonNull TextView ruleName, @NonNull LinearLayout ruleTextContainer,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.armingDrawable = armingDrawable;
    this.armingStatus = armingStatus;
    this.cameraName = cameraName;
    this.checkbox = checkbox;
    this.ruleName = ruleName;
    this.ruleTextContainer = ruleTextContainer;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Looks up each child in a fixed order and stops at the first one absent. The cast of the root
   * throws ClassCastException if the layout's top view is not a MaterialCardView.
   */
  @NonNull
  public static SectionItemRvmRuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id still holding the ID that failed. For example, if arming_status is absent, id
    // equals R.id.arming_status and the message names that resource, even if later views are also
    // missing.
    missingId: {
      id = R.id.arming_drawable;
      ImageView armingDrawable = ViewBindings.findChildViewById(rootView, id);
      if (armingDrawable == null) {
        break missingId;
      }

      id = R.id.arming_status;
      TextView armingStatus = ViewBindings.findChildViewById(rootView, id);
      if (armingStatus == null) {
        break missingId;
      }

      id = R.id.camera_name;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.checkbox;
      BrandedCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.rule_name;
      TextView ruleName = ViewBindings.findChildViewById(rootView, id);
      if (ruleName == null) {
        break missingId;
      }

      id = R.id.rule_text_container;
      LinearLayout ruleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (ruleTextContainer == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new SectionItemRvmRuleBinding((MaterialCardView) rootView, armingDrawable,
          armingStatus, cameraName, checkbox, ruleName, ruleTextContainer, timeText);
    }
    // Turns the failing integer ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
