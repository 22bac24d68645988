package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

/**
 * Told which item of a recyclable items list was clicked.
 */
public interface OnRecyclerViewClickListener<T> {

    void onItemClicked(T item);
}
