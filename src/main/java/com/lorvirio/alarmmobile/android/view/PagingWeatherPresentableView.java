/*
 * Pager view for weather presentables that builds each page as a WeatherPresentablePagerPage from
 * the weather tile layout.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.WeatherPresentable;

public class PagingWeatherPresentableView extends BasePagingPresentableView<WeatherPresentable, PagingStateAdapter> {

    public PagingWeatherPresentableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPagerPageLayoutRes() {
        return R.layout.adt_weather_presentable_tile_view;
    }

    @Override
    protected PresentablePagerPage getPresentablePage(WeatherPresentable presentable) {
        // Each presentable gets its own new page, built with the shared paging adapter and the
        // layout from getPagerPageLayoutRes.
        return new WeatherPresentablePagerPage(presentable, getContext(), mPagingStateAdapter, getPagerPageLayoutRes());
    }

    @Override
    public View getView() {
        return this;
    }
}
