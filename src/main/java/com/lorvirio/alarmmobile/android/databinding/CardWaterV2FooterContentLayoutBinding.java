/*
 * Wraps the inflated footer-content layout (a ConstraintLayout holding a heading text, a separator
 * view and a RecyclerView) in typed, non-null references. inflate builds the view tree from
 * R.layout.card_water_v2_footer_content_layout and hands it to bind. bind resolves each child by
 * id and either constructs the binding or throws, naming the first child it could not find.
 * getRoot returns the ConstraintLayout that was passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardWaterV2FooterContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView waterV2FooterContentHeadingText;

  @NonNull
  public final View waterV2FooterContentSeparator;

  @NonNull
  public final RecyclerView waterV2FooterRecyclerView;

  private CardWaterV2FooterContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView waterV2FooterContentHeadingText,
      @NonNull View waterV2FooterContentSeparator,
      @NonNull RecyclerView waterV2FooterRecyclerView) {
    this.rootView = rootView;
    this.waterV2FooterContentHeadingText = waterV2FooterContentHeadingText;
    this.waterV2FooterContentSeparator = waterV2FooterContentSeparator;
    this.waterV2FooterRecyclerView = waterV2FooterRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWaterV2FooterContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done explicitly below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.card_water_v2_footer_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWaterV2FooterContentLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in a fixed order and break out at the first null, skipping the constructor; for
    // example, if the heading and separator are found but the recycler view is not, id is left as
    // R.id.water_v2_footer_recycler_view and the exception names that resource.
    missingId: {
      id = R.id.water_v2_footer_content_heading_text;
      AlarmTextView waterV2FooterContentHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (waterV2FooterContentHeadingText == null) {
        break missingId;
      }

      id = R.id.water_v2_footer_content_separator;
      View waterV2FooterContentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (waterV2FooterContentSeparator == null) {
        break missingId;
      }

      id = R.id.water_v2_footer_recycler_view;
      RecyclerView waterV2FooterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (waterV2FooterRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type fails with
      // ClassCastException even after all three children were found.
      return new CardWaterV2FooterContentLayoutBinding((ConstraintLayout) rootView,
          waterV2FooterContentHeadingText, waterV2FooterContentSeparator,
          waterV2FooterRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
