/*
 * Turns an already inflated view tree with a RelativeLayout root into typed references for its
 * arrow image, description text and icon image. The class offers only bind, so the caller inflates
 * the view elsewhere and passes its root. bind then looks up each child by id and either builds
 * the binding or throws, naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TroubleConditionsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowMore;

  @NonNull
  public final AlarmTextView troubleDescription;

  @NonNull
  public final ImageView troubleIcon;

  /**
   * Private, so bind is the only way to build a binding, and every field is known to be non-null
   * once built.
   */
  private TroubleConditionsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowMore, @NonNull AlarmTextView troubleDescription,
      @NonNull ImageView troubleIcon) {
    this.rootView = rootView;
    this.arrowMore = arrowMore;
    this.troubleDescription = troubleDescription;
    this.troubleIcon = troubleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Sets id before each lookup, so a null result breaks out with id still naming the child that
   * failed. For example, if the arrow is found but the description is not, the message names
   * trouble_description and the icon is never searched. The cast in the return requires the root
   * to be a RelativeLayout.
   */
  @NonNull
  public static TroubleConditionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_more;
      ImageView arrowMore = ViewBindings.findChildViewById(rootView, id);
      if (arrowMore == null) {
        break missingId;
      }

      id = R.id.trouble_description;
      AlarmTextView troubleDescription = ViewBindings.findChildViewById(rootView, id);
      if (troubleDescription == null) {
        break missingId;
      }

      id = R.id.trouble_icon;
      ImageView troubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (troubleIcon == null) {
        break missingId;
      }

      return new TroubleConditionsLayoutBinding((RelativeLayout) rootView, arrowMore,
          troubleDescription, troubleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
