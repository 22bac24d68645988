/*
 * Binds the single_system_menu_recycler layout, whose only view is its RecyclerView root. inflate
 * creates that view, attaches it only when asked, and then calls bind. bind checks rootView for
 * null and casts it. Both fields end up referring to the same RecyclerView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class SingleSystemMenuRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * This is the same RecyclerView instance as rootView.
   */
  @NonNull
  public final RecyclerView customerMenuRecyclerView;

  private SingleSystemMenuRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView customerMenuRecyclerView) {
    this.rootView = rootView;
    this.customerMenuRecyclerView = customerMenuRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSystemMenuRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_system_menu_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSystemMenuRecyclerBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null that arrives anyway is rejected here with the name
    // rootView, rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the root is the list itself, there is no child lookup and no missing-id path; a root
    // of any other type throws ClassCastException.
    RecyclerView customerMenuRecyclerView = (RecyclerView) rootView;

    return new SingleSystemMenuRecyclerBinding((RecyclerView) rootView, customerMenuRecyclerView);
  }
}
