/*
 * Wraps the country_code_spinner_item layout, a FrameLayout root holding one AlarmTextView, and
 * exposes that text view through countryCodeItem. Either inflate overload builds the view and
 * passes its root to bind, which checks the single child and constructs the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CountryCodeSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmTextView countryCodeItem;

  private CountryCodeSpinnerItemBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmTextView countryCodeItem) {
    this.rootView = rootView;
    this.countryCodeItem = countryCodeItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_code_spinner_item, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeSpinnerItemBinding bind(@NonNull View rootView) {
    // With only one view to check, bind throws directly instead of jumping out of a labeled block;
    // the cast below throws ClassCastException if the root is not a FrameLayout.
    int id = R.id.country_code_item;
    AlarmTextView countryCodeItem = ViewBindings.findChildViewById(rootView, id);
    if (countryCodeItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CountryCodeSpinnerItemBinding((FrameLayout) rootView, countryCodeItem);
  }
}
