/*
 * Binds the ambient settings screen's layout to typed references for its twelve child views: three
 * settings row items, the caregiver list, five text views, a button leading to the subscribers
 * screen, a divider and the use-this-device action button. Only bind is offered, so callers must
 * already hold the inflated view tree and pass its root. bind looks up every child in a fixed
 * order and stops at the first missing one with a NullPointerException naming its resource. A
 * constructed binding therefore always holds all twelve views, and the root is exposed only
 * through getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientSettingsFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to NestedScrollView; it stays private and is reached only
   * through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AmbientSettingsRowItem activitySharingRowItem;

  @NonNull
  public final RecyclerView caregiverRecyclerView;

  @NonNull
  public final AlarmTextView changeDeviceInstruction;

  @NonNull
  public final AlarmTextView dataSharingPreferences;

  @NonNull
  public final AlarmButton goToSubscribersFragment;

  @NonNull
  public final AmbientSettingsRowItem locationSharingRowItem;

  @NonNull
  public final AmbientSettingsRowItem shareAmbientDataRowItem;

  @NonNull
  public final AlarmTextView sharingCareGiversMessage;

  @NonNull
  public final AlarmTextView sharingDescription;

  /**
   * Held as a plain View, so callers get no type-specific methods for it beyond those of View.
   */
  @NonNull
  public final View sharingInfoDivider;

  @NonNull
  public final AlarmTextView sharingInfoText;

  @NonNull
  public final ActionButton useThisDeviceButton;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private AmbientSettingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AmbientSettingsRowItem activitySharingRowItem,
      @NonNull RecyclerView caregiverRecyclerView, @NonNull AlarmTextView changeDeviceInstruction,
      @NonNull AlarmTextView dataSharingPreferences,
      @NonNull AlarmButton goToSubscribersFragment,
      @NonNull AmbientSettingsRowItem locationSharingRowItem,
      @NonNull AmbientSettingsRowItem shareAmbientDataRowItem,
      @NonNull AlarmTextView sharingCareGiversMessage, @NonNull AlarmTextView sharingDescription,
      @NonNull View sharingInfoDivider, @NonNull AlarmTextView sharingInfoText,
      @NonNull ActionButton useThisDeviceButton) {
    this.rootView = rootView;
    this.activitySharingRowItem = activitySharingRowItem;
    this.caregiverRecyclerView = caregiverRecyclerView;
    this.changeDeviceInstruction = changeDeviceInstruction;
    this.dataSharingPreferences = dataSharingPreferences;
    this.goToSubscribersFragment = goToSubscribersFragment;
    this.locationSharingRowItem = locationSharingRowItem;
    this.shareAmbientDataRowItem = shareAmbientDataRowItem;
    this.sharingCareGiversMessage = sharingCareGiversMessage;
    this.sharingDescription = sharingDescription;
    this.sharingInfoDivider = sharingInfoDivider;
    this.sharingInfoText = sharingInfoText;
    this.useThisDeviceButton = useThisDeviceButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself, so
   * every id here must belong to a descendant.
   */
  @NonNull
  public static AmbientSettingsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block stands in for a chain of nested ifs: each null check breaks out to one
    // shared error path, with id already set to the view being looked up. For example, if the
    // activity row and caregiver list are found but change_device_instruction is missing, the
    // break leaves id equal to R.id.change_device_instruction and the exception names that
    // resource.
    missingId: {
      id = R.id.activity_sharing_row_item;
      AmbientSettingsRowItem activitySharingRowItem = ViewBindings.findChildViewById(rootView, id);
      if (activitySharingRowItem == null) {
        break missingId;
      }

      id = R.id.caregiver_recycler_view;
      RecyclerView caregiverRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (caregiverRecyclerView == null) {
        break missingId;
      }

      id = R.id.change_device_instruction;
      AlarmTextView changeDeviceInstruction = ViewBindings.findChildViewById(rootView, id);
      if (changeDeviceInstruction == null) {
        break missingId;
      }

      id = R.id.data_sharing_preferences;
      AlarmTextView dataSharingPreferences = ViewBindings.findChildViewById(rootView, id);
      if (dataSharingPreferences == null) {
        break missingId;
      }

      id = R.id.go_to_subscribers_fragment;
      AlarmButton goToSubscribersFragment = ViewBindings.findChildViewById(rootView, id);
      if (goToSubscribersFragment == null) {
        break missingId;
      }

      id = R.id.location_sharing_row_item;
      AmbientSettingsRowItem locationSharingRowItem = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingRowItem == null) {
        break missingId;
      }

      id = R.id.share_ambient_data_row_item;
      AmbientSettingsRowItem shareAmbientDataRowItem = ViewBindings.findChildViewById(rootView, id);
      if (shareAmbientDataRowItem == null) {
        break missingId;
      }

      id = R.id.sharing_care_givers_message;
      AlarmTextView sharingCareGiversMessage = ViewBindings.findChildViewById(rootView, id);
      if (sharingCareGiversMessage == null) {
        break missingId;
      }

      id = R.id.sharing_description;
      AlarmTextView sharingDescription = ViewBindings.findChildViewById(rootView, id);
      if (sharingDescription == null) {
        break missingId;
      }

      id = R.id.sharing_info_divider;
      View sharingInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (sharingInfoDivider == null) {
        break missingId;
      }

      id = R.id.sharing_info_text;
      AlarmTextView sharingInfoText = ViewBindings.findChildViewById(rootView, id);
      if (sharingInfoText == null) {
        break missingId;
      }

      id = R.id.use_this_device_button;
      ActionButton useThisDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (useThisDeviceButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; otherwise ClassCastException
      // is thrown even after all twelve lookups succeeded.
      return new AmbientSettingsFragmentBinding((NestedScrollView) rootView,
          activitySharingRowItem, caregiverRecyclerView, changeDeviceInstruction,
          dataSharingPreferences, goToSubscribersFragment, locationSharingRowItem,
          shareAmbientDataRowItem, sharingCareGiversMessage, sharingDescription, sharingInfoDivider,
          sharingInfoText, useThisDeviceButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
