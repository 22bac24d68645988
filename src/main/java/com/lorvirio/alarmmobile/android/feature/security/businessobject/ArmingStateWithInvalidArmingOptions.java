/*
 * Holds an arming state together with a set of options reported as invalid for it. Gson fills it
 * from the "ArmingState" and "InvalidOptions" keys, and it also travels between Android components
 * as a Parcelable. The parcel layout is the state's int value followed by a typed array of
 * options. The Parcel constructor must read them back in that same order. equals and hashCode
 * compare only the state and the option set, and copy makes a deep copy through the copy
 * constructor.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ArmingStateWithInvalidArmingOptions implements Parcelable, Serializable
{
    @Expose
    @SerializedName(value = "ArmingState")
    private ArmingStateEnum mArmingState;

    @Expose
    @SerializedName(value = "InvalidOptions")
    private Set<InvalidArmingOption> mInvalidOptions;



    public ArmingStateWithInvalidArmingOptions()
    {
        // The set starts empty so that a default-built object returns a usable set.
        // setInvalidOptions can still replace it with null.
        mInvalidOptions = new HashSet<>();
    }

    public ArmingStateEnum getArmingState()
    {
        return mArmingState;
    }

    public Set<InvalidArmingOption> getInvalidOptions()
    {
        return mInvalidOptions;
    }

    public void setArmingState(int armingState)
    {
        // Takes the raw int code and converts it through ArmingStateEnum.fromInt, matching how the
        // Parcel constructor restores the state.
        this.mArmingState = ArmingStateEnum.fromInt(armingState);
    }

    public void setInvalidOptions(Set<InvalidArmingOption> invalidOptions)
    {
        this.mInvalidOptions = invalidOptions;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ArmingStateWithInvalidArmingOptions that = (ArmingStateWithInvalidArmingOptions) o;

        if (mArmingState != that.mArmingState)
        {
            return false;
        }

        return Objects.equals(mInvalidOptions, that.mInvalidOptions);
    }

    @Override
    public int hashCode()
    {
        // Objects.hashCode gives 0 for null, so an unset state or a null set hashes without
        // throwing, which keeps it consistent with the null-tolerant equals.
        int result = Objects.hashCode(mArmingState);

        result = 31 * result + Objects.hashCode(mInvalidOptions);

        return result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Requires mArmingState to be set. A default-constructed object whose state was never
        // assigned would throw a NullPointerException here.
        dest.writeInt(this.mArmingState.getValue());
        // The set is turned into an array because Parcel writes typed arrays. HashSet order is not
        // fixed, but order is irrelevant because the reader puts the elements back into a set.
        dest.writeTypedArray(mInvalidOptions.toArray(new InvalidArmingOption[mInvalidOptions.size()]), 0);
    }

    protected ArmingStateWithInvalidArmingOptions(Parcel in)
    {
        // Reads must mirror writeToParcel exactly: the state int first, then the option array.
        this.mArmingState = ArmingStateEnum.fromInt(in.readInt());
        mInvalidOptions = new HashSet<>();
        // Each element is rebuilt through InvalidArmingOption.CREATOR, and the result is then
        // added into a fresh HashSet.
        InvalidArmingOption[] armingOptionsArray = in.createTypedArray(InvalidArmingOption.CREATOR);
        for (InvalidArmingOption armingOption : armingOptionsArray)
        {
            mInvalidOptions.add(armingOption);
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ArmingStateWithInvalidArmingOptions> CREATOR = new Creator<ArmingStateWithInvalidArmingOptions>()
    {
        @Override
        public ArmingStateWithInvalidArmingOptions createFromParcel(Parcel source)
        {
            return new ArmingStateWithInvalidArmingOptions(source);
        }

        @Override
        public ArmingStateWithInvalidArmingOptions[] newArray(int size)
        {
            return new ArmingStateWithInvalidArmingOptions[size];
        }
    };

    /**
     * Copy constructor
     *
     * @param other
     *            The object to copy
     */
    public ArmingStateWithInvalidArmingOptions(ArmingStateWithInvalidArmingOptions other)
    {
        mArmingState = other.mArmingState;

        // A null set stays null in the copy rather than becoming empty, so equals between original
        // and copy still holds.
        if (other.mInvalidOptions == null)
        {
            mInvalidOptions = null;
        }

        else
        {
            mInvalidOptions = new HashSet<>();
            for (InvalidArmingOption option : other.mInvalidOptions)
            {
                // Each option is copied so the new object shares no option instances with the
                // original. The state enum is shared because enum constants are singletons.
                mInvalidOptions.add(option.copy());
            }
        }
    }

    public ArmingStateWithInvalidArmingOptions copy()
    {
        return new ArmingStateWithInvalidArmingOptions(this);
    }
}
