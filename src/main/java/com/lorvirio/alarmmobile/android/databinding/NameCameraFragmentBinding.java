/*
 * Binds the name_camera_fragment layout, whose root is a ScrollView holding, among other views,
 * two containers, two included sub-layouts, an error image and text, four step labels and a retry
 * button. inflate creates the tree, and bind resolves these eleven children by ID, wrapping each
 * included one in its own binding as it goes. Building succeeds only when every child is found;
 * the first gap ends the search and is reported by resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NameCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final AlarmTextView lookLikeUnableConnectText;

  /**
   * Binding of the included installations header, giving access to that sub-layout's views; bind
   * creates it before the name card is even looked up.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding nameCameraInstallationsHeaderView;

  /**
   * Binding of the included name card sub-layout, created from the child with ID
   * name_camera_name_card_view.
   */
  @NonNull
  public final CameraNameCardBinding nameCameraNameCardView;

  @NonNull
  public final LinearLayout nameCameraViewContainer;

  /**
   * The four step labels are kept as separate fields, and bind checks them in numeric order.
   */
  @NonNull
  public final AlarmTextView noCameraConnectionStep1;

  @NonNull
  public final AlarmTextView noCameraConnectionStep2;

  @NonNull
  public final AlarmTextView noCameraConnectionStep3;

  @NonNull
  public final AlarmTextView noCameraConnectionStep4;

  @NonNull
  public final AlarmButton noConnectionRetryButton;

  @NonNull
  public final ConstraintLayout noConnectionViewContainer;

  private NameCameraFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView errorImage,
      @NonNull AlarmTextView lookLikeUnableConnectText,
      @NonNull CameraInstallationsHeaderBinding nameCameraInstallationsHeaderView,
      @NonNull CameraNameCardBinding nameCameraNameCardView,
      @NonNull LinearLayout nameCameraViewContainer,
      @NonNull AlarmTextView noCameraConnectionStep1, @NonNull AlarmTextView noCameraConnectionStep2,
      @NonNull AlarmTextView noCameraConnectionStep3, @NonNull AlarmTextView noCameraConnectionStep4,
      @NonNull AlarmButton noConnectionRetryButton,
      @NonNull ConstraintLayout noConnectionViewContainer) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.lookLikeUnableConnectText = lookLikeUnableConnectText;
    this.nameCameraInstallationsHeaderView = nameCameraInstallationsHeaderView;
    this.nameCameraNameCardView = nameCameraNameCardView;
    this.nameCameraViewContainer = nameCameraViewContainer;
    this.noCameraConnectionStep1 = noCameraConnectionStep1;
    this.noCameraConnectionStep2 = noCameraConnectionStep2;
    this.noCameraConnectionStep3 = noCameraConnectionStep3;
    this.noCameraConnectionStep4 = noCameraConnectionStep4;
    this.noConnectionRetryButton = noConnectionRetryButton;
    this.noConnectionViewContainer = noConnectionViewContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater derive layout params from
    // parent without adding the view, so root is the layout's own ScrollView; addView then
    // attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.name_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCameraFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.look_like_unable_connect_text;
      AlarmTextView lookLikeUnableConnectText = ViewBindings.findChildViewById(rootView, id);
      if (lookLikeUnableConnectText == null) {
        break missingId;
      }

      // For an included layout the lookup is done as a plain View; after the null check, the view
      // is wrapped by CameraInstallationsHeaderBinding.bind.
      id = R.id.name_camera_installations_header_view;
      View nameCameraInstallationsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (nameCameraInstallationsHeaderView == null) {
        break missingId;
      }
      // The nested bind runs at once, so a problem inside the header sub-layout surfaces before
      // the name card and later children are checked; any such exception passes through unchanged.
      CameraInstallationsHeaderBinding binding_nameCameraInstallationsHeaderView = CameraInstallationsHeaderBinding.bind(nameCameraInstallationsHeaderView);

      id = R.id.name_camera_name_card_view;
      View nameCameraNameCardView = ViewBindings.findChildViewById(rootView, id);
      if (nameCameraNameCardView == null) {
        break missingId;
      }
      CameraNameCardBinding binding_nameCameraNameCardView = CameraNameCardBinding.bind(nameCameraNameCardView);

      id = R.id.name_camera_view_container;
      LinearLayout nameCameraViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameCameraViewContainer == null) {
        break missingId;
      }

      // If step3 alone were absent, step1 and step2 would pass, id would become
      // R.id.no_camera_connection_step3, and the search would stop there without checking step4 or
      // the retry views.
      id = R.id.no_camera_connection_step1;
      AlarmTextView noCameraConnectionStep1 = ViewBindings.findChildViewById(rootView, id);
      if (noCameraConnectionStep1 == null) {
        break missingId;
      }

      id = R.id.no_camera_connection_step2;
      AlarmTextView noCameraConnectionStep2 = ViewBindings.findChildViewById(rootView, id);
      if (noCameraConnectionStep2 == null) {
        break missingId;
      }

      id = R.id.no_camera_connection_step3;
      AlarmTextView noCameraConnectionStep3 = ViewBindings.findChildViewById(rootView, id);
      if (noCameraConnectionStep3 == null) {
        break missingId;
      }

      id = R.id.no_camera_connection_step4;
      AlarmTextView noCameraConnectionStep4 = ViewBindings.findChildViewById(rootView, id);
      if (noCameraConnectionStep4 == null) {
        break missingId;
      }

      id = R.id.no_connection_retry_button;
      AlarmButton noConnectionRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionRetryButton == null) {
        break missingId;
      }

      id = R.id.no_connection_view_container;
      ConstraintLayout noConnectionViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionViewContainer == null) {
        break missingId;
      }

      // At this point all eleven children are non-null; the cast of rootView to ScrollView throws
      // ClassCastException if the view passed in has another type.
      return new NameCameraFragmentBinding((ScrollView) rootView, errorImage,
          lookLikeUnableConnectText, binding_nameCameraInstallationsHeaderView,
          binding_nameCameraNameCardView, nameCameraViewContainer, noCameraConnectionStep1,
          noCameraConnectionStep2, noCameraConnectionStep3, noCameraConnectionStep4,
          noConnectionRetryButton, noConnectionViewContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // text identifies the absent view without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
