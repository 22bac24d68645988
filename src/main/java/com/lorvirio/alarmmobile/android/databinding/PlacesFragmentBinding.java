/*
 * Gives typed access to the views of the places_fragment layout, so callers need no id lookups of
 * their own. inflate builds the layout without attaching it, adds it to the parent when asked, and
 * passes it to bind. bind looks up each child by id in a fixed order and builds the object from
 * the results. A required view that is absent stops the lookup and raises an exception naming that
 * view's resource, while the six views marked nullable are looked up without a check and stay null
 * when absent. The place_options child goes to the details binding's own bind, so its required
 * children are checked too.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.places.ui.ExpandablePlacesListView;
import com.lorvirio.alarmmobile.android.feature.places.ui.MockCustomView;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind and its references never change; callers must null-check the nullable ones.
 */
public final class PlacesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barDragCollapseExpand;

  @NonNull
  public final ActionButton btnTurnOnLocation;

  @NonNull
  public final AlarmMapView fencesMapView;

  @NonNull
  public final Group geoServicesDisabledGroup;

  @NonNull
  public final AlarmTextView getStartedLabel;

  /**
   * Null when the inflated layout has no group_labels view, since bind does not require it.
   */
  @Nullable
  public final LinearLayout groupLabels;

  @NonNull
  public final Guideline guidelineMapBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  /**
   * Optional like groupLabels: null when no view with this id exists in the layout.
   */
  @Nullable
  public final Guideline guidelineMiddleVertical;

  @Nullable
  public final Guideline guidelineMiddleVerticalDisabled;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView iconGeoServicesDisabled;

  @NonNull
  public final AlarmTextView labelLocationInstructions;

  @NonNull
  public final AlarmTextView labelLocationUsage;

  @NonNull
  public final ExpandablePlacesListView layoutGeoServicesEnabled;

  @NonNull
  public final AlarmTextView manageMyLocationSettings;

  @NonNull
  public final MockCustomView mockLocationView;

  /**
   * Holds a nested binding, not a view; its root is the place_options child, and its own fields
   * were checked when it was built.
   */
  @NonNull
  public final PlacesFragmentViewPlaceDetailsLayoutBinding placeOptions;

  @NonNull
  public final Group placesList;

  @NonNull
  public final TextView placesText;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ProgressBar progressMapLoaded;

  @NonNull
  public final FrameLayout progressMapLoading;

  @NonNull
  public final RecyclerView rvPlaces;

  @NonNull
  public final LinearLayout servicesDisabledInfoLayout;

  @Nullable
  public final AlarmTextView servicesDisabledInfoText;

  @Nullable
  public final ImageView shadow;

  @NonNull
  public final View viewBackgroundRounded;

  @Nullable
  public final View viewShadow;

  /**
   * Stores the references as given, with no checks; bind has already made sure the non-null ones
   * are present.
   */
  private PlacesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barDragCollapseExpand, @NonNull ActionButton btnTurnOnLocation,
      @NonNull AlarmMapView fencesMapView, @NonNull Group geoServicesDisabledGroup,
      @NonNull AlarmTextView getStartedLabel, @Nullable LinearLayout groupLabels,
      @NonNull Guideline guidelineMapBottom, @NonNull Guideline guidelineMiddle,
      @Nullable Guideline guidelineMiddleVertical,
      @Nullable Guideline guidelineMiddleVerticalDisabled, @NonNull Guideline guidelineTop,
      @NonNull ImageView iconGeoServicesDisabled, @NonNull AlarmTextView labelLocationInstructions,
      @NonNull AlarmTextView labelLocationUsage,
      @NonNull ExpandablePlacesListView layoutGeoServicesEnabled,
      @NonNull AlarmTextView manageMyLocationSettings, @NonNull MockCustomView mockLocationView,
      @NonNull PlacesFragmentViewPlaceDetailsLayoutBinding placeOptions,
      @NonNull Group placesList, @NonNull TextView placesText,
      @NonNull BrandedProgressBar progressBar, @NonNull ProgressBar progressMapLoaded,
      @NonNull FrameLayout progressMapLoading, @NonNull RecyclerView rvPlaces,
      @NonNull LinearLayout servicesDisabledInfoLayout,
      @Nullable AlarmTextView servicesDisabledInfoText, @Nullable ImageView shadow,
      @NonNull View viewBackgroundRounded, @Nullable View viewShadow) {
    this.rootView = rootView;
    this.barDragCollapseExpand = barDragCollapseExpand;
    this.btnTurnOnLocation = btnTurnOnLocation;
    this.fencesMapView = fencesMapView;
    this.geoServicesDisabledGroup = geoServicesDisabledGroup;
    this.getStartedLabel = getStartedLabel;
    this.groupLabels = groupLabels;
    this.guidelineMapBottom = guidelineMapBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineMiddleVertical = guidelineMiddleVertical;
    this.guidelineMiddleVerticalDisabled = guidelineMiddleVerticalDisabled;
    this.guidelineTop = guidelineTop;
    this.iconGeoServicesDisabled = iconGeoServicesDisabled;
    this.labelLocationInstructions = labelLocationInstructions;
    this.labelLocationUsage = labelLocationUsage;
    this.layoutGeoServicesEnabled = layoutGeoServicesEnabled;
    this.manageMyLocationSettings = manageMyLocationSettings;
    this.mockLocationView = mockLocationView;
    this.placeOptions = placeOptions;
    this.placesList = placesList;
    this.placesText = placesText;
    this.progressBar = progressBar;
    this.progressMapLoaded = progressMapLoaded;
    this.progressMapLoading = progressMapLoading;
    this.rvPlaces = rvPlaces;
    this.servicesDisabledInfoLayout = servicesDisabledInfoLayout;
    this.servicesDisabledInfoText = servicesDisabledInfoText;
    this.shadow = shadow;
    this.viewBackgroundRounded = viewBackgroundRounded;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so this is the view to add to a
    // hierarchy or return from a fragment.
    return rootView;
  }

  @NonNull
  public static PlacesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent to create layout
    // params while still returning the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.places_fragment, parent, false);
    // Callers that pass true must supply a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws the NullPointerException from bind if the inflated layout lacks a required view; when
    // attachToParent was true, the view has already been added to parent at that point.
    return bind(root);
  }

  @NonNull
  public static PlacesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the id of the last required lookup, so a break out of this labeled block skips the
    // return and reaches the throw with id naming the view that was not found.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if the layout lacks
      // get_started_label, the first four views are found, id is set to R.id.get_started_label,
      // the break fires, and the message reads Missing required view with ID: followed by that
      // id's full resource name.
      id = R.id.bar_drag_collapse_expand;
      ImageView barDragCollapseExpand = ViewBindings.findChildViewById(rootView, id);
      if (barDragCollapseExpand == null) {
        break missingId;
      }

      id = R.id.btn_turn_on_location;
      ActionButton btnTurnOnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOnLocation == null) {
        break missingId;
      }

      id = R.id.fences_map_view;
      AlarmMapView fencesMapView = ViewBindings.findChildViewById(rootView, id);
      if (fencesMapView == null) {
        break missingId;
      }

      id = R.id.geo_services_disabled_group;
      Group geoServicesDisabledGroup = ViewBindings.findChildViewById(rootView, id);
      if (geoServicesDisabledGroup == null) {
        break missingId;
      }

      id = R.id.get_started_label;
      AlarmTextView getStartedLabel = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLabel == null) {
        break missingId;
      }

      // Optional lookups skip both the id assignment and the null check, so a missing group_labels
      // leaves id unchanged and the field null instead of throwing.
      LinearLayout groupLabels = ViewBindings.findChildViewById(rootView, R.id.group_labels);

      id = R.id.guideline_map_bottom;
      Guideline guidelineMapBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMapBottom == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      // Both vertical guidelines are optional, so a layout can provide either, both or neither
      // without bind failing.
      Guideline guidelineMiddleVertical = ViewBindings.findChildViewById(rootView, R.id.guideline_middle_vertical);

      Guideline guidelineMiddleVerticalDisabled = ViewBindings.findChildViewById(rootView, R.id.guideline_middle_vertical_disabled);

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.icon_geo_services_disabled;
      ImageView iconGeoServicesDisabled = ViewBindings.findChildViewById(rootView, id);
      if (iconGeoServicesDisabled == null) {
        break missingId;
      }

      id = R.id.label_location_instructions;
      AlarmTextView labelLocationInstructions = ViewBindings.findChildViewById(rootView, id);
      if (labelLocationInstructions == null) {
        break missingId;
      }

      id = R.id.label_location_usage;
      AlarmTextView labelLocationUsage = ViewBindings.findChildViewById(rootView, id);
      if (labelLocationUsage == null) {
        break missingId;
      }

      id = R.id.layout_geo_services_enabled;
      ExpandablePlacesListView layoutGeoServicesEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeoServicesEnabled == null) {
        break missingId;
      }

      id = R.id.manage_my_location_settings;
      AlarmTextView manageMyLocationSettings = ViewBindings.findChildViewById(rootView, id);
      if (manageMyLocationSettings == null) {
        break missingId;
      }

      id = R.id.mock_location_view;
      MockCustomView mockLocationView = ViewBindings.findChildViewById(rootView, id);
      if (mockLocationView == null) {
        break missingId;
      }

      id = R.id.place_options;
      // Looked up as a plain View because here it is only checked for presence; its typed children
      // are resolved by the nested bind below.
      View placeOptions = ViewBindings.findChildViewById(rootView, id);
      if (placeOptions == null) {
        break missingId;
      }
      // If the nested layout lacks one of its required views, that bind throws its own exception
      // naming the inner id, and nothing here catches it.
      PlacesFragmentViewPlaceDetailsLayoutBinding binding_placeOptions = PlacesFragmentViewPlaceDetailsLayoutBinding.bind(placeOptions);

      id = R.id.places_list;
      Group placesList = ViewBindings.findChildViewById(rootView, id);
      if (placesList == null) {
        break missingId;
      }

      id = R.id.places_text;
      TextView placesText = ViewBindings.findChildViewById(rootView, id);
      if (placesText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_map_loaded;
      ProgressBar progressMapLoaded = ViewBindings.findChildViewById(rootView, id);
      if (progressMapLoaded == null) {
        break missingId;
      }

      id = R.id.progress_map_loading;
      FrameLayout progressMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressMapLoading == null) {
        break missingId;
      }

      id = R.id.rv_places;
      RecyclerView rvPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaces == null) {
        break missingId;
      }

      id = R.id.services_disabled_info_layout;
      LinearLayout servicesDisabledInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicesDisabledInfoLayout == null) {
        break missingId;
      }

      // servicesDisabledInfoText, shadow and viewShadow are optional as well and never make bind
      // fail.
      AlarmTextView servicesDisabledInfoText = ViewBindings.findChildViewById(rootView, R.id.services_disabled_info_text);

      ImageView shadow = ViewBindings.findChildViewById(rootView, R.id.shadow);

      id = R.id.view_background_rounded;
      View viewBackgroundRounded = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundRounded == null) {
        break missingId;
      }

      View viewShadow = ViewBindings.findChildViewById(rootView, R.id.view_shadow);

      // The root is cast only after every required view has been found; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new PlacesFragmentBinding((ConstraintLayout) rootView, barDragCollapseExpand,
          btnTurnOnLocation, fencesMapView, geoServicesDisabledGroup, getStartedLabel, groupLabels,
          guidelineMapBottom, guidelineMiddle, guidelineMiddleVertical,
          guidelineMiddleVerticalDisabled, guidelineTop, iconGeoServicesDisabled,
          labelLocationInstructions, labelLocationUsage, layoutGeoServicesEnabled,
          manageMyLocationSettings, mockLocationView, binding_placeOptions, placesList, placesText,
          progressBar, progressMapLoaded, progressMapLoading, rvPlaces, servicesDisabledInfoLayout,
          servicesDisabledInfoText, shadow, viewBackgroundRounded, viewShadow);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
