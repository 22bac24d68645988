/*
 * Holds a single LightItem in a lazily created shared instance; init keeps only the first item it
 * receives, and the static clear drops the instance so the next getInstance starts empty.
 */
package com.lorvirio.alarmmobile.android.feature.lights.util;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;

/**
 * Manager object for the current LightItem
 */
public class LightManager {

    private static LightManager instance;
    private LightItem mLightItem;


    private LightManager() {
    }


    public static LightManager getInstance() {
        if (instance == null) {
            instance = new LightManager();
        }
        return instance;
    }

    public void init(LightItem lightItem) {
        // Later calls are ignored until clear resets the instance.
        if (mLightItem == null) {
            mLightItem = lightItem;
        }
    }

    public LightItem getLightItem() {
        return mLightItem;
    }

    public static void clear() {
        instance = null;
    }

}
