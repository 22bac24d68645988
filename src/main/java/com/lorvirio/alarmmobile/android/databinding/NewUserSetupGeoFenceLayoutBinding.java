/*
 * Binds the geofence setup screen's view tree to typed fields. inflate builds the tree from
 * R.layout.new_user_setup_geo_fence_layout and passes its root to bind. bind finds fifteen child
 * views by id and hands them, with the root, to the private constructor. An instance exists only
 * after every child has been found, so each public field is non-null for the object's whole life.
 * Callers either inflate a new tree or bind one they already hold, then work with the views
 * through the fields and getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.android.view.SquareLayout;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NewUserSetupGeoFenceLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that class. It is private and
   * reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView newUserSetupAddress;

  @NonNull
  public final AlarmTextView newUserSetupAddressDescriptionText;

  @NonNull
  public final FloatingActionButton newUserSetupCurrentLocation;

  @NonNull
  public final AlarmTextView newUserSetupDecreaseRadiusButton;

  @NonNull
  public final SquareLayout newUserSetupFenceCircle;

  @NonNull
  public final AlarmMapView newUserSetupFenceMap;

  @NonNull
  public final ImageView newUserSetupFencePin;

  @NonNull
  public final AlarmTextView newUserSetupIncreaseRadiusButton;

  @NonNull
  public final AlarmTextView newUserSetupPageDescription;

  @NonNull
  public final AlarmTextView newUserSetupPageHeader;

  @NonNull
  public final AlarmTextView newUserSetupPropertyGeoFence;

  /**
   * This is an EditText, so callers read and set the radius text on it directly, unlike the
   * AlarmTextView fields around it.
   */
  @NonNull
  public final EditText newUserSetupRadiusText;

  @NonNull
  public final LinearLayout newUserSetupReturnSavedAddress;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View plusMinusDivider;

  @NonNull
  public final ActionButton userEngagementContinueButton;

  /**
   * Private so that instances can come only from bind, which has already checked every argument
   * for null. The constructor just stores the references and checks nothing itself.
   */
  private NewUserSetupGeoFenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView newUserSetupAddress,
      @NonNull AlarmTextView newUserSetupAddressDescriptionText,
      @NonNull FloatingActionButton newUserSetupCurrentLocation,
      @NonNull AlarmTextView newUserSetupDecreaseRadiusButton,
      @NonNull SquareLayout newUserSetupFenceCircle, @NonNull AlarmMapView newUserSetupFenceMap,
      @NonNull ImageView newUserSetupFencePin,
      @NonNull AlarmTextView newUserSetupIncreaseRadiusButton,
      @NonNull AlarmTextView newUserSetupPageDescription,
      @NonNull AlarmTextView newUserSetupPageHeader,
      @NonNull AlarmTextView newUserSetupPropertyGeoFence, @NonNull EditText newUserSetupRadiusText,
      @NonNull LinearLayout newUserSetupReturnSavedAddress, @NonNull View plusMinusDivider,
      @NonNull ActionButton userEngagementContinueButton) {
    this.rootView = rootView;
    this.newUserSetupAddress = newUserSetupAddress;
    this.newUserSetupAddressDescriptionText = newUserSetupAddressDescriptionText;
    this.newUserSetupCurrentLocation = newUserSetupCurrentLocation;
    this.newUserSetupDecreaseRadiusButton = newUserSetupDecreaseRadiusButton;
    this.newUserSetupFenceCircle = newUserSetupFenceCircle;
    this.newUserSetupFenceMap = newUserSetupFenceMap;
    this.newUserSetupFencePin = newUserSetupFencePin;
    this.newUserSetupIncreaseRadiusButton = newUserSetupIncreaseRadiusButton;
    this.newUserSetupPageDescription = newUserSetupPageDescription;
    this.newUserSetupPageHeader = newUserSetupPageHeader;
    this.newUserSetupPropertyGeoFence = newUserSetupPropertyGeoFence;
    this.newUserSetupRadiusText = newUserSetupRadiusText;
    this.newUserSetupReturnSavedAddress = newUserSetupReturnSavedAddress;
    this.plusMinusDivider = plusMinusDivider;
    this.userEngagementContinueButton = userEngagementContinueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static NewUserSetupGeoFenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params suited
    // to that parent while still returning the layout's own root view. With true it would return
    // the parent instead.
    View root = inflater.inflate(R.layout.new_user_setup_geo_fence_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static NewUserSetupGeoFenceLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Any null lookup breaks out of this block, which skips the constructor and falls through to
    // the exception. The lookups run in a fixed order, so when several views are absent, only the
    // first one in that order is reported.
    missingId: {
      id = R.id.new_user_setup_address;
      // findChildViewById takes its return type from this variable. A view that has this id but a
      // different class therefore fails here with ClassCastException, not with the missing-view
      // message.
      AlarmTextView newUserSetupAddress = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupAddress == null) {
        break missingId;
      }

      id = R.id.new_user_setup_address_description_text;
      AlarmTextView newUserSetupAddressDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupAddressDescriptionText == null) {
        break missingId;
      }

      id = R.id.new_user_setup_current_location;
      FloatingActionButton newUserSetupCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupCurrentLocation == null) {
        break missingId;
      }

      id = R.id.new_user_setup_decrease_radius_button;
      AlarmTextView newUserSetupDecreaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupDecreaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_fence_circle;
      SquareLayout newUserSetupFenceCircle = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFenceCircle == null) {
        break missingId;
      }

      id = R.id.new_user_setup_fence_map;
      AlarmMapView newUserSetupFenceMap = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFenceMap == null) {
        break missingId;
      }

      id = R.id.new_user_setup_fence_pin;
      ImageView newUserSetupFencePin = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFencePin == null) {
        break missingId;
      }

      id = R.id.new_user_setup_increase_radius_button;
      AlarmTextView newUserSetupIncreaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupIncreaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_description;
      AlarmTextView newUserSetupPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageDescription == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_header;
      AlarmTextView newUserSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageHeader == null) {
        break missingId;
      }

      id = R.id.new_user_setup_property_geo_fence;
      AlarmTextView newUserSetupPropertyGeoFence = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPropertyGeoFence == null) {
        break missingId;
      }

      id = R.id.new_user_setup_radius_text;
      EditText newUserSetupRadiusText = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupRadiusText == null) {
        break missingId;
      }

      id = R.id.new_user_setup_return_saved_address;
      LinearLayout newUserSetupReturnSavedAddress = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupReturnSavedAddress == null) {
        break missingId;
      }

      id = R.id.plus_minus_divider;
      View plusMinusDivider = ViewBindings.findChildViewById(rootView, id);
      if (plusMinusDivider == null) {
        break missingId;
      }

      id = R.id.user_engagement_continue_button;
      ActionButton userEngagementContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementContinueButton == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a LinearLayout. A root of any other class throws
      // ClassCastException even when all fifteen children were found.
      return new NewUserSetupGeoFenceLayoutBinding((LinearLayout) rootView, newUserSetupAddress,
          newUserSetupAddressDescriptionText, newUserSetupCurrentLocation,
          newUserSetupDecreaseRadiusButton, newUserSetupFenceCircle, newUserSetupFenceMap,
          newUserSetupFencePin, newUserSetupIncreaseRadiusButton, newUserSetupPageDescription,
          newUserSetupPageHeader, newUserSetupPropertyGeoFence, newUserSetupRadiusText,
          newUserSetupReturnSavedAddress, plusMinusDivider, userEngagementContinueButton);
    }
    // Turns the failing int id into its full resource name. For example, if the radius field is
    // absent, id is R.id.new_user_setup_radius_text and the message ends in
    // id/new_user_setup_radius_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever receives a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
