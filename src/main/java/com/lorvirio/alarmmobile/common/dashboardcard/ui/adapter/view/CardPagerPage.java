/*
 * Contract for one pager page: its view, plus refresh with or without new data.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view;

import android.view.View;

public interface CardPagerPage <T> {
    void refresh(T pageData);

    View getPage();

    void refresh();
}
