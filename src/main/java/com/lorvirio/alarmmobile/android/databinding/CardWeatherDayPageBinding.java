/*
 * Binds one weather day page: a LinearLayout root holding a center LinearLayout, an image, and
 * AlarmTextViews for the date, description and high and low temperatures. inflate creates the tree
 * from R.layout.card_weather_day_page and calls bind. bind looks up six children by id and reuses
 * the root itself as the details layout. A missing child aborts binding with a
 * NullPointerException naming its resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardWeatherDayPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardWeatherCenterView;

  @NonNull
  public final AlarmTextView cardWeatherDate;

  @NonNull
  public final AlarmTextView cardWeatherDescription;

  @NonNull
  public final LinearLayout cardWeatherDetailsLayout;

  @NonNull
  public final ImageView cardWeatherImage;

  @NonNull
  public final AlarmTextView cardWeatherTemperatureHigh;

  @NonNull
  public final AlarmTextView cardWeatherTemperatureLow;

  private CardWeatherDayPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardWeatherCenterView, @NonNull AlarmTextView cardWeatherDate,
      @NonNull AlarmTextView cardWeatherDescription,
      @NonNull LinearLayout cardWeatherDetailsLayout, @NonNull ImageView cardWeatherImage,
      @NonNull AlarmTextView cardWeatherTemperatureHigh,
      @NonNull AlarmTextView cardWeatherTemperatureLow) {
    this.rootView = rootView;
    this.cardWeatherCenterView = cardWeatherCenterView;
    this.cardWeatherDate = cardWeatherDate;
    this.cardWeatherDescription = cardWeatherDescription;
    this.cardWeatherDetailsLayout = cardWeatherDetailsLayout;
    this.cardWeatherImage = cardWeatherImage;
    this.cardWeatherTemperatureHigh = cardWeatherTemperatureHigh;
    this.cardWeatherTemperatureLow = cardWeatherTemperatureLow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherDayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does it instead,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_weather_day_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherDayPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Six lookups run in field order; for example, if date and description are found but the image
    // is not, the break leaves id at R.id.card_weather_image and the high and low temperatures are
    // never searched.
    missingId: {
      id = R.id.card_weather_center_view;
      LinearLayout cardWeatherCenterView = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherCenterView == null) {
        break missingId;
      }

      id = R.id.card_weather_date;
      AlarmTextView cardWeatherDate = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherDate == null) {
        break missingId;
      }

      id = R.id.card_weather_description;
      AlarmTextView cardWeatherDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherDescription == null) {
        break missingId;
      }

      // The details layout is the root view itself, taken by cast rather than looked up, because
      // findChildViewById searches only below the root; id is not updated here since this step
      // never breaks.
      LinearLayout cardWeatherDetailsLayout = (LinearLayout) rootView;

      id = R.id.card_weather_image;
      ImageView cardWeatherImage = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherImage == null) {
        break missingId;
      }

      id = R.id.card_weather_temperature_high;
      AlarmTextView cardWeatherTemperatureHigh = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherTemperatureHigh == null) {
        break missingId;
      }

      id = R.id.card_weather_temperature_low;
      AlarmTextView cardWeatherTemperatureLow = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherTemperatureLow == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout for the root field just as it already was for the details
      // layout, so both fields refer to the same object.
      return new CardWeatherDayPageBinding((LinearLayout) rootView, cardWeatherCenterView,
          cardWeatherDate, cardWeatherDescription, cardWeatherDetailsLayout, cardWeatherImage,
          cardWeatherTemperatureHigh, cardWeatherTemperatureLow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
