/*
 * Holds typed references to the views of a place add/edit layout, so callers reach them without
 * repeated lookups. A caller either inflates the layout through inflate, which hands the new root
 * to bind, or passes an existing root straight to bind. bind resolves each child by resource ID
 * and then builds the immutable instance through the private constructor. Every field except the
 * two guidelines is required, and bind throws with the resource name of the first required child
 * it cannot find. The root must be a ConstraintLayout because bind casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.android.view.SquareLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final
 * and is set once in the constructor.
 */
public final class FragmentAddEditPlaceBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, whose return type narrows it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView addressSearchView;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final FloatingActionButton currentLocation;

  @NonNull
  public final AlarmTextView decreaseRadiusButton;

  @NonNull
  public final AlarmTextView deletePlace;

  @NonNull
  public final SquareLayout fenceCircle;

  @NonNull
  public final BrandedEditText fenceNameBet;

  @NonNull
  public final TextInputLayout fenceNameTil;

  @NonNull
  public final ImageView fencePin;

  @NonNull
  public final ImageView fencePinOutline;

  /**
   * Can be null because bind stores whatever the lookup returns without a check, so callers must
   * test it before use; the same holds for the vertical guideline.
   */
  @Nullable
  public final Guideline guidelineMiddleHorizontal;

  @Nullable
  public final Guideline guidelineMiddleVertical;

  @NonNull
  public final AlarmTextView increaseRadiusButton;

  @NonNull
  public final FrameLayout layoutMap;

  @NonNull
  public final AlarmMapView mapView;

  @NonNull
  public final AlarmTextView pageDescription;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final AlarmTextView propertyGeoFence;

  @NonNull
  public final EditText radiusText;

  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final View shadow;

  private FragmentAddEditPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView addressSearchView, @NonNull LinearLayout containerInfo,
      @NonNull FloatingActionButton currentLocation, @NonNull AlarmTextView decreaseRadiusButton,
      @NonNull AlarmTextView deletePlace, @NonNull SquareLayout fenceCircle,
      @NonNull BrandedEditText fenceNameBet, @NonNull TextInputLayout fenceNameTil,
      @NonNull ImageView fencePin, @NonNull ImageView fencePinOutline,
      @Nullable Guideline guidelineMiddleHorizontal, @Nullable Guideline guidelineMiddleVertical,
      @NonNull AlarmTextView increaseRadiusButton, @NonNull FrameLayout layoutMap,
      @NonNull AlarmMapView mapView, @NonNull AlarmTextView pageDescription,
      @NonNull FrameLayout progressBarContainer, @NonNull AlarmTextView propertyGeoFence,
      @NonNull EditText radiusText, @NonNull ScrollView scrollableContent, @NonNull View shadow) {
    this.rootView = rootView;
    this.addressSearchView = addressSearchView;
    this.containerInfo = containerInfo;
    this.currentLocation = currentLocation;
    this.decreaseRadiusButton = decreaseRadiusButton;
    this.deletePlace = deletePlace;
    this.fenceCircle = fenceCircle;
    this.fenceNameBet = fenceNameBet;
    this.fenceNameTil = fenceNameTil;
    this.fencePin = fencePin;
    this.fencePinOutline = fencePinOutline;
    this.guidelineMiddleHorizontal = guidelineMiddleHorizontal;
    this.guidelineMiddleVertical = guidelineMiddleVertical;
    this.increaseRadiusButton = increaseRadiusButton;
    this.layoutMap = layoutMap;
    this.mapView = mapView;
    this.pageDescription = pageDescription;
    this.progressBarContainer = progressBarContainer;
    this.propertyGeoFence = propertyGeoFence;
    this.radiusText = radiusText;
    this.scrollableContent = scrollableContent;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. Passing parent still lets the inflater build
    // layout params from it, and with attachToRoot false inflate returns the new root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_add_edit_place, parent, false);
    if (attachToParent) {
      // The root is attached by hand, so parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only once the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first missing one, leaving later
   * children unchecked. Example: if fence_pin is absent, id holds R.id.fence_pin when the break
   * leaves the block, so the message names that ID even though every view before it was found.
   */
  @NonNull
  public static FragmentAddEditPlaceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and identifies
    // the view that was not found.
    int id;
    // Every break to this label skips the constructor call and lands on the error path below; only
    // a run with no break reaches the return.
    missingId: {
      id = R.id.address_search_view;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the ID. The typed assignment casts the match, so a view of another class with this ID
      // throws ClassCastException rather than breaking.
      SearchView addressSearchView = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchView == null) {
        break missingId;
      }

      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.current_location;
      FloatingActionButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.decrease_radius_button;
      AlarmTextView decreaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.delete_place;
      AlarmTextView deletePlace = ViewBindings.findChildViewById(rootView, id);
      if (deletePlace == null) {
        break missingId;
      }

      id = R.id.fence_circle;
      SquareLayout fenceCircle = ViewBindings.findChildViewById(rootView, id);
      if (fenceCircle == null) {
        break missingId;
      }

      id = R.id.fence_name_bet;
      BrandedEditText fenceNameBet = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameBet == null) {
        break missingId;
      }

      id = R.id.fence_name_til;
      TextInputLayout fenceNameTil = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameTil == null) {
        break missingId;
      }

      id = R.id.fence_pin;
      ImageView fencePin = ViewBindings.findChildViewById(rootView, id);
      if (fencePin == null) {
        break missingId;
      }

      id = R.id.fence_pin_outline;
      ImageView fencePinOutline = ViewBindings.findChildViewById(rootView, id);
      if (fencePinOutline == null) {
        break missingId;
      }

      // Guidelines are optional in some layout variants
      Guideline guidelineMiddleHorizontal = ViewBindings.findChildViewById(rootView,
          R.id.guideline_middle_horizontal);

      // id is not updated for either guideline lookup, so it still holds R.id.fence_pin_outline
      // here; neither guideline can trigger a break, so the error message is unaffected.
      Guideline guidelineMiddleVertical = ViewBindings.findChildViewById(rootView,
          R.id.guideline_middle_vertical);

      id = R.id.increase_radius_button;
      AlarmTextView increaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.layout_map;
      FrameLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.map_view;
      AlarmMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.page_description;
      AlarmTextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.property_geo_fence;
      AlarmTextView propertyGeoFence = ViewBindings.findChildViewById(rootView, id);
      if (propertyGeoFence == null) {
        break missingId;
      }

      id = R.id.radius_text;
      EditText radiusText = ViewBindings.findChildViewById(rootView, id);
      if (radiusText == null) {
        break missingId;
      }

      id = R.id.scrollable_content;
      ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new FragmentAddEditPlaceBinding((ConstraintLayout) rootView, addressSearchView,
          containerInfo, currentLocation, decreaseRadiusButton, deletePlace, fenceCircle,
          fenceNameBet, fenceNameTil, fencePin, fencePinOutline, guidelineMiddleHorizontal,
          guidelineMiddleVertical, increaseRadiusButton, layoutMap, mapView, pageDescription,
          progressBarContainer, propertyGeoFence, radiusText, scrollableContent, shadow);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. This
    // local shares the label's name, which Java allows because labels live in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
