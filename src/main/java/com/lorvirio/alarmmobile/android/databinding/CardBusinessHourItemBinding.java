/*
 * Holds typed references to the views of the business-hour item card, so callers avoid repeated id
 * lookups. Callers get an instance through inflate, which builds the layout and passes its root to
 * bind, or by calling bind on a view they already have. bind looks up six required children by id
 * and stops at the first one that is absent, throwing an exception that names it. Only when all
 * six are found does it build the binding, and the fields then stay fixed for the binding's
 * lifetime.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * A view binding for {@link R.layout#card_business_hour_item}.
 */
public final class CardBusinessHourItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardBusinessArrow;

  @NonNull
  public final TextView cardBusinessHourEventText;

  @NonNull
  public final ImageView cardBusinessHourStatusGlyphMedium;

  @NonNull
  public final TextView cardBusinessHourTimeStamp;

  @NonNull
  public final LinearLayout cardBusinessItemAll;

  @NonNull
  public final View cardDivider;

  /**
   * Private, so instances come only from bind after every child has been checked as present.
   */
  private CardBusinessHourItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardBusinessArrow, @NonNull TextView cardBusinessHourEventText,
      @NonNull ImageView cardBusinessHourStatusGlyphMedium,
      @NonNull TextView cardBusinessHourTimeStamp, @NonNull LinearLayout cardBusinessItemAll,
      @NonNull View cardDivider) {
    this.rootView = rootView;
    this.cardBusinessArrow = cardBusinessArrow;
    this.cardBusinessHourEventText = cardBusinessHourEventText;
    this.cardBusinessHourStatusGlyphMedium = cardBusinessHourStatusGlyphMedium;
    this.cardBusinessHourTimeStamp = cardBusinessHourTimeStamp;
    this.cardBusinessItemAll = cardBusinessItemAll;
    this.cardDivider = cardDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBusinessHourItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout root rather than the
    // parent, which is what bind needs; adding the root to parent afterwards gives the same
    // attachment.
    View root = inflater.inflate(R.layout.card_business_hour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBusinessHourItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names exactly the child that was missing.
    int id;
    missingId:
    {
      id = R.id.card_business_arrow;
      ImageView cardBusinessArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardBusinessArrow == null) {
        break missingId;
      }

      id = R.id.card_business_hour_event_text;
      TextView cardBusinessHourEventText = ViewBindings.findChildViewById(rootView, id);
      if (cardBusinessHourEventText == null) {
        break missingId;
      }

      id = R.id.card_business_hour_status_glyph_medium;
      ImageView cardBusinessHourStatusGlyphMedium = ViewBindings.findChildViewById(rootView, id);
      if (cardBusinessHourStatusGlyphMedium == null) {
        break missingId;
      }

      id = R.id.card_business_hour_time_stamp;
      TextView cardBusinessHourTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (cardBusinessHourTimeStamp == null) {
        break missingId;
      }

      id = R.id.card_business_item_all;
      LinearLayout cardBusinessItemAll = ViewBindings.findChildViewById(rootView, id);
      if (cardBusinessItemAll == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, for example
      // when bind is called on a child view.
      return new CardBusinessHourItemBinding((LinearLayout) rootView, cardBusinessArrow,
          cardBusinessHourEventText, cardBusinessHourStatusGlyphMedium, cardBusinessHourTimeStamp,
          cardBusinessItemAll, cardDivider);
    }
    // Reached only through a break. If the event text is missing, the message reads "Missing
    // required view with ID: " followed by a name of the form
    // package:id/card_business_hour_event_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
