package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.os.Bundle;

/**
 * Registered with HistoryItem for one kind of history click: the screen already showing that
 * kind of item takes the click's arguments instead of a new screen being opened.
 */
public interface HistoryItemClickedListener {

    void onHistoryItemClicked(Bundle arguments);
}
