/*
 * Gives typed access to the six views of the place details layout. It has no inflate method, so
 * its bind is given a view that is already in a hierarchy, as PlacesFragmentBinding.bind does with
 * its place_options child. bind looks up each required view in order, and the first one absent
 * ends the lookup with a NullPointerException naming its resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class PlacesFragmentViewPlaceDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton btnCancel;

  @NonNull
  public final ActionButton btnEditPlace;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final TextView placeRadius;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, with all six views already found non-null.
   */
  private PlacesFragmentViewPlaceDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton btnCancel, @NonNull ActionButton btnEditPlace,
      @NonNull ImageView placeIcon, @NonNull TextView placeName, @NonNull TextView placeRadius,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEditPlace = btnEditPlace;
    this.placeIcon = placeIcon;
    this.placeName = placeName;
    this.placeRadius = placeRadius;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // When PlacesFragmentBinding built this binding, this returns the place_options view itself.
    return rootView;
  }

  @NonNull
  public static PlacesFragmentViewPlaceDetailsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps over the return to the throw, with id left at the view that was not found; for
    // example, if place_name is missing, btn_cancel, btn_edit_place and place_icon were found and
    // the message names place_name.
    missingId: {
      id = R.id.btn_cancel;
      AlarmButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit_place;
      ActionButton btnEditPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPlace == null) {
        break missingId;
      }

      id = R.id.place_icon;
      ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.place_radius;
      TextView placeRadius = ViewBindings.findChildViewById(rootView, id);
      if (placeRadius == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast happens after all lookups, so the root must be a ConstraintLayout or this throws
      // a ClassCastException.
      return new PlacesFragmentViewPlaceDetailsLayoutBinding((ConstraintLayout) rootView, btnCancel,
          btnEditPlace, placeIcon, placeName, placeRadius, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
