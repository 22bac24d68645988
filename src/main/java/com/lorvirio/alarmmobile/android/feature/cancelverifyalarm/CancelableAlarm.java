/*
 * Holds one cancelable or verifiable alarm as a polled item: event id, messages, devices and three
 * UTC deadlines parsed from XML date strings. shouldShowButtons and shouldDelayClearAlarmButton
 * compare two of these deadlines with the current time and treat a missing date as false. equals
 * and hashCode cover every own field plus the superclass state, so two alarms match only when all
 * of these agree.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class CancelableAlarm extends UberPollItem {

    private Date mCardHideDateUTC;

    private Date mButtonsHideDateUtc;

    private Date mClearButtonsDisplayDateUtc;

    private ArrayList<CancelableAlarmDevice> mAlarmDevices;

    private String mAlarmEventLongMessage;

    private String mAlarmEventShortMessage;

    private long mCancelVerifyAlarmEventId;

    private boolean mWasCommandSentToCentralStation;

    public boolean isVerify() {
        return mIsVerify;
    }

    public void setVerify(boolean verify) {
        mIsVerify = verify;
    }

    /**
     * Backs isVerify and setVerify; false until set.
     */
    private boolean mIsVerify;

    /**
     * The long id is cast to int for the superclass, so ids beyond int range wrap; for example
     * 2147483648 becomes -2147483648.
     */
    public CancelableAlarm(long id, int secondsToDisplay)
    {
        super((int)id, secondsToDisplay);
    }

    public Date getCardHideDateUTC() {
        return mCardHideDateUTC;
    }

    public void setCardHideDateUTC(String cardHideDateUTC) {
        mCardHideDateUTC = BaseDateUtils.parseGmtXmlDate(cardHideDateUTC);
    }

    public Date getButtonsHideDateUtc() {
        // With no hide date set this returns the current time instead of null, whereas
        // shouldShowButtons treats the same case as hidden.
        return mButtonsHideDateUtc != null ? mButtonsHideDateUtc : new Date();
    }

    public void setButtonsHideDateUtc(String buttonsHideDateUtc) {
        mButtonsHideDateUtc = BaseDateUtils.parseGmtXmlDate(buttonsHideDateUtc);
    }

    /**
     * Takes an already built Date and skips string parsing; passing null clears the deadline, so
     * shouldShowButtons returns false.
     */
    public void setButtonsHideDateUtc(Date dateTime){
        mButtonsHideDateUtc = dateTime;
    }

    public Date getClearButtonsDisplayDateUtc() {
        return mClearButtonsDisplayDateUtc;
    }

    public void setClearButtonsDisplayDateUtc(String clearButtonsDisplayDateUtc) {
        mClearButtonsDisplayDateUtc = BaseDateUtils.parseGmtXmlDate(clearButtonsDisplayDateUtc);
    }

    public long getCancelVerifyAlarmEventId() {
        return mCancelVerifyAlarmEventId;
    }

    public void setCancelVerifyAlarmEventId(long mCancelVerifyAlarmLogId) {
        this.mCancelVerifyAlarmEventId = mCancelVerifyAlarmLogId;
    }

    @Override
    public String getName() {
        // Always returns an empty string rather than deriving a name from the alarm messages.
        return "";
    }

    public String getAlarmEventLongMessage() {
        return mAlarmEventLongMessage;
    }

    public void setAlarmEventLongMessage(String longMessage) {
        mAlarmEventLongMessage = longMessage;
    }

    public String getAlarmEventShortMessage() {
        return mAlarmEventShortMessage;
    }

    public void setAlarmEventShortMessage(String shortMessage) {
        mAlarmEventShortMessage = shortMessage;
    }

    public void setAlarmDevices(ArrayList<CancelableAlarmDevice> alarmDevices)
    {
        mAlarmDevices = alarmDevices;
    }

    public boolean wasCommandSentToCentralStation() {
        return mWasCommandSentToCentralStation;
    }

    public void setWasCommandSentToCentralStation(boolean wasCommandSentToCentralStation) {
        this.mWasCommandSentToCentralStation = wasCommandSentToCentralStation;
    }

    // The buttons are shown until their hide date has passed
    public boolean shouldShowButtons()
    {
        // Null counts as already passed, and a date equal to the current instant also gives false
        // because after is strict; a date one minute ahead gives true.
        return mButtonsHideDateUtc != null && mButtonsHideDateUtc.after(new Date());
    }

    public boolean shouldDelayClearAlarmButton(){
        // True while the clear-buttons display date is still ahead, so the clear button is held
        // back until then; a null date means no delay.
        return mClearButtonsDisplayDateUtc != null && mClearButtonsDisplayDateUtc.after(new Date());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CancelableAlarm that = (CancelableAlarm) o;
        // Primitives are compared first, then dates, devices and messages with null-safe
        // Objects.equals. CancelableAlarmDevice does not override equals, so device lists match
        // only when they hold the same device objects.
        return mCancelVerifyAlarmEventId == that.mCancelVerifyAlarmEventId &&
                mWasCommandSentToCentralStation == that.mWasCommandSentToCentralStation &&
                mIsVerify == that.mIsVerify &&
                Objects.equals(mCardHideDateUTC, that.mCardHideDateUTC) &&
                Objects.equals(mButtonsHideDateUtc, that.mButtonsHideDateUtc) &&
                Objects.equals(mAlarmDevices, that.mAlarmDevices) &&
                Objects.equals(mAlarmEventLongMessage, that.mAlarmEventLongMessage) &&
                Objects.equals(mAlarmEventShortMessage, that.mAlarmEventShortMessage) &&
                Objects.equals(mClearButtonsDisplayDateUtc, that.mClearButtonsDisplayDateUtc);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus super.hashCode, so equal alarms give
        // equal hash codes.
        return Objects.hash(super.hashCode(), mCardHideDateUTC, mButtonsHideDateUtc, mClearButtonsDisplayDateUtc, mAlarmDevices,
                mAlarmEventLongMessage, mAlarmEventShortMessage, mCancelVerifyAlarmEventId, mWasCommandSentToCentralStation, mIsVerify);
    }
}
