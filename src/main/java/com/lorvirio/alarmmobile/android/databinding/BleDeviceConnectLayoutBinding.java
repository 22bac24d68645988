/*
 * Binds a ConstraintLayout-rooted view tree to four typed fields: three text views and an image
 * view. Only bind is offered, so callers must inflate or obtain the tree themselves and pass its
 * root; bind throws if any of the four children is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class BleDeviceConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView mainDescription;

  @NonNull
  public final AppCompatImageView pageGif;

  @NonNull
  public final AlarmTextView secondaryDescription;

  @NonNull
  public final AlarmTextView title;

  private BleDeviceConnectLayoutBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AlarmTextView mainDescription, @NonNull final AppCompatImageView pageGif,
      @NonNull final AlarmTextView secondaryDescription, @NonNull final AlarmTextView title) {
    this.rootView = rootView;
    this.mainDescription = mainDescription;
    this.pageGif = pageGif;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleDeviceConnectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run main_description, page_gif, secondary_description, then title. The first absent
    // one ends the block with id still set to it, and its resource name goes into the exception
    // message.
    missingId: {
      id = R.id.main_description;
      AlarmTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.page_gif;
      // A view under page_gif whose runtime class is not AppCompatImageView makes this assignment
      // throw ClassCastException.
      AppCompatImageView pageGif = ViewBindings.findChildViewById(rootView, id);
      if (pageGif == null) {
        break missingId;
      }

      id = R.id.secondary_description;
      AlarmTextView secondaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; it is cast only after all four children have
      // been found.
      return new BleDeviceConnectLayoutBinding((ConstraintLayout) rootView, mainDescription, pageGif,
          secondaryDescription, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
