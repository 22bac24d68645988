/*
 * Holds one camera entry of a recordings list: its MAC address, channel number and description,
 * each set through its setter, with the address and channel read back unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

public class RecordingsListCameraItem {

    private String mMacAddress;
    private int mChannel;
    private String mCameraDescription;

    public String getMacAddress() {
        return mMacAddress;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setCameraDescription(String cameraDescription) {
        this.mCameraDescription = cameraDescription;
    }
}
