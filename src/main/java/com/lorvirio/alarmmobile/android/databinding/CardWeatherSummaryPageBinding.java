/*
 * Binds the weather summary page: a LinearLayout root with AlarmTextViews for day, high and low
 * and an icon ImageView, using the same ids as the day-column binding. inflate builds
 * R.layout.card_weather_summary_page and calls bind. bind finds the four children and then exposes
 * the root itself as cardWeatherSummaryParentLayout. Any missing child stops binding with a
 * NullPointerException naming it.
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

public final class CardWeatherSummaryPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView cardWeatherColumnDay;

  @NonNull
  public final AlarmTextView cardWeatherColumnHigh;

  @NonNull
  public final ImageView cardWeatherColumnIcon;

  @NonNull
  public final AlarmTextView cardWeatherColumnLow;

  @NonNull
  public final LinearLayout cardWeatherSummaryParentLayout;

  private CardWeatherSummaryPageBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView cardWeatherColumnDay, @NonNull AlarmTextView cardWeatherColumnHigh,
      @NonNull ImageView cardWeatherColumnIcon, @NonNull AlarmTextView cardWeatherColumnLow,
      @NonNull LinearLayout cardWeatherSummaryParentLayout) {
    this.rootView = rootView;
    this.cardWeatherColumnDay = cardWeatherColumnDay;
    this.cardWeatherColumnHigh = cardWeatherColumnHigh;
    this.cardWeatherColumnIcon = cardWeatherColumnIcon;
    this.cardWeatherColumnLow = cardWeatherColumnLow;
    this.cardWeatherSummaryParentLayout = cardWeatherSummaryParentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherSummaryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens once below and only when asked;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.card_weather_summary_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherSummaryPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order is day, high, icon, low; if day is found but high is missing, id is
    // R.id.card_weather_column_high at the break, and icon and low are not searched.
    missingId: {
      id = R.id.card_weather_column_day;
      AlarmTextView cardWeatherColumnDay = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherColumnDay == null) {
        break missingId;
      }

      id = R.id.card_weather_column_high;
      AlarmTextView cardWeatherColumnHigh = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherColumnHigh == null) {
        break missingId;
      }

      id = R.id.card_weather_column_icon;
      ImageView cardWeatherColumnIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherColumnIcon == null) {
        break missingId;
      }

      id = R.id.card_weather_column_low;
      AlarmTextView cardWeatherColumnLow = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherColumnLow == null) {
        break missingId;
      }

      // The parent layout is the root, obtained by cast because findChildViewById does not match
      // rootView itself; no id is set since this step involves no lookup that could fail.
      LinearLayout cardWeatherSummaryParentLayout = (LinearLayout) rootView;

      // Both the root field and cardWeatherSummaryParentLayout hold the same LinearLayout
      // instance.
      return new CardWeatherSummaryPageBinding((LinearLayout) rootView, cardWeatherColumnDay,
          cardWeatherColumnHigh, cardWeatherColumnIcon, cardWeatherColumnLow,
          cardWeatherSummaryParentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
