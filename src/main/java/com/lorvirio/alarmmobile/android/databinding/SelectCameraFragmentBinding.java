/*
 * Holds typed references to the views of the select_camera_fragment layout, so callers can reach
 * them without repeated id lookups. A caller either inflates the layout through inflate, which
 * then calls bind, or passes an already inflated root to bind directly. bind looks up eight
 * required child ids in a fixed order and wraps the two included layouts in their own binding
 * objects. It builds the instance only after every lookup succeeds. If any id is absent, it throws
 * with that id's resource name, and the instance it returns keeps the root, which getRoot hands
 * back.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SelectCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final ViewEnterMacBinding enterMacContainer;

  @NonNull
  public final CameraInstallationsHeaderBinding include;

  @NonNull
  public final CardView macIsSearching;

  @NonNull
  public final LinearLayout macSearchingWrapper;

  @NonNull
  public final AlarmTextView searchingText;

  @NonNull
  public final RecyclerView selectCameraRecyclerView;

  @NonNull
  public final AlarmTextView showAllDevices;

  /**
   * Private so that instances come only from bind, which guarantees that each argument was found
   * before it is stored.
   */
  private SelectCameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraImage, @NonNull ViewEnterMacBinding enterMacContainer,
      @NonNull CameraInstallationsHeaderBinding include, @NonNull CardView macIsSearching,
      @NonNull LinearLayout macSearchingWrapper, @NonNull AlarmTextView searchingText,
      @NonNull RecyclerView selectCameraRecyclerView, @NonNull AlarmTextView showAllDevices) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.enterMacContainer = enterMacContainer;
    this.include = include;
    this.macIsSearching = macIsSearching;
    this.macSearchingWrapper = macSearchingWrapper;
    this.searchingText = searchingText;
    this.selectCameraRecyclerView = selectCameraRecyclerView;
    this.showAllDevices = showAllDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent while inflating with attachToRoot false lets the parent supply layout
   * parameters for the root. addView then appends the root as the parent's last child. When
   * attachToParent is true, parent must be non-null because addView is called on it directly; when
   * it is false, parent may be null.
   */
  @NonNull
  public static SelectCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the ConstraintLayout root of this layout, because the
   * constructor call casts it. Any other root type raises ClassCastException, but only after all
   * eight lookups have passed.
   */
  @NonNull
  public static SelectCameraFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // The ids are checked one after another, so when several views are missing the exception names
    // only the first in this order; for example, camera_image is reported before include.
    missingId: {
      id = R.id.camera_image;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.enter_mac_container;
      View enterMacContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterMacContainer == null) {
        break missingId;
      }
      // The found view is the root of an included layout, and its own bind call builds the nested
      // binding that is kept as enterMacContainer.
      ViewEnterMacBinding binding_enterMacContainer = ViewEnterMacBinding.bind(enterMacContainer);

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Same pattern for the header layout whose id is include; the field keeps that literal name.
      CameraInstallationsHeaderBinding binding_include = CameraInstallationsHeaderBinding.bind(include);

      id = R.id.mac_is_searching;
      CardView macIsSearching = ViewBindings.findChildViewById(rootView, id);
      if (macIsSearching == null) {
        break missingId;
      }

      id = R.id.mac_searching_wrapper;
      LinearLayout macSearchingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (macSearchingWrapper == null) {
        break missingId;
      }

      id = R.id.searching_text;
      AlarmTextView searchingText = ViewBindings.findChildViewById(rootView, id);
      if (searchingText == null) {
        break missingId;
      }

      id = R.id.select_camera_recycler_view;
      RecyclerView selectCameraRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectCameraRecyclerView == null) {
        break missingId;
      }

      id = R.id.show_all_devices;
      AlarmTextView showAllDevices = ViewBindings.findChildViewById(rootView, id);
      if (showAllDevices == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every @NonNull field is filled.
      return new SelectCameraFragmentBinding((ConstraintLayout) rootView, cameraImage,
          binding_enterMacContainer, binding_include, macIsSearching, macSearchingWrapper,
          searchingText, selectCameraRecyclerView, showAllDevices);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
