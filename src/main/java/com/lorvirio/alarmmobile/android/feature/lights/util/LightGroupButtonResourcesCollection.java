package com.lorvirio.alarmmobile.android.feature.lights.util;

import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

/**
 * Resource collection for the light group buttons. This build never fills one:
 * LightGroupButtonResourcesCache only names the type and always returns null.
 */
public class LightGroupButtonResourcesCollection extends ButtonResourceCollection {

    /**
     * @param size Number of button slots
     */
    public LightGroupButtonResourcesCollection(final int size) {
        super(size);
    }
}
