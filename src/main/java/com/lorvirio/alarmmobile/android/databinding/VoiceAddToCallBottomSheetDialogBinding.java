/*
 * Binds the add-to-call bottom sheet: a ConstraintLayout root with a title AlarmTextView, a cancel
 * AlarmButton, a RecyclerView for eligible participants and an ImageView icon. The one-argument
 * inflate delegates to the three-argument form with no parent, and that form delegates to bind.
 * bind finds four children by ID in a fixed order and throws for the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VoiceAddToCallBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView addToCallTitle;

  @NonNull
  public final AlarmButton cancelButton;

  @NonNull
  public final RecyclerView eligibleCallParticipantsRecyclerView;

  /**
   * This is the root itself, not a child found by ID; it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout fragmentVoiceBottom;

  @NonNull
  public final ImageView poweredByIcon;

  private VoiceAddToCallBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView addToCallTitle, @NonNull AlarmButton cancelButton,
      @NonNull RecyclerView eligibleCallParticipantsRecyclerView,
      @NonNull ConstraintLayout fragmentVoiceBottom, @NonNull ImageView poweredByIcon) {
    this.rootView = rootView;
    this.addToCallTitle = addToCallTitle;
    this.cancelButton = cancelButton;
    this.eligibleCallParticipantsRecyclerView = eligibleCallParticipantsRecyclerView;
    this.fragmentVoiceBottom = fragmentVoiceBottom;
    this.poweredByIcon = poweredByIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's XML layout
   * attributes are dropped. The three-argument form with a parent keeps them.
   */
  @NonNull
  public static VoiceAddToCallBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceAddToCallBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is @Nullable, but when attachToParent is true it must be non-null, because addView is
    // then called on it directly.
    View root = inflater.inflate(R.layout.voice_add_to_call_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceAddToCallBottomSheetDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.add_to_call_title;
      AlarmTextView addToCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (addToCallTitle == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AlarmButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.eligible_call_participants_recycler_view;
      RecyclerView eligibleCallParticipantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eligibleCallParticipantsRecyclerView == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only after the first three children are found, and before
      // powered_by_icon is checked.
      ConstraintLayout fragmentVoiceBottom = (ConstraintLayout) rootView;

      id = R.id.powered_by_icon;
      ImageView poweredByIcon = ViewBindings.findChildViewById(rootView, id);
      if (poweredByIcon == null) {
        break missingId;
      }

      // rootView is cast again here; fragmentVoiceBottom already holds the same object.
      return new VoiceAddToCallBottomSheetDialogBinding((ConstraintLayout) rootView, addToCallTitle,
          cancelButton, eligibleCallParticipantsRecyclerView, fragmentVoiceBottom, poweredByIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
