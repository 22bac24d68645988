/*
 * Wraps the inflated new-group filter layout, whose root is a ConstraintLayout, and holds direct
 * references to its child views so callers need no repeated lookups. inflate builds the view tree
 * and hands it to bind, which looks up each child by id in a fixed order. bind either builds the
 * binding or throws, naming the first required view it could not find. Every field is final and
 * set once in the private constructor, and only bind calls that constructor. divider is the one
 * child that may be absent; all others must exist or bind fails.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class MvtuFilteringGroupsNewGroupViewBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final AlarmButton btnApply;

  /**
   * The Guideline lookup result is kept even when it is null, so callers must check it before use.
   */
  @Nullable
  public final Guideline divider;

  @NonNull
  public final AlarmTextView filterCameraStreamsTitle;

  @NonNull
  public final BrandedEditText groupName;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final BrandedProgressBar loadingBar;

  @NonNull
  public final AlarmTextView txtCounter;

  @NonNull
  public final AlarmTextView txtError;

  private MvtuFilteringGroupsNewGroupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull AlarmButton btnApply, @Nullable Guideline divider,
      @NonNull AlarmTextView filterCameraStreamsTitle, @NonNull BrandedEditText groupName,
      @NonNull ImageView imgCancel, @NonNull BrandedProgressBar loadingBar,
      @NonNull AlarmTextView txtCounter, @NonNull AlarmTextView txtError) {
    this.rootView = rootView;
    this.background = background;
    this.btnApply = btnApply;
    this.divider = divider;
    this.filterCameraStreamsTitle = filterCameraStreamsTitle;
    this.groupName = groupName;
    this.imgCancel = imgCancel;
    this.loadingBar = loadingBar;
    this.txtCounter = txtCounter;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuFilteringGroupsNewGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // returned view as the inflated root rather than the parent; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.mvtu_filtering_groups_new_group_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuFilteringGroupsNewGroupViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each required lookup stores its id before searching, so a break leaves id naming exactly the
    // view that failed; reaching the return means all required views were found.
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

      id = R.id.divider;
      // No null check here: a missing divider is stored as null and bind goes on.
      Guideline divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.filter_camera_streams_title;
      AlarmTextView filterCameraStreamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterCameraStreamsTitle == null) {
        break missingId;
      }

      id = R.id.group_name;
      BrandedEditText groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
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

      id = R.id.txt_counter;
      AlarmTextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.txt_error;
      AlarmTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      return new MvtuFilteringGroupsNewGroupViewBinding((ConstraintLayout) rootView, background,
          btnApply, divider, filterCameraStreamsTitle, groupName, imgCancel, loadingBar, txtCounter,
          txtError);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
