/*
 * Binds the activity_filter_category_item layout: a ConstraintLayout row with a title, icon,
 * dropdown arrow, counter, a BrandedSwitch with a pill image, a Flow, a divider and four
 * subcategory sections. inflate creates the layout and passes its root to bind, which looks up
 * every child in a fixed order. Sections and the divider are first found as plain Views and then
 * handed to their own binding's bind, so one call resolves the whole tree. Any view absent at
 * either level ends bind with an exception, and no partial binding is returned.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class ActivityFilterCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow categoryContainer;

  @NonNull
  public final ImageView categoryDropdownArrow;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryTitle;

  /**
   * devices, events, locations and users share one binding type; each is bound from its own
   * section root, so its title, group and button are views inside that section only.
   */
  @NonNull
  public final ActivityFilterSubcategoryItemBinding devices;

  @NonNull
  public final ActivityFilterSubcategoryItemBinding events;

  @NonNull
  public final ImageView eventsSwitchOnPillImage;

  @NonNull
  public final BrandedSwitch eventsSwitchView;

  @NonNull
  public final TextView filterCounter;

  /**
   * Holds the ListDividerBinding made from the divider view rather than the view itself.
   */
  @NonNull
  public final ListDividerBinding filterDivider;

  @NonNull
  public final ActivityFilterSubcategoryItemBinding locations;

  @NonNull
  public final ActivityFilterSubcategoryItemBinding users;

  private ActivityFilterCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow categoryContainer, @NonNull ImageView categoryDropdownArrow,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryTitle,
      @NonNull ActivityFilterSubcategoryItemBinding devices,
      @NonNull ActivityFilterSubcategoryItemBinding events,
      @NonNull ImageView eventsSwitchOnPillImage, @NonNull BrandedSwitch eventsSwitchView,
      @NonNull TextView filterCounter, @NonNull ListDividerBinding filterDivider,
      @NonNull ActivityFilterSubcategoryItemBinding locations,
      @NonNull ActivityFilterSubcategoryItemBinding users) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryDropdownArrow = categoryDropdownArrow;
    this.categoryIcon = categoryIcon;
    this.categoryTitle = categoryTitle;
    this.devices = devices;
    this.events = events;
    this.eventsSwitchOnPillImage = eventsSwitchOnPillImage;
    this.eventsSwitchView = eventsSwitchView;
    this.filterCounter = filterCounter;
    this.filterDivider = filterDivider;
    this.locations = locations;
    this.users = users;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while returning the layout's own root, which bind needs; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_filter_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_container;
      // Each step writes id before its search, so after a break id holds the first absent view.
      // For example, if the four category views and devices were found but events was not, the
      // message names events.
      Flow categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.category_dropdown_arrow;
      ImageView categoryDropdownArrow = ViewBindings.findChildViewById(rootView, id);
      if (categoryDropdownArrow == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // A section is fetched as a plain View because only its presence is checked here; its typed
      // children are looked up by the nested bind.
      id = R.id.devices;
      View devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }
      // A section that is found but lacks one of its own children throws from this nested bind,
      // and that message names the inner id, not devices.
      ActivityFilterSubcategoryItemBinding binding_devices = ActivityFilterSubcategoryItemBinding.bind(devices);

      id = R.id.events;
      View events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }
      ActivityFilterSubcategoryItemBinding binding_events = ActivityFilterSubcategoryItemBinding.bind(events);

      id = R.id.events_switch_on_pill_image;
      ImageView eventsSwitchOnPillImage = ViewBindings.findChildViewById(rootView, id);
      if (eventsSwitchOnPillImage == null) {
        break missingId;
      }

      id = R.id.events_switch_view;
      BrandedSwitch eventsSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (eventsSwitchView == null) {
        break missingId;
      }

      id = R.id.filter_counter;
      TextView filterCounter = ViewBindings.findChildViewById(rootView, id);
      if (filterCounter == null) {
        break missingId;
      }

      id = R.id.filter_divider;
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }
      // Any exception from ListDividerBinding.bind propagates out of this method unchanged.
      ListDividerBinding binding_filterDivider = ListDividerBinding.bind(filterDivider);

      id = R.id.locations;
      View locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }
      ActivityFilterSubcategoryItemBinding binding_locations = ActivityFilterSubcategoryItemBinding.bind(locations);

      id = R.id.users;
      View users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }
      ActivityFilterSubcategoryItemBinding binding_users = ActivityFilterSubcategoryItemBinding.bind(users);

      // The root cast runs only after every lookup has succeeded, so a root of another type
      // surfaces as ClassCastException rather than as a missing id.
      return new ActivityFilterCategoryItemBinding((ConstraintLayout) rootView, categoryContainer,
          categoryDropdownArrow, categoryIcon, categoryTitle, binding_devices, binding_events,
          eventsSwitchOnPillImage, eventsSwitchView, filterCounter, binding_filterDivider,
          binding_locations, binding_users);
    }
    // getResourceName converts id to its resource name for the message; the exception is a
    // NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
