/*
 * Holds one trouble entry: device, descriptions, trouble type, condition type, charge priority and
 * two flags. TroubleItemParser fills these through the setters. equals and hashCode cover the same
 * nine fields, so items built from identical attributes compare equal and hash alike.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.webservice.response;

import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.TroubleTypeEnum;

import java.util.Objects;

/**
 * Model class that represents a single trouble item.
 */
public class TroubleItem
{
    /**
     * TroubleItemParser sets this from the "tc" attribute, with -1 as its default.
     * isACFailureTroubleCondition tests it.
     */
    private int mTroubleConditionType;
    private int mDeviceId;
    private boolean mIsActionable;
    private String mTroubleDescription;
    private TroubleTypeEnum mTroubleType;
    private boolean mIsBeeperTroubleCondition;
    /**
     * Set from the "socp" attribute, with -1 as the parser's default.
     */
    private int mStateOfChargePriority;
    private String mTroubleConditionSummary;
    private String mTroubleSubTypeDescription;

    public int getTroubleConditionType() { return mTroubleConditionType; }

    public void setTroubleConditionType(int troubleConditionType) { mTroubleConditionType = troubleConditionType; }

    public int getDeviceId() { return mDeviceId; }

    public void setDeviceId(int deviceId) { mDeviceId = deviceId; }

    public boolean isActionable() { return mIsActionable; }

    public void setIsActionable(boolean isActionable) { mIsActionable = isActionable; }

    public boolean isBeeperTroubleCondition() { return mIsBeeperTroubleCondition; }

    public void setIsBeeperTroubleCondition(boolean isBeeperTroubleCondition) { mIsBeeperTroubleCondition = isBeeperTroubleCondition; }

    public String getTroubleDescription() { return mTroubleDescription; }

    public void setTroubleDescription(String troubleDescription) { mTroubleDescription = troubleDescription; }

    public void setTroubleType(TroubleTypeEnum troubleType) { mTroubleType = troubleType; }

    public int getStateOfChargePriority() { return mStateOfChargePriority; }

    public void setStateOfChargePriority(int socp) { mStateOfChargePriority = socp; }

    public String getTroubleConditionSummary() { return mTroubleConditionSummary; }

    public void setTroubleConditionSummary(String summary) { mTroubleConditionSummary = summary; }

    public String getTroubleSubTypeDescription() { return mTroubleSubTypeDescription; }

    public void setTroubleSubTypeDescription(String description) { mTroubleSubTypeDescription = description; }

    /**
     * Decided by the condition type alone, not by mTroubleType.
     */
    public boolean isACFailureTroubleCondition()
    {
        // 14 is the AC failure trouble condition type
        return getTroubleConditionType() == 14;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain TroubleItem.
        if (o == null || getClass() != o.getClass()) return false;
        TroubleItem that = (TroubleItem) o;
        // Strings go through Objects.equals, so two null descriptions match. The enum is compared
        // by identity with ==.
        return mIsBeeperTroubleCondition == that.mIsBeeperTroubleCondition && mDeviceId == that.mDeviceId && mIsActionable == that.mIsActionable
                && mTroubleConditionType == that.mTroubleConditionType && Objects.equals(mTroubleDescription, that.mTroubleDescription)
                && mStateOfChargePriority == that.mStateOfChargePriority && Objects.equals(mTroubleConditionSummary, that.mTroubleConditionSummary)
                && Objects.equals(mTroubleSubTypeDescription, that.mTroubleSubTypeDescription) && mTroubleType == that.mTroubleType;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, with null giving 0 and true giving
        // 1. An item whose only nonzero field is a charge priority of 2 hashes to 2, then 62, then
        // 1922. Larger values wrap silently in int arithmetic.
        int result = mTroubleDescription != null ? mTroubleDescription.hashCode() : 0;
        result = 31 * result + (mIsBeeperTroubleCondition ? 1 : 0);
        result = 31 * result + mDeviceId;
        result = 31 * result + (mIsActionable ? 1 : 0);
        result = 31 * result + (mTroubleType != null ? mTroubleType.hashCode() : 0);
        result = 31 * result + mTroubleConditionType;
        result = 31 * result + mStateOfChargePriority;
        result = 31 * result + (mTroubleConditionSummary != null ? mTroubleConditionSummary.hashCode() : 0);
        result = 31 * result + (mTroubleSubTypeDescription != null ? mTroubleSubTypeDescription.hashCode() : 0);
        return result;
    }
}
