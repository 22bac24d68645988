/*
 * Binds the ambient call participant card: a ConstraintLayout root showing a contact image, name
 * and call status, plus a divider. inflate builds the card and can attach it to a parent. bind
 * resolves each child by id, but it takes the card view from the root itself rather than searching
 * for it. As a result, userCardView and getRoot return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class AmbientCallParticipantCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView callStatus;

  @NonNull
  public final ShapeableImageView contactImage;

  @NonNull
  public final AlarmTextView contactName;

  /**
   * This is the same object as rootView, exposed again under a card-specific name.
   */
  @NonNull
  public final ConstraintLayout userCardView;

  @NonNull
  public final View voiceElementDivider;

  private AmbientCallParticipantCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView callStatus, @NonNull ShapeableImageView contactImage,
      @NonNull AlarmTextView contactName, @NonNull ConstraintLayout userCardView,
      @NonNull View voiceElementDivider) {
    this.rootView = rootView;
    this.callStatus = callStatus;
    this.contactImage = contactImage;
    this.contactName = contactName;
    this.userCardView = userCardView;
    this.voiceElementDivider = voiceElementDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCallParticipantCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps the returned view as the card's own root, which bind needs to
    // treat as the card.
    View root = inflater.inflate(R.layout.ambient_call_participant_card, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCallParticipantCardBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // As in the other lookups, id is set before each search so a break leaves it pointing at the
    // absent view.
    missingId: {
      id = R.id.call_status;
      AlarmTextView callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.contact_image;
      ShapeableImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AlarmTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, because findChildViewById searches only
      // below the root and would not match the root's own id. A non-ConstraintLayout root throws
      // ClassCastException here, before voice_element_divider is checked.
      ConstraintLayout userCardView = (ConstraintLayout) rootView;

      // Checked after the root cast, so a wrong root type is reported before an absent divider.
      id = R.id.voice_element_divider;
      View voiceElementDivider = ViewBindings.findChildViewById(rootView, id);
      if (voiceElementDivider == null) {
        break missingId;
      }

      // rootView is cast a second time here; it gives the same object as userCardView, so the root
      // and card fields refer to one view.
      return new AmbientCallParticipantCardBinding((ConstraintLayout) rootView, callStatus,
          contactImage, contactName, userCardView, voiceElementDivider);
    }
    // For example, if only contact_name is absent, the two earlier lookups succeed, the break
    // leaves id at contact_name, and the message ends with its "package:id/contact_name" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
