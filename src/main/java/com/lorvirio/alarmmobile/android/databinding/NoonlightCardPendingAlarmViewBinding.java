/*
 * Wraps the pending-alarm card: a LinearLayout root with an AlarmTextView and a refresh
 * ActionButton. inflate produces the root and delegates to bind. bind casts the root, then looks
 * up the text before the button, and throws for the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightCardPendingAlarmViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind uses the layout's root as the card.
   */
  @NonNull
  public final LinearLayout noonlightCard;

  @NonNull
  public final AlarmTextView noonlightCardText;

  @NonNull
  public final ActionButton refreshButton;

  private NoonlightCardPendingAlarmViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noonlightCard, @NonNull AlarmTextView noonlightCardText,
      @NonNull ActionButton refreshButton) {
    this.rootView = rootView;
    this.noonlightCard = noonlightCard;
    this.noonlightCardText = noonlightCardText;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardPendingAlarmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null because addView is called on it.
    // Otherwise the parent only informs the layout params.
    View root = inflater.inflate(R.layout.noonlight_card_pending_alarm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardPendingAlarmViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast first here, before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if both children exist.
      LinearLayout noonlightCard = (LinearLayout) rootView;

      id = R.id.noonlight_card_text;
      AlarmTextView noonlightCardText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardText == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ActionButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new NoonlightCardPendingAlarmViewBinding((LinearLayout) rootView, noonlightCard,
          noonlightCardText, refreshButton);
    }
    // id was last set by the failing lookup. With the text present but the button missing, the
    // message carries the refresh button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
