/*
 * Binds a severe weather alerts card: a ConstraintLayout root with a divider, mute and silence
 * icons, a silence status container and text, a progress bar and a warning text. bind looks the
 * seven children up by id in declaration order and builds the binding only once all are found. The
 * first id that fails is reported by resource name in a NullPointerException. Nothing here changes
 * the views; callers read the public fields to update them.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class CardSevereWeatherAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cardDivider;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView silenceIcon;

  @NonNull
  public final LinearLayout silenceStatusContainer;

  @NonNull
  public final AlarmTextView silenceStatusText;

  @NonNull
  public final BrandedProgressBar swaCardProgressBar;

  @NonNull
  public final AlarmTextView swaCardWarning;

  private CardSevereWeatherAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardDivider, @NonNull ImageView muteIcon, @NonNull ImageView silenceIcon,
      @NonNull LinearLayout silenceStatusContainer, @NonNull AlarmTextView silenceStatusText,
      @NonNull BrandedProgressBar swaCardProgressBar, @NonNull AlarmTextView swaCardWarning) {
    this.rootView = rootView;
    this.cardDivider = cardDivider;
    this.muteIcon = muteIcon;
    this.silenceIcon = silenceIcon;
    this.silenceStatusContainer = silenceStatusContainer;
    this.silenceStatusText = silenceStatusText;
    this.swaCardProgressBar = swaCardProgressBar;
    this.swaCardWarning = swaCardWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSevereWeatherAlertsBinding bind(@NonNull View rootView) {
    int id;
    // The fixed order decides which id is reported: if silence_icon and swa_card_warning are both
    // missing, the message names silence_icon, the third lookup.
    missingId: {
      id = R.id.card_divider;
      // The divider is typed as a plain View, so any view type carrying this id satisfies the
      // lookup.
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.silence_icon;
      ImageView silenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (silenceIcon == null) {
        break missingId;
      }

      id = R.id.silence_status_container;
      LinearLayout silenceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (silenceStatusContainer == null) {
        break missingId;
      }

      id = R.id.silence_status_text;
      AlarmTextView silenceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (silenceStatusText == null) {
        break missingId;
      }

      id = R.id.swa_card_progress_bar;
      BrandedProgressBar swaCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (swaCardProgressBar == null) {
        break missingId;
      }

      id = R.id.swa_card_warning;
      AlarmTextView swaCardWarning = ViewBindings.findChildViewById(rootView, id);
      if (swaCardWarning == null) {
        break missingId;
      }

      // All seven lookups have succeeded when control reaches here; the root cast assumes a
      // ConstraintLayout root and throws ClassCastException otherwise.
      return new CardSevereWeatherAlertsBinding((ConstraintLayout) rootView, cardDivider, muteIcon,
          silenceIcon, silenceStatusContainer, silenceStatusText, swaCardProgressBar,
          swaCardWarning);
    }
    // Only a break from the block above reaches this point, so id always holds the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
