/*
 * Holds one monitored sensor's details and its two event lists, one for open/close events and one
 * for notification events, each made of WellnessSensorActivityItem. No constructor fills the
 * fields, so each stays null or 0 until its setter runs. Lists are stored and returned by
 * reference, not copied.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.businessobject;

import java.util.ArrayList;

public class WellnessActivityItem {
    //Sensor ID
    private int mSensorId;
    //Sensor being monitored.
    private String mSensorName;
    //Location of sensor.
    private String mSensorLocation;
    //Type of sensor.
    private int mSensorType;
    //Current status of sensor.
    private int mSensorStatus;
    //Open Close Events.
    private ArrayList<WellnessSensorActivityItem> mOpenCloseEvents;
    //Notification Events.
    private ArrayList<WellnessSensorActivityItem> mNotificationEvents;

    public String getSensorName() {
        return mSensorName;
    }

    public String getSensorLocation() {
        return mSensorLocation;
    }

    public int getSensorType() {
        return mSensorType;
    }

    public int getSensorStatus() {
        return mSensorStatus;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this item.
     */
    public ArrayList<WellnessSensorActivityItem> getOpenCloseEvents() {
        return mOpenCloseEvents;
    }

    public ArrayList<WellnessSensorActivityItem> getNotificationEvents() {
        return mNotificationEvents;
    }

    /**
     * The id is kept only through this setter.
     */
    public void setSensorId(int sensorId) {
        this.mSensorId = sensorId;
    }

    public void setSensorName(String sensorName) {
        this.mSensorName = sensorName;
    }

    public void setSensorLocation(String sensorLocation) {
        this.mSensorLocation = sensorLocation;
    }

    public void setSensorType(int sensorType) {
        this.mSensorType = sensorType;
    }

    public void setSensorStatus(int sensorStatus) {
        this.mSensorStatus = sensorStatus;
    }

    /**
     * Keeps the given reference as is, including null; later changes to that list are seen here.
     */
    public void setOpenCloseEvents(ArrayList<WellnessSensorActivityItem> openCloseEvents) {
        mOpenCloseEvents = openCloseEvents;
    }

    public void setNotificationEvents(ArrayList<WellnessSensorActivityItem> notificationEvents) {
        mNotificationEvents = notificationEvents;
    }
}
