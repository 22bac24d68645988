package com.lorvirio.alarmmobile.android.businessobject;

import androidx.annotation.DrawableRes;

/**
 * An icon that can be chosen for an action set: its glyph, its selection state (1 is selected,
 * 0 is not) and the image name stored for the action set.
 */
public class ActionSetIcon {

    @DrawableRes
    private final int mIcon;
    private int mState;
    private final String mName;

    public ActionSetIcon(@DrawableRes int icon, int state, String name) {
        mIcon = icon;
        mState = state;
        mName = name;
    }

    @DrawableRes
    public int getIcon() {
        return mIcon;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public String getName() {
        return mName;
    }
}
