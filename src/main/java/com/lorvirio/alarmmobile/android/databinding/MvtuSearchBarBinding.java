/*
 * Binds an existing search bar view tree, taking its root ConstraintLayout plus an edit field and
 * two image views found by ID. Instances come only from bind, applied to a view that has already
 * been created.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class MvtuSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedEditText edtSearch;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ConstraintLayout searchBarContainer;

  private MvtuSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedEditText edtSearch, @NonNull ImageView imgCancel,
      @NonNull ImageView imgSearch, @NonNull ConstraintLayout searchBarContainer) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgCancel = imgCancel;
    this.imgSearch = imgSearch;
    this.searchBarContainer = searchBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order edt_search, img_cancel, img_search, and the first null
      // stops the block; if only img_cancel is absent, the exception names it and img_search is
      // never searched.
      id = R.id.edt_search;
      BrandedEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      // searchBarContainer is not looked up: it is the root itself, so this field and getRoot()
      // return the same object, and a root of any other type throws ClassCastException here.
      ConstraintLayout searchBarContainer = (ConstraintLayout) rootView;

      return new MvtuSearchBarBinding((ConstraintLayout) rootView, edtSearch, imgCancel, imgSearch,
          searchBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
