/*
 * Describes one recording schedule in a recordings list: its id, type, descriptions, timeframe,
 * enabled and exception flags, the cameras it covers, a web view item id and whether the rule
 * toggle should be hidden. Each value is set through its own setter and read back unchanged, and
 * nothing here derives or checks any value.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

public class RecordingsListItem {

    /**
     * Starts at 0 until setScheduleId runs, as int fields default to zero.
     */
    private int mScheduleId;
    private int mType;
    private String mRecordingDescription;
    private String mScheduleDescription;
    private String mTimeframe;
    private boolean mEnabled;
    private boolean mException;
    /**
     * Keeps the exact list reference passed to setCameraList, so getCameraList returns that same
     * list, and changes made through either side show in both. It stays null until the setter is
     * called.
     */
    private ArrayList<RecordingsListCameraItem> mCameraList;
    private int mWebViewItemEnumId;

    /**
     * False until setShouldHideRuleToggle(true) runs, since boolean fields default to false. It is
     * read through getShouldHideRuleToggle.
     */
    private boolean mShouldHideRuleToggle;

    public int getScheduleId() {
        return mScheduleId;
    }

    public int getType() {
        return mType;
    }

    public String getRecordingDescription() {
        return mRecordingDescription;
    }

    public String getScheduleDescription() {
        return mScheduleDescription;
    }

    public void setScheduleDescription(String scheduleDescription) {
        this.mScheduleDescription = scheduleDescription;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isException() {
        return mException;
    }

    public ArrayList<RecordingsListCameraItem> getCameraList() {
        return mCameraList;
    }

    public void setScheduleId(int scheduleId) {
        mScheduleId = scheduleId;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setRecordingDescription(String recordingDescription) {
        mRecordingDescription = recordingDescription;
    }

    public void setTimeframe(String timeframe) {
        this.mTimeframe = timeframe;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setException(boolean exception) {
        this.mException = exception;
    }

    public void setCameraList(ArrayList<RecordingsListCameraItem> cameraList) {
        mCameraList = cameraList;
    }

    public int getWebViewItemEnumId() {
        return mWebViewItemEnumId;
    }

    public void setWebViewItemEnumId(int webViewItemEnumId) {
        this.mWebViewItemEnumId = webViewItemEnumId;
    }

    public boolean getShouldHideRuleToggle() {
        return mShouldHideRuleToggle;
    }

    public void setShouldHideRuleToggle(boolean shouldHideRuleToggle) {
        this.mShouldHideRuleToggle = shouldHideRuleToggle;
    }
}
