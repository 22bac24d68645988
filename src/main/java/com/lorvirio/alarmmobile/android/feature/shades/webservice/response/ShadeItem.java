/*
 * Models one shade as a polled item with a level, a state, a name and a multilevel flag. List UI
 * reads it through the MultiStateItem methods: the state serves as the item status and the
 * inherited id as the item id.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.response;

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.Objects;

public class ShadeItem extends UberPollItem implements MultiStateItem {

    private int mShadeLevel;

    /**
     * Has a setter but no getter of its own; it is read only through getItemStatus.
     */
    private int mShadeState;

    private String mShadeName;

    private boolean mSupportsMultilevel;

    public ShadeItem(int deviceId, int autoId) {
        super(deviceId, autoId);
    }

    public int getShadeLevel() {
        return mShadeLevel;
    }

    public void setShadeLevel(int newShadeLevel) {
        mShadeLevel = newShadeLevel;
    }

    public void setShadeState(int state) {
        mShadeState = state;
    }

    public String getShadeName() {
        return mShadeName;
    }

    public void setShadeName(String shadeName) {
        mShadeName = shadeName;
    }

    public boolean getSupportsMultilevel() {
        return mSupportsMultilevel;
    }

    public void setSupportsMultilevel(boolean supportsMultilevel) {
        mSupportsMultilevel = supportsMultilevel;
    }

    @Override
    public String getItemName() {
        return this.getShadeName();
    }

    @Override
    public int getItemId() {
        return this.getId();
    }

    @Override
    public int getItemStatus() {
        return mShadeState;
    }

    @Override
    public boolean equals(Object o) {
        // There is no identity shortcut, so even comparing an item with itself runs the superclass
        // check and every field check.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShadeItem shadeItem = (ShadeItem) o;
        return mShadeLevel == shadeItem.mShadeLevel &&
            mShadeState == shadeItem.mShadeState &&
            mSupportsMultilevel == shadeItem.mSupportsMultilevel &&
            Objects.equals(mShadeName, shadeItem.mShadeName);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, plus the superclass hash.
        return Objects.hash(super.hashCode(), mShadeLevel, mShadeState, mShadeName, mSupportsMultilevel);
    }

    @Override
    public String getName() {
        // Returns an empty string for an unnamed shade, whereas getItemName returns the raw name
        // and can return null.
        if (this.getShadeName() == null) {
            return "";
        }
        return getShadeName();
    }
}
