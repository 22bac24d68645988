/*
 * Binds one item view of the lightguard settings hub: a ConstraintLayout root that is also the
 * item container, with a glyph ImageView and an AlarmTextView title. The caller inflates the item
 * and passes its root to bind. bind finds the glyph and then the title by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class LightguardSettingsHubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout lightguardHubItemContainer;

  @NonNull
  public final ImageView lightguardHubItemGlyph;

  @NonNull
  public final AlarmTextView lightguardHubItemTitle;

  private LightguardSettingsHubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lightguardHubItemContainer,
      @NonNull ImageView lightguardHubItemGlyph, @NonNull AlarmTextView lightguardHubItemTitle) {
    this.rootView = rootView;
    this.lightguardHubItemContainer = lightguardHubItemContainer;
    this.lightguardHubItemGlyph = lightguardHubItemGlyph;
    this.lightguardHubItemTitle = lightguardHubItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightguardSettingsHubItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout lightguardHubItemContainer = (ConstraintLayout) rootView;

      id = R.id.lightguard_hub_item_glyph;
      ImageView lightguardHubItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lightguardHubItemGlyph == null) {
        break missingId;
      }

      id = R.id.lightguard_hub_item_title;
      AlarmTextView lightguardHubItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (lightguardHubItemTitle == null) {
        break missingId;
      }

      // Reached only when both glyph and title were found; if both are missing, the error names
      // lightguard_hub_item_glyph.
      return new LightguardSettingsHubItemBinding((ConstraintLayout) rootView,
          lightguardHubItemContainer, lightguardHubItemGlyph, lightguardHubItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
