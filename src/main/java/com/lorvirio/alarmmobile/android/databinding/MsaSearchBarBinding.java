/*
 * Binds a layout made of a single androidx SearchView, so the root and customerMenuSearchView are
 * the same object. inflate creates the view and calls bind, which casts the view instead of
 * searching for children.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class MsaSearchBarBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  @NonNull
  public final SearchView customerMenuSearchView;

  private MsaSearchBarBinding(@NonNull SearchView rootView,
      @NonNull SearchView customerMenuSearchView) {
    this.rootView = rootView;
    this.customerMenuSearchView = customerMenuSearchView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static MsaSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done explicitly and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.msa_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsaSearchBarBinding bind(@NonNull View rootView) {
    // Rejects a null view, which would otherwise pass the cast and give a binding of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an androidx SearchView throws ClassCastException here.
    SearchView customerMenuSearchView = (SearchView) rootView;

    return new MsaSearchBarBinding((SearchView) rootView, customerMenuSearchView);
  }
}
