/*
 * Binds the global presence card, whose ConstraintLayout root holds four children: an icon and a
 * text for the mode, an RtlImageView and a BrandedProgressBar. bind resolves the children by id in
 * a fixed order inside a labeled block. Only after all four are found does it cast the root and
 * build the binding, so callers either get every view or a NullPointerException naming the first
 * id that was missing.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/** CardGlobalPresenceLayoutBinding holds references to the views of its layout. */
public final class CardGlobalPresenceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as RtlImageView rather than ImageView, so the view found under
   * global_presence_card_carrot must be of that class. A plain ImageView there would fail the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final RtlImageView globalPresenceCardCarrot;

  @NonNull
  public final ImageView globalPresenceCardModeIcon;

  @NonNull
  public final AlarmTextView globalPresenceCardModeText;

  @NonNull
  public final BrandedProgressBar globalPresenceCardProgressBar;

  private CardGlobalPresenceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView globalPresenceCardCarrot,
      @NonNull ImageView globalPresenceCardModeIcon,
      @NonNull AlarmTextView globalPresenceCardModeText,
      @NonNull BrandedProgressBar globalPresenceCardProgressBar) {
    this.rootView = rootView;
    this.globalPresenceCardCarrot = globalPresenceCardCarrot;
    this.globalPresenceCardModeIcon = globalPresenceCardModeIcon;
    this.globalPresenceCardModeText = globalPresenceCardModeText;
    this.globalPresenceCardProgressBar = globalPresenceCardProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGlobalPresenceLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if the carrot and mode icon are found but the
    // mode text is not, the break leaves id equal to R.id.global_presence_card_mode_text and the
    // progress bar is never searched.
    int id;
    missingId: {
      id = R.id.global_presence_card_carrot;
      RtlImageView globalPresenceCardCarrot = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceCardCarrot == null) {
        break missingId;
      }

      id = R.id.global_presence_card_mode_icon;
      ImageView globalPresenceCardModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceCardModeIcon == null) {
        break missingId;
      }

      id = R.id.global_presence_card_mode_text;
      AlarmTextView globalPresenceCardModeText = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceCardModeText == null) {
        break missingId;
      }

      id = R.id.global_presence_card_progress_bar;
      BrandedProgressBar globalPresenceCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceCardProgressBar == null) {
        break missingId;
      }

      return new CardGlobalPresenceLayoutBinding((ConstraintLayout) rootView,
          globalPresenceCardCarrot, globalPresenceCardModeIcon, globalPresenceCardModeText,
          globalPresenceCardProgressBar);
    }
    // getResourceName maps the int id back to a readable package:type/entry name, so the message
    // reads like "Missing required view with ID: package:id/global_presence_card_mode_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
