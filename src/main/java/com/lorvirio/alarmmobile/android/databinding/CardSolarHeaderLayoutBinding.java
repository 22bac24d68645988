/*
 * Binds the solar header card's views to typed fields so callers reach them without repeated id
 * lookups. The inflate overloads turn the layout resource into a view tree and pass its root to
 * bind. bind finds the divider and the production text by id, wraps the divider in its own
 * binding, and only then builds the instance. If either child is absent, bind throws a
 * NullPointerException naming the missing id, so a half-filled binding is never returned.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardSolarHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included divider layout, made by HorizontalDividerLineBinding.bind on
   * the view found under the divider id.
   */
  @NonNull
  public final HorizontalDividerLineBinding cardSolarHeaderHorizontalDivider;

  @NonNull
  public final AlarmTextView solarProductionTextview;

  private CardSolarHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalDividerLineBinding cardSolarHeaderHorizontalDivider,
      @NonNull AlarmTextView solarProductionTextview) {
    this.rootView = rootView;
    this.cardSolarHeaderHorizontalDivider = cardSolarHeaderHorizontalDivider;
    this.solarProductionTextview = solarProductionTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSolarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSolarHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. With attachToParent
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.card_solar_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSolarHeaderLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_solar_header_horizontal_divider;
      View cardSolarHeaderHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardSolarHeaderHorizontalDivider == null) {
        break missingId;
      }
      HorizontalDividerLineBinding binding_cardSolarHeaderHorizontalDivider = HorizontalDividerLineBinding.bind(cardSolarHeaderHorizontalDivider);

      id = R.id.solar_production_textview;
      AlarmTextView solarProductionTextview = ViewBindings.findChildViewById(rootView, id);
      if (solarProductionTextview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CardSolarHeaderLayoutBinding((ConstraintLayout) rootView,
          binding_cardSolarHeaderHorizontalDivider, solarProductionTextview);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
