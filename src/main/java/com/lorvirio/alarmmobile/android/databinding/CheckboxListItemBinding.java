/*
 * Binds a list-item layout whose root view is itself the checkbox, so there are no children to
 * look up. inflate creates the view from checkbox_list_item, attaches it to the parent only when
 * asked, and hands it to bind, which casts the root and stores it twice, as the root and as the
 * checkbox field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public final class CheckboxListItemBinding implements ViewBinding {
  @NonNull
  private final BrandedCheckBox rootView;

  @NonNull
  public final BrandedCheckBox checkbox;

  private CheckboxListItemBinding(@NonNull BrandedCheckBox rootView,
      @NonNull BrandedCheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public BrandedCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new item rather than the parent, which bind
    // needs; attaching is done by hand afterwards when requested.
    View root = inflater.inflate(R.layout.checkbox_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    BrandedCheckBox checkbox = (BrandedCheckBox) rootView;

    return new CheckboxListItemBinding((BrandedCheckBox) rootView, checkbox);
  }
}
