/*
 * Holds a video device's gateway, subnet mask and two DNS addresses as strings, and passes them
 * between Android components as a Parcelable. writeToParcel writes the four values in that order,
 * and the Parcel constructor reads them back in the same order.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The network settings a video device is configured with: gateway, subnet mask and two DNS
 * servers.
 */
public class VideoDeviceNetwork implements Parcelable {

    /**
     * The fields start as null and may stay null; writeString and readString carry a null through
     * a parcel unchanged.
     */
    private String mGatewayAddress;
    private String mSubnetMask;
    private String mDns1;
    private String mDns2;

    public VideoDeviceNetwork() {
    }

    /**
     * The reads must follow the write order exactly; swapping two would, for example, put the
     * first DNS server into the subnet mask.
     */
    protected VideoDeviceNetwork(Parcel in) {
        mGatewayAddress = in.readString();
        mSubnetMask = in.readString();
        mDns1 = in.readString();
        mDns2 = in.readString();
    }

    public String getGatewayAddress() {
        return mGatewayAddress;
    }

    public void setGatewayAddress(String gatewayAddress) {
        mGatewayAddress = gatewayAddress;
    }

    public String getSubnetMask() {
        return mSubnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        mSubnetMask = subnetMask;
    }

    public String getDns1() {
        return mDns1;
    }

    public void setDns1(String dns1) {
        mDns1 = dns1;
    }

    public String getDns2() {
        return mDns2;
    }

    public void setDns2(String dns2) {
        mDns2 = dns2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGatewayAddress);
        dest.writeString(mSubnetMask);
        dest.writeString(mDns1);
        dest.writeString(mDns2);
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray returns an array of
     * nulls.
     */
    public static final Creator<VideoDeviceNetwork> CREATOR = new Creator<VideoDeviceNetwork>() {
        @Override
        public VideoDeviceNetwork createFromParcel(Parcel in) {
            return new VideoDeviceNetwork(in);
        }

        @Override
        public VideoDeviceNetwork[] newArray(int size) {
            return new VideoDeviceNetwork[size];
        }
    };
}
