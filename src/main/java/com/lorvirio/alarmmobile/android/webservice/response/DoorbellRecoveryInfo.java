/*
 * Carries the text and network details for doorbell camera recovery between Android components as
 * a Parcelable. The show flag and message strings are set one by one, while the device name, Wi-Fi
 * triple and video device network are taken from other objects. writeToParcel and the Parcel
 * constructor must handle all fourteen fields in the same order, because a Parcel is read back
 * purely by position. Equality and hashing look only at the show flag and the eight message
 * strings, so two instances that differ only in network details compare equal.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.util.Triplet;

import java.util.Objects;

public class DoorbellRecoveryInfo implements Parcelable {
    /**
     * Written to the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean mShowRecoveryInfo;

    private String mMessageHeader;
    private String mMessageSummary;
    private String mInitialMessage;
    private String mAdvancedNetworkMessage;
    private String mConnectToSameWifiNetworkHeader;
    private String mConnectToSameWifiNetworkSummary;

    /**
     * Strings for the case where network information could not be retrieved; like the other
     * messages, they take part in equals and hashCode.
     */
    private String mRetrievingNetworkInfoErrorHeader;
    private String mRetrievingNetworkInfoErrorSummary;

    /**
     * The fields from here down are left out of equals and hashCode; of them, only mDeviceName,
     * mSsid and mDhcpInfo appear in toString.
     */
    private String mDeviceName;
    private String mSsid;
    /**
     * Holds the IP address, netmask and DHCP server in that order, and is parceled through Java
     * serialization rather than as a Parcelable.
     */
    private Triplet<String, String, String> mDhcpInfo;
    private String mUnreachableIp;
    private VideoDeviceNetwork mVideoDeviceNetwork;

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of null slots.
     */
    public static final Creator<DoorbellRecoveryInfo> CREATOR = new Creator<DoorbellRecoveryInfo>() {
        @Override
        public DoorbellRecoveryInfo createFromParcel(Parcel in) {
            return new DoorbellRecoveryInfo(in);
        }

        @Override
        public DoorbellRecoveryInfo[] newArray(int size) {
            return new DoorbellRecoveryInfo[size];
        }
    };

    public DoorbellRecoveryInfo() {

    }

    public boolean showRecoveryInfo() {
        return mShowRecoveryInfo;
    }

    public void setShowRecoveryInfo(boolean showRecoveryInfo) {
        mShowRecoveryInfo = showRecoveryInfo;
    }

    public String getMessageHeader() {
        return mMessageHeader;
    }

    public void setMessageHeader(String messageHeader) {
        mMessageHeader = messageHeader;
    }

    public String getMessageSummary() {
        return mMessageSummary;
    }

    public void setMessageSummary(String messageSummary) {
        mMessageSummary = messageSummary;
    }

    public String getInitialMessage() {
        return mInitialMessage;
    }

    public void setInitialMessage(String initialMessage) {
        mInitialMessage = initialMessage;
    }

    public String getAdvancedNetworkMessage() {
        return mAdvancedNetworkMessage;
    }

    public void setAdvancedNetworkMessage(String advancedNetworkMessage) {
        mAdvancedNetworkMessage = advancedNetworkMessage;
    }

    public String getConnectToSameWifiNetworkHeader() {
        return mConnectToSameWifiNetworkHeader;
    }

    public void setConnectToSameWifiNetworkHeader(String connectToSameWifiNetworkHeader) {
        mConnectToSameWifiNetworkHeader = connectToSameWifiNetworkHeader;
    }

    public String getConnectToSameWifiNetworkSummary() {
        return mConnectToSameWifiNetworkSummary;
    }

    public void setConnectToSameWifiNetworkSummary(String connectToSameWifiNetworkSummary) {
        mConnectToSameWifiNetworkSummary = connectToSameWifiNetworkSummary;
    }

    public String getRetrievingNetworkInfoErrorHeader() {
        return mRetrievingNetworkInfoErrorHeader;
    }

    public void setRetrievingNetworkInfoErrorHeader(String retrievingNetworkInfoErrorHeader) {
        mRetrievingNetworkInfoErrorHeader = retrievingNetworkInfoErrorHeader;
    }

    public String getRetrievingNetworkInfoErrorSummary() {
        return mRetrievingNetworkInfoErrorSummary;
    }

    public void setRetrievingNetworkInfoErrorSummary(String retrievingNetworkInfoErrorSummary) {
        mRetrievingNetworkInfoErrorSummary = retrievingNetworkInfoErrorSummary;
    }

    /**
     * Stores the camera's description, or an empty string when no camera item is given, so the
     * device name is not null after this call.
     */
    public void setDeviceName(CameraListItem cameraListItem) {
        mDeviceName = cameraListItem == null ? "" : cameraListItem.getCameraDescription();
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setWifiInfo(String ipAddress, String netmask, String dhcpServer) {
        mDhcpInfo = new Triplet<>(ipAddress, netmask, dhcpServer);
    }

    public Triplet<String, String, String> getWifiInfo() {
        return mDhcpInfo;
    }

    public String getUnreachableIp() {
        return mUnreachableIp;
    }

    public void setUnreachableIp(String unreachableIp) {
        mUnreachableIp = unreachableIp;
    }

    public void setVideoDeviceNetwork(VideoDeviceNetwork videoDeviceNetwork) {
        mVideoDeviceNetwork = videoDeviceNetwork;
    }

    /**
     * Delegates to the stored video device network, so setVideoDeviceNetwork must first have been
     * given a non-null value or this throws NullPointerException; the same holds for the three
     * getters below.
     */
    public String getGatewayAddress() {
        return mVideoDeviceNetwork.getGatewayAddress();
    }

    public String getSubnetMask() {
        return mVideoDeviceNetwork.getSubnetMask();
    }

    public String getDns1() {
        return mVideoDeviceNetwork.getDns1();
    }

    public String getDns2() {
        return mVideoDeviceNetwork.getDns2();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DoorbellRecoveryInfo that = (DoorbellRecoveryInfo) o;

        // Compares the flag first, then each message string with the null-safe Objects.equals, and
        // returns false at the first difference.
        if (mShowRecoveryInfo != that.mShowRecoveryInfo) return false;
        if (!Objects.equals(mMessageHeader, that.mMessageHeader)) return false;
        if (!Objects.equals(mMessageSummary, that.mMessageSummary)) return false;
        if (!Objects.equals(mInitialMessage, that.mInitialMessage)) return false;
        if (!Objects.equals(mAdvancedNetworkMessage, that.mAdvancedNetworkMessage))
            return false;
        if (!Objects.equals(mConnectToSameWifiNetworkHeader, that.mConnectToSameWifiNetworkHeader))
            return false;
        if (!Objects.equals(mConnectToSameWifiNetworkSummary, that.mConnectToSameWifiNetworkSummary))
            return false;
        if (!Objects.equals(mRetrievingNetworkInfoErrorHeader, that.mRetrievingNetworkInfoErrorHeader))
            return false;
        return java.util.Objects.equals(mRetrievingNetworkInfoErrorSummary, that.mRetrievingNetworkInfoErrorSummary);
    }

    @Override
    public int hashCode() {
        // Starts from 1 or 0 for the flag and folds in each message string with the usual
        // multiply-by-31 step, counting null as 0. It covers exactly the fields equals compares,
        // so equal objects hash equally.
        int result = (mShowRecoveryInfo ? 1 : 0);
        result = 31 * result + (mMessageHeader != null ? mMessageHeader.hashCode() : 0);
        result = 31 * result + (mMessageSummary != null ? mMessageSummary.hashCode() : 0);
        result = 31 * result + (mInitialMessage != null ? mInitialMessage.hashCode() : 0);
        result = 31 * result + (mAdvancedNetworkMessage != null ? mAdvancedNetworkMessage.hashCode() : 0);
        result = 31 * result + (mConnectToSameWifiNetworkHeader != null ? mConnectToSameWifiNetworkHeader.hashCode() : 0);
        result = 31 * result + (mConnectToSameWifiNetworkSummary != null ? mConnectToSameWifiNetworkSummary.hashCode() : 0);
        result = 31 * result + (mRetrievingNetworkInfoErrorHeader != null ? mRetrievingNetworkInfoErrorHeader.hashCode() : 0);
        result = 31 * result + (mRetrievingNetworkInfoErrorSummary != null ? mRetrievingNetworkInfoErrorSummary.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the flag, the four main messages, the device name, the SSID and the Wi-Fi triple;
        // the connect and error messages, the unreachable IP and the network object are left out.
        return "DoorbellRecoveryInfo{" +
                "mShowRecoveryInfo=" + mShowRecoveryInfo +
                ", mMessageHeader='" + mMessageHeader + '\'' +
                ", mMessageSummary='" + mMessageSummary + '\'' +
                ", mInitialMessage='" + mInitialMessage + '\'' +
                ", mAdvancedNetworkMessage='" + mAdvancedNetworkMessage + '\'' +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mSsid='" + mSsid + '\'' +
                ", mDhcpInfo=" + mDhcpInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor; adding, removing or
        // reordering one write without the matching read shifts every later field.
        dest.writeByte(mShowRecoveryInfo ? (byte) 1 : (byte) 0);
        dest.writeString(mMessageHeader);
        dest.writeString(mMessageSummary);
        dest.writeString(mInitialMessage);
        dest.writeString(mAdvancedNetworkMessage);
        dest.writeString(mConnectToSameWifiNetworkHeader);
        dest.writeString(mConnectToSameWifiNetworkSummary);
        dest.writeString(mRetrievingNetworkInfoErrorHeader);
        dest.writeString(mRetrievingNetworkInfoErrorSummary);
        dest.writeString(mDeviceName);
        dest.writeString(mSsid);
        // The Triplet is passed as a Serializable, so it is written with Java serialization, and a
        // null value comes back as null.
        dest.writeSerializable(mDhcpInfo);
        dest.writeString(mUnreachableIp);
        // A null network is written as a null marker and comes back as null from readParcelable,
        // after which the delegating getters throw.
        dest.writeParcelable(mVideoDeviceNetwork, flags);
    }

    protected DoorbellRecoveryInfo(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        mShowRecoveryInfo = in.readByte() != 0;
        mMessageHeader = in.readString();
        mMessageSummary = in.readString();
        mInitialMessage = in.readString();
        mAdvancedNetworkMessage = in.readString();
        mConnectToSameWifiNetworkHeader = in.readString();
        mConnectToSameWifiNetworkSummary = in.readString();
        mRetrievingNetworkInfoErrorHeader = in.readString();
        mRetrievingNetworkInfoErrorSummary = in.readString();
        mDeviceName = in.readString();
        mSsid = in.readString();
        // The cast is unchecked and relies on the matching write having stored a Triplet of
        // strings in this slot.
        mDhcpInfo = (Triplet<String, String, String>) in.readSerializable();
        mUnreachableIp = in.readString();
        // Passes the class loader of VideoDeviceNetwork so the Parcel can find that class when it
        // unmarshals the nested object.
        mVideoDeviceNetwork = in.readParcelable(VideoDeviceNetwork.class.getClassLoader());
    }
}
