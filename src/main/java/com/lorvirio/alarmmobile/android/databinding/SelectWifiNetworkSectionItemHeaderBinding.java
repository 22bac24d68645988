/*
 * Binds a header card with an info icon, a title text and the ConstraintLayout that contains the
 * title, all found by id under a MaterialCardView root. bind resolves them in the order icon,
 * title, container and stops at the first miss, throwing with that view's resource name. The
 * constructor only stores the references and is reachable only through bind.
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
import com.google.android.material.card.MaterialCardView;

public final class SelectWifiNetworkSectionItemHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  private SelectWifiNetworkSectionItemHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView infoIcon, @NonNull AlarmTextView title,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNetworkSectionItemHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: if title and title_container are both absent, the first break happens at the title
    // lookup, id still holds R.id.title, and the message names title.
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      // Lookup depth does not matter, because each search walks the root's whole subtree, so
      // nested views are found as readily as direct children.
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new SelectWifiNetworkSectionItemHeaderBinding((MaterialCardView) rootView, infoIcon,
          title, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
