/*
 * Holds an arming state and a list of arming options with per-option state, filled by Gson from
 * "ArmingState" and "ArmingOptionsWithState". From that list it lazily derives a set of plain
 * option enums, cached in mArmingOptions. setArmingOptionsWithState clears the cache so the next
 * getArmingOptions call rebuilds it. Parcels carry the state int followed by the typed list, and
 * the Parcel constructor routes the list through the setter. equals and hashCode use only the
 * state and the list, never the cache.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ArmingStateWithValidArmingOptions implements Parcelable, Serializable
{
    @Expose
    @SerializedName(value = "ArmingState")
    private ArmingStateEnum mArmingState;

    @Expose
    @SerializedName(value = "ArmingOptionsWithState")
    private ArrayList<ArmingOptionWithState> mArmingOptionsWithState;
    private Set<ArmingOptionEnum> mArmingOptions;

    public ArmingStateWithValidArmingOptions()
    {
        mArmingOptions = new HashSet<>();
        mArmingOptionsWithState = new ArrayList<>();
    }

    public ArmingStateEnum getArmingState()
    {
        return mArmingState;
    }

    public Set<ArmingOptionEnum> getArmingOptions()
    {
        // An empty cache counts as missing. For example, Gson builds the object through the no-arg
        // constructor, which leaves the set empty, then fills the list. The first call here
        // therefore builds the set from that list. Once the set is non-empty, later edits made to
        // the list returned by getArmingOptionsWithState are not picked up.
        if (CollectionUtilsKt.isNullOrEmpty(mArmingOptions))
        {
            mArmingOptions = new HashSet<>();

            if (mArmingOptionsWithState != null)
            {
                for (ArmingOptionWithState aos : mArmingOptionsWithState)
                {
                    // Several entries with the same option enum collapse into one element of the
                    // set.
                    mArmingOptions.add(aos.getArmingOptionEnum());
                }
            }
        }

        return mArmingOptions;
    }

    public void setArmingState(ArmingStateEnum state)
    {
        this.mArmingState = state;
    }

    public void setArmingState(int armingState)
    {
        this.mArmingState = ArmingStateEnum.fromInt(armingState);
    }

    public ArrayList<ArmingOptionWithState> getArmingOptionsWithState()
    {
        return mArmingOptionsWithState;
    }

    public void setArmingOptionsWithState(ArrayList<ArmingOptionWithState> mArmingOptionsWithState)
    {
        // Nulling the cache forces getArmingOptions to rebuild it from the new list on its next
        // call.
        this.mArmingOptions = null;
        this.mArmingOptionsWithState = mArmingOptionsWithState;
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

        ArmingStateWithValidArmingOptions that = (ArmingStateWithValidArmingOptions) o;

        if (mArmingState != that.mArmingState)
        {
            return false;
        }

        // The cache is left out, so two objects with equal state and lists are equal whether or
        // not either cache has been built.
        return Objects.equals(mArmingOptionsWithState, that.mArmingOptionsWithState);
    }

    @Override
    public int hashCode()
    {
        int result = mArmingState != null ? mArmingState.hashCode() : 0;
        result = 31 * result + (mArmingOptionsWithState != null ? mArmingOptionsWithState.hashCode() : 0);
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
        // Requires mArmingState to be set, or writeInt's argument throws a NullPointerException.
        dest.writeInt(this.mArmingState.getValue());
        // The list goes after the state int, and the Parcel constructor reads it in that order.
        dest.writeTypedList(this.getArmingOptionsWithState());
    }

    protected ArmingStateWithValidArmingOptions(Parcel in)
    {
        this.mArmingState = ArmingStateEnum.fromInt(in.readInt());
        ArrayList<ArmingOptionWithState> list = new ArrayList<>();
        in.readTypedList(list, ArmingOptionWithState.CREATOR);
        // Going through the setter leaves the cache null, so the option set is derived lazily
        // after unparceling.
        setArmingOptionsWithState(list);
    }

    public static final Creator<ArmingStateWithValidArmingOptions> CREATOR = new Creator<ArmingStateWithValidArmingOptions>()
    {
        @Override
        public ArmingStateWithValidArmingOptions createFromParcel(Parcel source)
        {
            return new ArmingStateWithValidArmingOptions(source);
        }

        @Override
        public ArmingStateWithValidArmingOptions[] newArray(int size)
        {
            return new ArmingStateWithValidArmingOptions[size];
        }
    };

    /**
     * Copy constructor
     *
     * @param other
     *            The object to copy
     */
    public ArmingStateWithValidArmingOptions(ArmingStateWithValidArmingOptions other)
    {
        mArmingState = other.mArmingState;
        // The cached set is copied into a new HashSet. Its enum elements can be shared safely
        // because enum constants are singletons.
        mArmingOptions = other.mArmingOptions == null ? null : new HashSet<>(other.mArmingOptions);

        if (other.mArmingOptionsWithState == null)
        {
            mArmingOptionsWithState = null;
        }

        else
        {
            mArmingOptionsWithState = new ArrayList<>();
            
            for (final ArmingOptionWithState otherAos : other.mArmingOptionsWithState)
            {
                // Each ArmingOptionWithState is copied so changes to the copy's entries do not
                // reach the original.
                mArmingOptionsWithState.add(otherAos.copy());
            }
        }
    }

    public ArmingStateWithValidArmingOptions copy()
    {
        return new ArmingStateWithValidArmingOptions(this);
    }
}
