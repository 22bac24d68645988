/*
 * Binds an information card: a MaterialCardView root with a title, a description, an icon image
 * and a dismiss image. bind looks up the four children by id in the order description, dismiss,
 * image_icon, title. The first one missing decides which resource name the thrown
 * NullPointerException carries. bind is the only factory, so the caller passes a view that is
 * already inflated.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class SectionItemRvmInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView description;

  /**
   * The dismiss control is an ImageView, and the binding sets no click listener on it.
   */
  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final AlarmTextView title;

  private SectionItemRvmInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView description, @NonNull ImageView dismiss, @NonNull ImageView imageIcon,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.dismiss = dismiss;
    this.imageIcon = imageIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionItemRvmInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      AlarmTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The MaterialCardView cast runs only after all four children have been found, so a wrong
      // root type shows up as ClassCastException, not as a missing-view error.
      return new SectionItemRvmInfoBinding((MaterialCardView) rootView, description, dismiss,
          imageIcon, title);
    }
    // For example, if image_icon and title are both absent, description and dismiss have been
    // found, id holds R.id.image_icon, and only that resource is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
