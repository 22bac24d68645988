/*
 * Holds one behavior as WellnessBehaviorItemParser reads it from a "wbi" element. Each field
 * starts at a non-null value (empty strings, OTHER, zeros, an empty list), so a fresh item returns
 * no nulls until a setter is passed one.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.businessobject;

import java.util.ArrayList;
import java.util.List;

/**
 * One wellness behavior with its daily values, oldest first; a negative value marks a day without data.
 */
public class WellnessBehaviorItem {
    private String mBehaviorName = "";
    private String mBehaviorDescription = "";
    /**
     * The parser turns an unknown "bst" number into OTHER through fromInt.
     */
    private BehaviorSubTypeEnum mBehaviorSubType = BehaviorSubTypeEnum.OTHER;
    /**
     * Both statistics stay 0 unless set; the parser also uses 0 for a missing "ba" or "bsd".
     */
    private double mBehaviorAverage;
    private double mBehaviorStandardDeviation;
    /**
     * Not copied: the getter returns this list and the setter keeps the caller's list, so changes
     * on either side show in the item.
     */
    private List<Integer> mBehaviorValues = new ArrayList<>();

    public String getBehaviorName() {
        return mBehaviorName;
    }

    public void setBehaviorName(String behaviorName) {
        mBehaviorName = behaviorName;
    }

    public String getBehaviorDescription() {
        return mBehaviorDescription;
    }

    public void setBehaviorDescription(String behaviorDescription) {
        mBehaviorDescription = behaviorDescription;
    }

    public BehaviorSubTypeEnum getBehaviorSubType() {
        return mBehaviorSubType;
    }

    public void setBehaviorSubType(BehaviorSubTypeEnum behaviorSubType) {
        mBehaviorSubType = behaviorSubType;
    }

    public double getBehaviorAverage() {
        return mBehaviorAverage;
    }

    public void setBehaviorAverage(double behaviorAverage) {
        mBehaviorAverage = behaviorAverage;
    }

    public double getBehaviorStandardDeviation() {
        return mBehaviorStandardDeviation;
    }

    public void setBehaviorStandardDeviation(double behaviorStandardDeviation) {
        mBehaviorStandardDeviation = behaviorStandardDeviation;
    }

    public List<Integer> getBehaviorValues() {
        return mBehaviorValues;
    }

    public void setBehaviorValues(List<Integer> behaviorValues) {
        mBehaviorValues = behaviorValues;
    }
}
