/*
 * Holds typed references to the footer tab layout: two ImageViews (an open/closed glyph and a
 * header glyph) and an AlarmTextView count, under a ConstraintLayout root. inflate creates the
 * view from R.layout.card_water_v2_footer_tab_layout and delegates to bind. bind finds each child
 * below the root and either builds the binding or throws for the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardWaterV2FooterTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView footerHeaderOpenClosedGlyph;

  @NonNull
  public final AlarmTextView waterV2FooterHeaderCount;

  @NonNull
  public final ImageView waterV2FooterHeaderGlyph;

  private CardWaterV2FooterTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView footerHeaderOpenClosedGlyph,
      @NonNull AlarmTextView waterV2FooterHeaderCount,
      @NonNull ImageView waterV2FooterHeaderGlyph) {
    this.rootView = rootView;
    this.footerHeaderOpenClosedGlyph = footerHeaderOpenClosedGlyph;
    this.waterV2FooterHeaderCount = waterV2FooterHeaderCount;
    this.waterV2FooterHeaderGlyph = waterV2FooterHeaderGlyph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWaterV2FooterTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.card_water_v2_footer_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWaterV2FooterTabLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups go open/closed glyph, count, then header glyph; the first null jumps past the
    // return, so only one missing id is reported even if several are absent.
    missingId: {
      id = R.id.footer_header_open_closed_glyph;
      ImageView footerHeaderOpenClosedGlyph = ViewBindings.findChildViewById(rootView, id);
      if (footerHeaderOpenClosedGlyph == null) {
        break missingId;
      }

      id = R.id.water_v2_footer_header_count;
      AlarmTextView waterV2FooterHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (waterV2FooterHeaderCount == null) {
        break missingId;
      }

      id = R.id.water_v2_footer_header_glyph;
      ImageView waterV2FooterHeaderGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterV2FooterHeaderGlyph == null) {
        break missingId;
      }

      return new CardWaterV2FooterTabLayoutBinding((ConstraintLayout) rootView,
          footerHeaderOpenClosedGlyph, waterV2FooterHeaderCount, waterV2FooterHeaderGlyph);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; this
    // runs only after a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
