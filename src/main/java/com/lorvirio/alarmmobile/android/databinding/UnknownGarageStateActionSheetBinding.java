/*
 * Wraps the action sheet's ScrollView root and six required child views in one object. inflate
 * builds the view tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and either returns a filled binding or throws, naming the first id it could not find. The
 * public final fields are set once in the private constructor, so callers read the views directly
 * and never see a partly bound layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * ViewBinding for unknown_garage_state_action_sheet.xml
 */
public final class UnknownGarageStateActionSheetBinding implements ViewBinding {
  /**
   * getRoot returns this field, and bind casts the view it receives to ScrollView, so the layout's
   * root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView garageDoorSubtitle;

  @NonNull
  public final TextView garageDoorTitle;

  @NonNull
  public final TextView reconnectDescription;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final AppCompatImageView unknownStateIcon;

  @NonNull
  public final TextView unknownStateText;

  /**
   * Private, so instances only come from bind after every lookup has returned a non-null view.
   */
  private UnknownGarageStateActionSheetBinding(@NonNull ScrollView rootView,
      @NonNull TextView garageDoorSubtitle, @NonNull TextView garageDoorTitle,
      @NonNull TextView reconnectDescription, @NonNull TextView statusDescription,
      @NonNull AppCompatImageView unknownStateIcon, @NonNull TextView unknownStateText) {
    this.rootView = rootView;
    this.garageDoorSubtitle = garageDoorSubtitle;
    this.garageDoorTitle = garageDoorTitle;
    this.reconnectDescription = reconnectDescription;
    this.statusDescription = statusDescription;
    this.unknownStateIcon = unknownStateIcon;
    this.unknownStateText = unknownStateText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnknownGarageStateActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind needs, while the parent still supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.unknown_garage_state_action_sheet, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnknownGarageStateActionSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed;
    // only a complete run reaches the return inside.
    missingId: {
      id = R.id.garage_door_subtitle;
      TextView garageDoorSubtitle = ViewBindings.findChildViewById(rootView, id);
      // Checking stops at the first missing view: with both garage_door_subtitle and
      // garage_door_title absent, only garage_door_subtitle is reported.
      if (garageDoorSubtitle == null) {
        break missingId;
      }

      id = R.id.garage_door_title;
      TextView garageDoorTitle = ViewBindings.findChildViewById(rootView, id);
      if (garageDoorTitle == null) {
        break missingId;
      }

      id = R.id.reconnect_description;
      TextView reconnectDescription = ViewBindings.findChildViewById(rootView, id);
      if (reconnectDescription == null) {
        break missingId;
      }

      id = R.id.status_description;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.unknown_state_icon;
      AppCompatImageView unknownStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (unknownStateIcon == null) {
        break missingId;
      }

      id = R.id.unknown_state_text;
      TextView unknownStateText = ViewBindings.findChildViewById(rootView, id);
      if (unknownStateText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ScrollView.
      return new UnknownGarageStateActionSheetBinding((ScrollView) rootView, garageDoorSubtitle,
          garageDoorTitle, reconnectDescription, statusDescription, unknownStateIcon,
          unknownStateText);
    }
    // getResourceName turns the stored int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
