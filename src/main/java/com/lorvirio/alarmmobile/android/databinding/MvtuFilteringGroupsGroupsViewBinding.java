/*
 * Binds the camera-group filtering view: a ConstraintLayout root with title texts, apply and
 * new-group buttons, a cancel image, a fading-edge list of groups and a disclaimer. divider,
 * footer and loadingBar are optional; bind looks them up without breaking, so each becomes null
 * when absent. When the footer is present, it is wrapped in its own
 * MvtuPoweredByFooterLightBinding. inflate builds the tree and hands it to bind, which throws
 * naming the first required ID it cannot find.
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

public final class MvtuFilteringGroupsGroupsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final AlarmButton btnApply;

  @NonNull
  public final AlarmButton btnNewGroup;

  /**
   * May be null when the layout has no divider; callers must check before use.
   */
  @Nullable
  public final Guideline divider;

  @NonNull
  public final AlarmTextView filterCameraStreamsTitle;

  /**
   * Null when the layout has no footer; otherwise a nested binding over the footer view.
   */
  @Nullable
  public final MvtuPoweredByFooterLightBinding footer;

  @NonNull
  public final FadingEdgeRecyclerViewLight groupsRecycler;

  @NonNull
  public final AlarmTextView groupsTitle;

  @NonNull
  public final ImageView imgCancel;

  /**
   * May be null when the layout has no loading_bar.
   */
  @Nullable
  public final BrandedProgressBar loadingBar;

  @NonNull
  public final AlarmTextView txtDisclaimer;

  private MvtuFilteringGroupsGroupsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull AlarmButton btnApply, @NonNull AlarmButton btnNewGroup,
      @Nullable Guideline divider, @NonNull AlarmTextView filterCameraStreamsTitle,
      @Nullable MvtuPoweredByFooterLightBinding footer,
      @NonNull FadingEdgeRecyclerViewLight groupsRecycler, @NonNull AlarmTextView groupsTitle,
      @NonNull ImageView imgCancel, @Nullable BrandedProgressBar loadingBar,
      @NonNull AlarmTextView txtDisclaimer) {
    this.rootView = rootView;
    this.background = background;
    this.btnApply = btnApply;
    this.btnNewGroup = btnNewGroup;
    this.divider = divider;
    this.filterCameraStreamsTitle = filterCameraStreamsTitle;
    this.footer = footer;
    this.groupsRecycler = groupsRecycler;
    this.groupsTitle = groupsTitle;
    this.imgCancel = imgCancel;
    this.loadingBar = loadingBar;
    this.txtDisclaimer = txtDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuFilteringGroupsGroupsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mvtu_filtering_groups_groups_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuFilteringGroupsGroupsViewBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups set id first so that a break reports the right view; the optional lookups
    // below never lead to a break.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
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

      // R.id.divider is passed directly without updating id, because this lookup can never reach
      // the error path; a null result is simply kept.
      Guideline divider = ViewBindings.findChildViewById(rootView, R.id.divider);

      id = R.id.filter_camera_streams_title;
      AlarmTextView filterCameraStreamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterCameraStreamsTitle == null) {
        break missingId;
      }

      // id is updated here even though a missing footer does not break. The next required lookup
      // reassigns id before any break can happen, so the error message stays correct.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      MvtuPoweredByFooterLightBinding binding_footer;
      // An absent footer gives a null nested binding; a present one is bound into
      // MvtuPoweredByFooterLightBinding.
      if (footer == null) {
        binding_footer = null;
      } else {
        binding_footer = MvtuPoweredByFooterLightBinding.bind(footer);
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

      // Optional like divider: a null result is passed through instead of failing the bind.
      BrandedProgressBar loadingBar = ViewBindings.findChildViewById(rootView, R.id.loading_bar);

      id = R.id.txt_disclaimer;
      AlarmTextView txtDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimer == null) {
        break missingId;
      }

      // All required children are non-null here, while divider, binding_footer and loadingBar may
      // each still be null.
      return new MvtuFilteringGroupsGroupsViewBinding((ConstraintLayout) rootView, background,
          btnApply, btnNewGroup, divider, filterCameraStreamsTitle, binding_footer, groupsRecycler,
          groupsTitle, imgCancel, loadingBar, txtDisclaimer);
    }
    // Only required IDs reach this point, since optional lookups never break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
