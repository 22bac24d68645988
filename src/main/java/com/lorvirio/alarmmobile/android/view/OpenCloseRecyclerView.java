/*
 * RecyclerView that turns nested scrolling on only in portrait or when the shared isTablet
 * resource is true.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.commonui.R;

public class OpenCloseRecyclerView extends RecyclerView {

    public OpenCloseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * The configuration is read once at construction, so a rotation that does not recreate the
     * view keeps the earlier setting.
     */
    private void init() {
        /* Nested scrolling is enabled in portrait orientation or on tablets */
        setNestedScrollingEnabled(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ||
                getContext().getResources().getBoolean(R.bool.isTablet));
    }
 }
