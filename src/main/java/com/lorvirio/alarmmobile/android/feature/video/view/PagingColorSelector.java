package com.lorvirio.alarmmobile.android.feature.video.view;

/**
 * Supplies the colors of a page indicator: the current page and the other pages.
 */
public interface PagingColorSelector {

    int getActiveColor();

    int getInactiveColor();
}
