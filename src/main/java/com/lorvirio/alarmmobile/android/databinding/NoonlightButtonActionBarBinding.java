/*
 * Binds a CardView holding three action-bar buttons into typed fields. bind looks up the three
 * buttons by ID, exits at the first missing one and throws with its resource name, and otherwise
 * returns the binding. The card root is exposed twice, through getRoot and through
 * noonlightTimelineGuideButtons. NoonlightButtonFragmentBinding calls this bind to wrap one of its
 * own children.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.customview.SafetyButtonBottomActionBarButton;

public final class NoonlightButtonActionBarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SafetyButtonBottomActionBarButton guideButton;

  /**
   * Same instance as rootView, taken by casting the root in bind rather than by a child lookup.
   */
  @NonNull
  public final CardView noonlightTimelineGuideButtons;

  @NonNull
  public final SafetyButtonBottomActionBarButton notesButton;

  @NonNull
  public final SafetyButtonBottomActionBarButton planAheadButton;

  private NoonlightButtonActionBarBinding(@NonNull CardView rootView,
      @NonNull SafetyButtonBottomActionBarButton guideButton,
      @NonNull CardView noonlightTimelineGuideButtons,
      @NonNull SafetyButtonBottomActionBarButton notesButton,
      @NonNull SafetyButtonBottomActionBarButton planAheadButton) {
    this.rootView = rootView;
    this.guideButton = guideButton;
    this.noonlightTimelineGuideButtons = noonlightTimelineGuideButtons;
    this.notesButton = notesButton;
    this.planAheadButton = planAheadButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightButtonActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_button;
      SafetyButtonBottomActionBarButton guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      // No null check, since the root passed to bind is non-null under its contract; this step
      // only casts, and a root that is not a CardView throws ClassCastException here.
      CardView noonlightTimelineGuideButtons = (CardView) rootView;

      id = R.id.notes_button;
      SafetyButtonBottomActionBarButton notesButton = ViewBindings.findChildViewById(rootView, id);
      if (notesButton == null) {
        break missingId;
      }

      id = R.id.plan_ahead_button;
      SafetyButtonBottomActionBarButton planAheadButton = ViewBindings.findChildViewById(rootView, id);
      if (planAheadButton == null) {
        break missingId;
      }

      return new NoonlightButtonActionBarBinding((CardView) rootView, guideButton,
          noonlightTimelineGuideButtons, notesButton, planAheadButton);
    }
    // The resource name comes from the root's Resources, so when the notes button is absent the
    // message ends in id/notes_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
