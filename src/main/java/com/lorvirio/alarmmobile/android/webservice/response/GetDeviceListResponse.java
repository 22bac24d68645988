package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * Holds the device list together with the panel type, unit description and time zone. Only the
 * device list has a getter here.
 */
public class GetDeviceListResponse extends BaseResponse
{
    private ArrayList<DeviceItem> mDeviceList;
    private int mPanelType;
    private String mUnitDescription;
    private String mZoneInfoTimeZone;

    /**
     * @return the deviceList
     */
    public ArrayList<DeviceItem> getDeviceList()
    {
	return mDeviceList;
    }

    /**
     * @param mPanelType the panelType to set
     */
    public void setPanelType(int mPanelType)
    {
	this.mPanelType = mPanelType;
    }

    /**
     * @param mUnitDescription the unitDescription to set
     */
    public void setUnitDescription(String mUnitDescription)
    {
	this.mUnitDescription = mUnitDescription;
    }

    /**
     * @param mZoneInfoTimeZone the zoneInfoTimeZone to set
     */
    public void setZoneInfoTimeZone(String mZoneInfoTimeZone)
    {
	this.mZoneInfoTimeZone = mZoneInfoTimeZone;
    }

    /**
     * @param deviceList the deviceList to set
     */
    public void setDeviceList(ArrayList<DeviceItem> deviceList)
    {
	// Stores the given list reference as is.
	this.mDeviceList = deviceList;
    }
}
