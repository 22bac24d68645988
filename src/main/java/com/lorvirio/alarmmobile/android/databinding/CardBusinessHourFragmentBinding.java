/*
 * Inflates or binds a business-hour card whose root is a BusinessHourLayout containing a
 * LinearLayout. The root is obtained by cast and exposed twice, through getRoot() and as
 * businessHourLayout, while only the inner LinearLayout is looked up by ID. Both inflate overloads
 * end in bind().
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourLayout;

public final class CardBusinessHourFragmentBinding implements ViewBinding {
  @NonNull
  private final BusinessHourLayout rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final BusinessHourLayout businessHourLayout;

  @NonNull
  public final LinearLayout cardBusinessHourRoot;

  private CardBusinessHourFragmentBinding(@NonNull BusinessHourLayout rootView,
      @NonNull BusinessHourLayout businessHourLayout,
      @NonNull LinearLayout cardBusinessHourRoot) {
    this.rootView = rootView;
    this.businessHourLayout = businessHourLayout;
    this.cardBusinessHourRoot = cardBusinessHourRoot;
  }

  @Override
  @NonNull
  public BusinessHourLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBusinessHourFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBusinessHourFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the BusinessHourLayout itself, then adds it to
    // parent by hand. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_business_hour_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBusinessHourFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Cast rather than looked up, because the root itself is the BusinessHourLayout and
      // findChildViewById searches only below it. A root of another type throws ClassCastException
      // here.
      BusinessHourLayout businessHourLayout = (BusinessHourLayout) rootView;

      id = R.id.card_business_hour_root;
      LinearLayout cardBusinessHourRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardBusinessHourRoot == null) {
        break missingId;
      }

      return new CardBusinessHourFragmentBinding((BusinessHourLayout) rootView, businessHourLayout,
          cardBusinessHourRoot);
    }
    // Reached only when card_business_hour_root is absent, since it is the one ID this method
    // searches for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
