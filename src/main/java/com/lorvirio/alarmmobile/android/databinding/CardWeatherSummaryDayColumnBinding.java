/*
 * Binds one column of the weather summary: a LinearLayout root containing a nested LinearLayout,
 * an icon ImageView and AlarmTextViews for day, high and low. inflate builds the column from
 * R.layout.card_weather_summary_day_column and delegates to bind. bind resolves the five children
 * in order and throws for the first missing one. cardWeatherColumn is found by lookup below the
 * root, not by reusing the root, so the layout needs a descendant with that id.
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

public final class CardWeatherSummaryDayColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardWeatherColumn;

  @NonNull
  public final AlarmTextView cardWeatherColumnDay;

  @NonNull
  public final AlarmTextView cardWeatherColumnHigh;

  @NonNull
  public final ImageView cardWeatherColumnIcon;

  @NonNull
  public final AlarmTextView cardWeatherColumnLow;

  private CardWeatherSummaryDayColumnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardWeatherColumn, @NonNull AlarmTextView cardWeatherColumnDay,
      @NonNull AlarmTextView cardWeatherColumnHigh, @NonNull ImageView cardWeatherColumnIcon,
      @NonNull AlarmTextView cardWeatherColumnLow) {
    this.rootView = rootView;
    this.cardWeatherColumn = cardWeatherColumn;
    this.cardWeatherColumnDay = cardWeatherColumnDay;
    this.cardWeatherColumnHigh = cardWeatherColumnHigh;
    this.cardWeatherColumnIcon = cardWeatherColumnIcon;
    this.cardWeatherColumnLow = cardWeatherColumnLow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherSummaryDayColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added explicitly when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.card_weather_summary_day_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherSummaryDayColumnBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run column, day, high, icon, then low; a null at any step breaks out with id still
    // set to that step. A layout lacking only the icon therefore reports
    // R.id.card_weather_column_icon and never searches for the low text.
    missingId: {
      id = R.id.card_weather_column;
      LinearLayout cardWeatherColumn = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherColumn == null) {
        break missingId;
      }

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

      // The binding is built only after all five lookups succeed, and the root cast requires a
      // LinearLayout.
      return new CardWeatherSummaryDayColumnBinding((LinearLayout) rootView, cardWeatherColumn,
          cardWeatherColumnDay, cardWeatherColumnHigh, cardWeatherColumnIcon, cardWeatherColumnLow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
