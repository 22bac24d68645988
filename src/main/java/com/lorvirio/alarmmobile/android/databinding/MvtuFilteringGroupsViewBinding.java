/*
 * Wraps the camera-stream filtering layout, a ConstraintLayout root holding group and camera
 * lists, action buttons and a search bar, and exposes each child as a final field. inflate creates
 * the view tree and passes it to bind, which resolves children by id in a fixed order and throws
 * on the first required one not found. Two children are wrapped in nested bindings: the optional
 * branded footer through MvtuPoweredByFooterLightBinding.bind and the required search bar through
 * MvtuSearchBarBinding.bind. brandedFooter, divider and extraSpace may be null; every other field
 * is non-null once bind returns.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.FadingEdgeRecyclerViewLight;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class MvtuFilteringGroupsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  /**
   * Nested binding over the footer view, or null when no branded_footer child was found.
   */
  @Nullable
  public final MvtuPoweredByFooterLightBinding brandedFooter;

  @NonNull
  public final AlarmButton btnApply;

  @NonNull
  public final AlarmButton btnNewGroup;

  @NonNull
  public final FadingEdgeRecyclerViewLight camerasRecycler;

  @NonNull
  public final AlarmTextView camerasTitle;

  @NonNull
  public final AlarmTextView clearSelection;

  @Nullable
  public final Guideline divider;

  /**
   * A plain View lookup kept as found, possibly null; no type narrower than View is assumed.
   */
  @Nullable
  public final View extraSpace;

  @NonNull
  public final AlarmTextView filterCameraStreamsTitle;

  @NonNull
  public final FadingEdgeRecyclerViewLight groupsRecycler;

  @NonNull
  public final AlarmTextView groupsTitle;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final BrandedProgressBar loadingBar;

  /**
   * Nested binding built from the mvtu_search_bar child; the container below is a separate
   * ConstraintLayout with its own id.
   */
  @NonNull
  public final MvtuSearchBarBinding mvtuSearchBar;

  @NonNull
  public final ConstraintLayout mvtuSearchBarContainer;

  @NonNull
  public final AlarmTextView noCamerasText;

  private MvtuFilteringGroupsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @Nullable MvtuPoweredByFooterLightBinding brandedFooter,
      @NonNull AlarmButton btnApply, @NonNull AlarmButton btnNewGroup,
      @NonNull FadingEdgeRecyclerViewLight camerasRecycler, @NonNull AlarmTextView camerasTitle,
      @NonNull AlarmTextView clearSelection, @Nullable Guideline divider, @Nullable View extraSpace,
      @NonNull AlarmTextView filterCameraStreamsTitle,
      @NonNull FadingEdgeRecyclerViewLight groupsRecycler, @NonNull AlarmTextView groupsTitle,
      @NonNull ImageView imgCancel, @NonNull BrandedProgressBar loadingBar,
      @NonNull MvtuSearchBarBinding mvtuSearchBar,
      @NonNull ConstraintLayout mvtuSearchBarContainer, @NonNull AlarmTextView noCamerasText) {
    this.rootView = rootView;
    this.background = background;
    this.brandedFooter = brandedFooter;
    this.btnApply = btnApply;
    this.btnNewGroup = btnNewGroup;
    this.camerasRecycler = camerasRecycler;
    this.camerasTitle = camerasTitle;
    this.clearSelection = clearSelection;
    this.divider = divider;
    this.extraSpace = extraSpace;
    this.filterCameraStreamsTitle = filterCameraStreamsTitle;
    this.groupsRecycler = groupsRecycler;
    this.groupsTitle = groupsTitle;
    this.imgCancel = imgCancel;
    this.loadingBar = loadingBar;
    this.mvtuSearchBar = mvtuSearchBar;
    this.mvtuSearchBarContainer = mvtuSearchBarContainer;
    this.noCamerasText = noCamerasText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuFilteringGroupsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent while
    // returning the layout root itself; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.mvtu_filtering_groups_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuFilteringGroupsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id always holds the id looked up most recently, and only required lookups break, so on a
    // break it names the first missing required view.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.branded_footer;
      // The footer is optional. When present it is wrapped with its own bind, which casts it to
      // TintableImageView, so a footer of another type fails with ClassCastException instead of
      // the missing-view error.
      View brandedFooter = ViewBindings.findChildViewById(rootView, id);
      MvtuPoweredByFooterLightBinding binding_brandedFooter;
      if (brandedFooter != null) {
        binding_brandedFooter = MvtuPoweredByFooterLightBinding.bind(brandedFooter);
      }
      else {
        binding_brandedFooter = null;
      }

      id = R.id.btn_apply;
      AlarmButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_new_group;
      AlarmButton btnNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnNewGroup == null) {
        break missingId;
      }

      id = R.id.cameras_recycler;
      FadingEdgeRecyclerViewLight camerasRecycler = ViewBindings.findChildViewById(rootView, id);
      if (camerasRecycler == null) {
        break missingId;
      }

      id = R.id.cameras_title;
      AlarmTextView camerasTitle = ViewBindings.findChildViewById(rootView, id);
      if (camerasTitle == null) {
        break missingId;
      }

      id = R.id.clear_selection;
      AlarmTextView clearSelection = ViewBindings.findChildViewById(rootView, id);
      if (clearSelection == null) {
        break missingId;
      }

      // divider and extraSpace are looked up without checks; the next lookup overwrites their id
      // assignments, so they can never appear in the error message.
      id = R.id.divider;
      Guideline divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.extraSpace;
      View extraSpace = ViewBindings.findChildViewById(rootView, id);

      id = R.id.filter_camera_streams_title;
      AlarmTextView filterCameraStreamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterCameraStreamsTitle == null) {
        break missingId;
      }

      id = R.id.groups_recycler;
      FadingEdgeRecyclerViewLight groupsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecycler == null) {
        break missingId;
      }

      id = R.id.groups_title;
      AlarmTextView groupsTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupsTitle == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      BrandedProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.mvtu_search_bar;
      // Found as a plain View first so the null check can run before the nested binding is built.
      View mvtuSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (mvtuSearchBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so MvtuSearchBarBinding.bind never receives null
      // from here; any failure inside it propagates from this call.
      MvtuSearchBarBinding binding_mvtuSearchBar = MvtuSearchBarBinding.bind(mvtuSearchBar);

      id = R.id.mvtu_search_bar_container;
      ConstraintLayout mvtuSearchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (mvtuSearchBarContainer == null) {
        break missingId;
      }

      id = R.id.no_cameras_text;
      AlarmTextView noCamerasText = ViewBindings.findChildViewById(rootView, id);
      if (noCamerasText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all lookups have succeeded.
      return new MvtuFilteringGroupsViewBinding((ConstraintLayout) rootView, background,
          binding_brandedFooter, btnApply, btnNewGroup, camerasRecycler, camerasTitle,
          clearSelection, divider, extraSpace, filterCameraStreamsTitle, groupsRecycler,
          groupsTitle, imgCancel, loadingBar, binding_mvtuSearchBar, mvtuSearchBarContainer,
          noCamerasText);
    }
    // Reached only through a break, with id still set to the failed required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
