package com.lorvirio.alarmmobile.android.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-selected listener that reports a position once: repeated callbacks for the position that
 * was reported last (layout passes, programmatic re-selections) are dropped.
 */
public abstract class FireOnceOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private int mLastPosition = AdapterView.INVALID_POSITION;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != mLastPosition) {
            mLastPosition = position;
            onNewItemSelected(view, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to report.
    }

    public abstract void onNewItemSelected(View view, int position);
}
