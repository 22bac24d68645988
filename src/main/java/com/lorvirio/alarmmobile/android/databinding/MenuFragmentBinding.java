/*
 * Holds typed references to the views of the menu_fragment layout, so callers read fields instead
 * of repeating ID lookups. Either inflate creates the layout and passes its root to bind, or bind
 * is called on a view that already exists. bind looks up each required child by ID and then either
 * returns a fully populated binding or throws, so no instance exists with a missing view. All
 * fields are final and set once in the private constructor, and getRoot returns the FrameLayout
 * that owns the tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;

public final class MenuFragmentBinding implements ViewBinding {
  /**
   * The same object that bind received, kept as a FrameLayout; bind casts it, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToolbarTextView customerMenuAccountName;

  @NonNull
  public final LinearLayout customerMenuButton;

  @NonNull
  public final ImageView customerMenuIcon;

  @NonNull
  public final LinearLayout customerMenuRecyclerContainer;

  @NonNull
  public final LinearLayout featureMenuRecyclerContainer;

  @NonNull
  public final RecyclerView featureMenuRecyclerView;

  @NonNull
  public final View menuDisabledView;

  @NonNull
  public final View menuShadowOverlay;

  @NonNull
  public final View viewOverlay;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private MenuFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ToolbarTextView customerMenuAccountName, @NonNull LinearLayout customerMenuButton,
      @NonNull ImageView customerMenuIcon, @NonNull LinearLayout customerMenuRecyclerContainer,
      @NonNull LinearLayout featureMenuRecyclerContainer,
      @NonNull RecyclerView featureMenuRecyclerView, @NonNull View menuDisabledView,
      @NonNull View menuShadowOverlay, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.customerMenuAccountName = customerMenuAccountName;
    this.customerMenuButton = customerMenuButton;
    this.customerMenuIcon = customerMenuIcon;
    this.customerMenuRecyclerContainer = customerMenuRecyclerContainer;
    this.featureMenuRecyclerContainer = featureMenuRecyclerContainer;
    this.featureMenuRecyclerView = featureMenuRecyclerView;
    this.menuDisabledView = menuDisabledView;
    this.menuShadowOverlay = menuShadowOverlay;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters, but
    // returns the layout root itself instead of the parent, which is the view bind needs.
    // Attaching is then done by hand, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the ID of the view
    // that was not found.
    int id;
    // Lookups run in this fixed order and the first null breaks out, so only the earliest missing
    // view is reported; if both customer_menu_icon and view_overlay are absent, the message names
    // customer_menu_icon.
    missingId: {
      id = R.id.customer_menu_account_name;
      ToolbarTextView customerMenuAccountName = ViewBindings.findChildViewById(rootView, id);
      if (customerMenuAccountName == null) {
        break missingId;
      }

      id = R.id.customer_menu_button;
      LinearLayout customerMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (customerMenuButton == null) {
        break missingId;
      }

      id = R.id.customer_menu_icon;
      ImageView customerMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (customerMenuIcon == null) {
        break missingId;
      }

      id = R.id.customer_menu_recycler_container;
      LinearLayout customerMenuRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (customerMenuRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.feature_menu_recycler_container;
      LinearLayout featureMenuRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureMenuRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.feature_menu_recycler_view;
      RecyclerView featureMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featureMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.menu_disabled_view;
      View menuDisabledView = ViewBindings.findChildViewById(rootView, id);
      if (menuDisabledView == null) {
        break missingId;
      }

      id = R.id.menu_shadow_overlay;
      View menuShadowOverlay = ViewBindings.findChildViewById(rootView, id);
      if (menuShadowOverlay == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing view is reported
      // before a wrong root type could raise ClassCastException.
      return new MenuFragmentBinding((FrameLayout) rootView, customerMenuAccountName,
          customerMenuButton, customerMenuIcon, customerMenuRecyclerContainer,
          featureMenuRecyclerContainer, featureMenuRecyclerView, menuDisabledView,
          menuShadowOverlay, viewOverlay);
    }
    // Turns the stored numeric ID into its resource name, of the form package:id/name, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
