/*
 * Action whose value is a single desired open/close status int, layered on BaseAction's device
 * fields. serialize adds a docs attribute and wraps the result in an element whose tag depends on
 * the device type; other types get a bare attribute fragment for a subclass to wrap. Parceling
 * appends the status after the base fields, and a status of 0 means no value is set.
 */
package com.lorvirio.alarmmobile.model.shared.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;

import java.util.Locale;

public class SimpleAction extends BaseAction implements Parcelable
{
    private int mDesiredOpenCloseStatus;

    public int getDesiredOpenCloseStatus()
    {
        return mDesiredOpenCloseStatus;
    }

    public void setDesiredOpenCloseStatus(int desiredOpenCloseStatus)
    {
        mDesiredOpenCloseStatus = desiredOpenCloseStatus;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The status goes after the base fields, matching the Parcel constructor. Subclasses then
        // append their own fields after it.
        super.writeToParcel(out, flags);
        out.writeInt(getDesiredOpenCloseStatus());
    }

    public SimpleAction()
    {
    }

    public SimpleAction(int deviceId, String deviceName, DeviceTypeEnumForActions deviceTypeEnum, BackendImagesEnum customIcon)
    {
        super(deviceId, deviceName, deviceTypeEnum, customIcon);
    }

    public SimpleAction(Parcel in)
    {
        super(in);
        this.mDesiredOpenCloseStatus = in.readInt();
    }

    /**
     * 0 is the unset marker, so any non-zero status, negatives included, counts as set.
     */
    @Override
    public boolean isValueSet()
    {
        return getDesiredOpenCloseStatus() != 0;
    }

    @Override
    public String serialize()
    {
        // Example: a LOCKS action with id 7 and status 1 yields <aldi devid="7" dt="N" docs="1"
        // />, where N is the type's value.
        String serializedPart = String.format(Locale.US, "docs=\"%1$d\"", this.mDesiredOpenCloseStatus);

        // Switching on a null type throws, so the type must be set before this is called. The four
        // tagged forms use String.format without a locale, which has no effect because they insert
        // only strings. Any other type, such as AUDIO_ZONE, returns the attributes without a tag.
        switch (mDeviceTypeEnum)
        {
            case LOCKS:
                return String.format("<aldi %1$s %2$s />", super.serialize(), serializedPart);
            case GARAGE_DOOR:
                return String.format("<agdi %1$s %2$s />", super.serialize(), serializedPart);
            case GATE:
                return String.format("<agadi %1$s %2$s />", super.serialize(), serializedPart);
            case WATER:
                return String.format("<awdi %1$s %2$s />", super.serialize(), serializedPart);
            default:
                return String.format("%s %s", super.serialize(), serializedPart);
        }
    }

    public static final Creator<SimpleAction> CREATOR = new Creator<SimpleAction>()
    {
        @Override
        public SimpleAction createFromParcel(Parcel in)
        {
            return new SimpleAction(in);
        }

        @Override
        public SimpleAction[] newArray(int size)
        {
            return new SimpleAction[size];
        }
    };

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
        if (!super.equals(o))
        {
            return false;
        }

        SimpleAction that = (SimpleAction) o;

        return mDesiredOpenCloseStatus == that.mDesiredOpenCloseStatus;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + mDesiredOpenCloseStatus;
        return result;
    }
}
