/*
 * Plain holder for one device: an id, a description, a partition, a single type and a list of
 * types, each filled in by a setter.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

public class DeviceItem {
    private int mDeviceId;
    private String mDeviceDescription;
    private int mDevicePartition;
    private int mDeviceType;
    /**
     * The list passed to setDeviceTypes is kept by reference, and only the id and the single type
     * have getters.
     */
    private ArrayList<Integer> mDeviceTypes;

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceId(int devId) {
        mDeviceId = devId;
    }

    public void setDeviceDescription(String devDesc) {
        mDeviceDescription = devDesc;
    }

    public void setDevicePartition(int devPart) {
        mDevicePartition = devPart;
    }

    public void setDeviceType(int devType) {
        mDeviceType = devType;
    }

    public void setDeviceTypes(ArrayList<Integer> devTypes) {
        mDeviceTypes = devTypes;
    }
}
