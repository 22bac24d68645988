/*
 * Base for helpers that read resources through the Context given at construction, which subclasses
 * use via getResources and getString.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.content.res.Resources;

public abstract class BaseResources {
    private final Context mContext;

    public BaseResources(final Context context) {
        mContext = context;
    }

    protected Resources getResources() {
        return mContext.getResources();
    }

    protected String getString(int stringId) {
        return getResources().getString(stringId);
    }
}
