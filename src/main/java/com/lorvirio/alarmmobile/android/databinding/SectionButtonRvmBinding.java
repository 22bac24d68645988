/*
 * Binds a card item whose MaterialCardView root holds one AlarmButton. bind, the only factory
 * here, finds the button by id and returns a binding that exposes it. If the button is absent,
 * bind throws a NullPointerException naming rule_action_button.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.google.android.material.card.MaterialCardView;

public final class SectionButtonRvmBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmButton ruleActionButton;

  private SectionButtonRvmBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmButton ruleActionButton) {
    this.rootView = rootView;
    this.ruleActionButton = ruleActionButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionButtonRvmBinding bind(@NonNull View rootView) {
    // With only one lookup, leaving the labelled block always means rule_action_button was not
    // found, and id holds that resource for the message.
    int id;
    missingId: {
      id = R.id.rule_action_button;
      AlarmButton ruleActionButton = ViewBindings.findChildViewById(rootView, id);
      if (ruleActionButton == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root throws ClassCastException even after
      // the button has been found.
      return new SectionButtonRvmBinding((MaterialCardView) rootView, ruleActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
