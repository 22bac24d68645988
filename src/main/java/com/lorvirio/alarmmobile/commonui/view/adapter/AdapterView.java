package com.lorvirio.alarmmobile.commonui.view.adapter;

import android.view.View;

/**
 * A view driven by a StateAdapter; getView() exposes the underlying Android view.
 */
public interface AdapterView<A extends StateAdapter> {

    /**
     * Sets an adapter for this view
     */
    void setAdapter(A adapter);

    /**
     * Request that the view update itself, obtaining information from its adapter.
     */
    void update();

    /**
     * Gets a reference to the actual view this object represents.
     */
    View getView();
}
