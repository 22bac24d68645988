/*
 * Binds the settings item row layout, whose root is a ConstraintLayout, to typed references for
 * its icon, arrow, divider, label, text and an end barrier. inflate always inflates without
 * attaching and then hands the root to bind. bind resolves the six ids in order and throws a
 * NullPointerException naming the first one it cannot find, so the constructor is reached only
 * when all six exist.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class NoonlightSettingsItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final RtlImageView settingsArrowIcon;

  /**
   * Typed only as View, so only the base View API is available through this field.
   */
  @NonNull
  public final View settingsItemDivider;

  @NonNull
  public final RtlImageView settingsItemIcon;

  @NonNull
  public final AlarmTextView settingsItemLabel;

  @NonNull
  public final AlarmTextView settingsItemText;

  private NoonlightSettingsItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierEnd, @NonNull RtlImageView settingsArrowIcon,
      @NonNull View settingsItemDivider, @NonNull RtlImageView settingsItemIcon,
      @NonNull AlarmTextView settingsItemLabel, @NonNull AlarmTextView settingsItemText) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.settingsArrowIcon = settingsArrowIcon;
    this.settingsItemDivider = settingsItemDivider;
    this.settingsItemIcon = settingsItemIcon;
    this.settingsItemLabel = settingsItemLabel;
    this.settingsItemText = settingsItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSettingsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting the parent supply layout
    // params. Attachment, if requested, follows explicitly, and a null parent with attachToParent
    // true fails on the addView call.
    View root = inflater.inflate(R.layout.noonlight_settings_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightSettingsItemViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Each lookup stores its id before searching, so a break leaves the failing id in place.
    // ViewBindings.findChildViewById searches the children of rootView rather than rootView
    // itself.
    missingId: {
      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.settings_arrow_icon;
      RtlImageView settingsArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsArrowIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_divider;
      View settingsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemDivider == null) {
        break missingId;
      }

      id = R.id.settings_item_icon;
      RtlImageView settingsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_label;
      AlarmTextView settingsItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemLabel == null) {
        break missingId;
      }

      id = R.id.settings_item_text;
      AlarmTextView settingsItemText = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException when bind is given a root of another
      // type.
      return new NoonlightSettingsItemViewBinding((ConstraintLayout) rootView, barrierEnd,
          settingsArrowIcon, settingsItemDivider, settingsItemIcon, settingsItemLabel,
          settingsItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
