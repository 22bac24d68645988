/*
 * Gives typed access to a card row made of a divider, an icon and an AlarmTextView inside a
 * LinearLayout root. The short inflate overload forwards to the long one with no parent and no
 * attaching. The long one inflates the layout, optionally adds it to a parent, and passes the root
 * to bind. bind resolves the three children by id in order and throws naming the first one that
 * cannot be found.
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

public final class CardAlarmItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cardDivider;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final AlarmTextView cardText;

  private CardAlarmItemBinding(@NonNull LinearLayout rootView, @NonNull View cardDivider,
      @NonNull ImageView cardIcon, @NonNull AlarmTextView cardText) {
    this.rootView = rootView;
    this.cardDivider = cardDivider;
    this.cardIcon = cardIcon;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached. The
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it returns the row root rather than the parent. When
    // attachToParent is true, the addView below attaches the row, and parent must not be null.
    View root = inflater.inflate(R.layout.card_alarm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAlarmItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so a break out of this block leaves id naming the view that
      // failed. For example, an absent card_icon means card_text is never checked.
      id = R.id.card_divider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_text;
      AlarmTextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      // All three children are present at this point. The cast requires the layout's root to be a
      // LinearLayout.
      return new CardAlarmItemBinding((LinearLayout) rootView, cardDivider, cardIcon, cardText);
    }
    // The failing id is resolved to its resource name so the exception message shows which child
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
