/*
 * Abstract base for a device action, holding the device id, name, type, malfunction flag, polling
 * flag and icon, plus the serialize and Parcel logic that subclasses extend. serialize yields only
 * a devid/dt attribute fragment, which subclasses wrap into an element. writeToParcel and the
 * Parcel constructor define the leading part of the parcel layout, and subclasses append to it.
 * Each subclass decides through isValueSet whether the action carries a value.
 */
package com.lorvirio.alarmmobile.model.shared.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;

import java.util.Locale;
import java.util.Objects;

public abstract class BaseAction implements Parcelable
{
    protected int mDeviceId;
    protected String mDeviceName;
    protected DeviceTypeEnumForActions mDeviceTypeEnum;
    protected boolean mIsInMalfunction;
    protected boolean mRequiresPolling;
    protected BackendImagesEnum mCustomIcon;

    public int getDeviceId()
    {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId)
    {
        mDeviceId = deviceId;
    }

    public String getDeviceName()
    {
        return mDeviceName;
    }

    public BackendImagesEnum getCustomIcon()
    {
        return mCustomIcon;
    }

    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }

    public DeviceTypeEnumForActions getDeviceType()
    {
        return mDeviceTypeEnum;
    }

    public void setDeviceType(DeviceTypeEnumForActions deviceTypeEnum)
    {
        mDeviceTypeEnum = deviceTypeEnum;
    }

    public boolean isInMalfunction()
    {
        return mIsInMalfunction;
    }

    public void setIsInMalfunction(boolean isInMalfunction)
    {
        mIsInMalfunction = isInMalfunction;
    }

    public boolean requiresPolling()
    {
        return mRequiresPolling;
    }

    public void setRequiresPolling(boolean requiresPolling)
    {
        mRequiresPolling = requiresPolling;
    }

    public void setCustomIcon(BackendImagesEnum customIcon)
    {
        this.mCustomIcon = customIcon;
    }

    public String serialize()
    {
        // Positional %1$d and %2$d with Locale.US give ASCII digits: id 12 with a type value of 5
        // gives devid="12" dt="5". The device type must be set before this is called.
        return String.format(Locale.US, "devid=\"%1$d\" dt=\"%2$d\"", mDeviceId, mDeviceTypeEnum.getValue());
    }

    public abstract boolean isValueSet();

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order must match the Parcel constructor: id, type value, name, malfunction byte,
        // icon value. Device type and icon must be non-null because getValue is called on both.
        // The polling flag is not written, so a copy rebuilt from a parcel has it false.
        out.writeInt(getDeviceId());
        out.writeInt(getDeviceType().getValue());
        out.writeString(getDeviceName());
        out.writeByte((byte) (isInMalfunction() ? 1 : 0));
        out.writeInt(getCustomIcon().getValue());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public BaseAction()
    {
    }

    /**
     * Resets malfunction to false. The polling flag keeps its default of false.
     */
    public BaseAction(int deviceId, String deviceName, DeviceTypeEnumForActions deviceTypeEnum, BackendImagesEnum customIcon)
    {
        setDeviceId(deviceId);
        setDeviceName(deviceName);
        setDeviceType(deviceTypeEnum);
        setIsInMalfunction(false);
        setCustomIcon(customIcon);
    }

    public BaseAction(Parcel in)
    {
        this.mDeviceId = in.readInt();
        // Type and icon travel as int codes and are mapped back to enums with fromInt.
        this.mDeviceTypeEnum = DeviceTypeEnumForActions.fromInt(in.readInt());
        this.mDeviceName = in.readString();
        this.mIsInMalfunction = in.readByte() != 0;
        this.mCustomIcon = BackendImagesEnum.fromInt(in.readInt());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of one subclass never equals an
        // instance of another subclass, even when their fields match.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        BaseAction that = (BaseAction) o;

        if (mDeviceId != that.mDeviceId)
        {
            return false;
        }
        if (mDeviceTypeEnum != that.mDeviceTypeEnum)
        {
            return false;
        }
        if (mIsInMalfunction != that.mIsInMalfunction)
        {
            return false;
        }
        if (mRequiresPolling != that.mRequiresPolling)
        {
            return false;
        }
        if (mCustomIcon != that.mCustomIcon)
        {
            return false;
        }
        return Objects.equals(mDeviceName, that.mDeviceName);
    }

    @Override
    public int hashCode()
    {
        // Enums contribute getValue() rather than their identity hash, which keeps the hash stable
        // across runs and consistent with equals.
        int result = mDeviceId;
        result = 31 * result + (mDeviceName != null ? mDeviceName.hashCode() : 0);
        result = 31 * result + (mDeviceTypeEnum != null ? mDeviceTypeEnum.getValue() : 0);
        result = 31 * result + (mIsInMalfunction ? 1 : 0);
        result = 31 * result + (mRequiresPolling ? 1 : 0);
        result = 31 * result + (mCustomIcon != null ? mCustomIcon.getValue() : 0);
        return result;
    }
}
