/*
 * Action for an audio zone device that adds volume, source id, favorite id and controller device
 * id to the open/close status it inherits from SimpleAction. serialize builds an aazdi element
 * around the attribute fragment produced by the parent classes. The Parcel constructor and
 * writeToParcel move the same fields in one fixed order after the parent's fields. equals and
 * hashCode extend the parent versions with the four fields added here, and getUniqueId picks
 * whichever id is non-empty.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;

import java.util.Locale;
import java.util.Objects;

//<aazdi devid="568423" dt="20" v="100" usi="uniqueSourceId" cdid="789" ufid="favUniqueID"/>
public class ActionAudioZone extends SimpleAction implements Parcelable
{
    private int mZoneVolume;
    private String mUniqueSourceId;
    private String mUniqueFavoriteId;
    private int mControllerDeviceId;

    public ActionAudioZone()
    {
    }

    /**
     * Fixes the device type to AUDIO_ZONE and the icon to NOT_SET. The int becomes the desired
     * open/close status, which SimpleAction.isValueSet treats as unset when it is 0.
     */
    public ActionAudioZone(int deviceId, String deviceName, int isDesiredStatusOn)
    {
        super(deviceId, deviceName, DeviceTypeEnumForActions.AUDIO_ZONE, BackendImagesEnum.NOT_SET);
        setDesiredOpenCloseStatus(isDesiredStatusOn);
    }

    //<aazdi devid="568423" dt="20" docs="0" v="100" usi="uniqueSourceId" cdid="789" ufid="favUniqueID"/>
    @Override
    public String serialize()
    {
        // With the AUDIO_ZONE type set by the constructor, super.serialize() takes SimpleAction's
        // default branch and returns bare devid, dt and docs attributes instead of a full element.
        // Null ids become empty attributes: volume 100, controller 789 and no source id give
        // v="100" usi="" cdid="789". Locale.US keeps %d as ASCII digits.
        return String.format(Locale.US, "<aazdi %s v=\"%d\" usi=\"%s\" cdid=\"%d\" ufid=\"%s\"/>",
                super.serialize(), mZoneVolume,
                mUniqueSourceId == null ? "" : mUniqueSourceId, mControllerDeviceId,
                mUniqueFavoriteId == null ? "" : mUniqueFavoriteId);
    }

    public ActionAudioZone(Parcel in)
    {
        // Reads must mirror writeToParcel exactly: parent fields first, then source id, favorite
        // id, volume and controller id. Changing the order on one side shifts every later value.
        super(in);
        mUniqueSourceId = in.readString();
        mUniqueFavoriteId = in.readString();
        mZoneVolume = in.readInt();
        mControllerDeviceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Parent fields go first because the Parcel constructor calls super(in) before it reads
        // the four fields below.
        super.writeToParcel(out, flags);
        out.writeString(mUniqueSourceId);
        out.writeString(mUniqueFavoriteId);
        out.writeInt(mZoneVolume);
        out.writeInt(mControllerDeviceId);
    }

    public static final Creator<ActionAudioZone> CREATOR = new Creator<ActionAudioZone>()
    {
        @Override
        public ActionAudioZone createFromParcel(Parcel in)
        {
            return new ActionAudioZone(in);
        }

        @Override
        public ActionAudioZone[] newArray(int size)
        {
            return new ActionAudioZone[size];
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
        // The getClass check above lets only another ActionAudioZone reach this point. Parent
        // fields are compared before the fields added in this class.
        if (!super.equals(o))
        {
            return false;
        }

        ActionAudioZone that = (ActionAudioZone) o;

        if (mZoneVolume != that.mZoneVolume)
        {
            return false;
        }
        if (mControllerDeviceId != that.mControllerDeviceId)
        {
            return false;
        }
        if (!Objects.equals(mUniqueFavoriteId, that.mUniqueFavoriteId))
        {
            return false;
        }
        return Objects.equals(mUniqueSourceId, that.mUniqueSourceId);
    }

    @Override
    public int hashCode()
    {
        // Mixes in the same four fields that equals compares, so equal objects hash alike.
        int result = super.hashCode();
        result = 31 * result + (mUniqueSourceId != null ? mUniqueSourceId.hashCode() : 0);
        result = 31 * result + mZoneVolume;
        result = 31 * result + mControllerDeviceId;
        result = 31 * result + (mUniqueFavoriteId != null ? mUniqueFavoriteId.hashCode() : 0);
        return result;
    }

    /**
     * An empty string counts as missing, the same as null. A source id of "" therefore falls
     * through to the favorite id.
     */
    public String getUniqueId()
    {
        // Prefer the source id, fall back to the favorite id, otherwise empty
        if (!StringUtils.isNullOrEmpty(mUniqueSourceId))
        {
            return mUniqueSourceId;
        }
        else if (!StringUtils.isNullOrEmpty(mUniqueFavoriteId))
        {
            return mUniqueFavoriteId;
        }

        return "";
    }

    public int getZoneVolume()
    {
        return mZoneVolume;
    }

    public void setZoneVolume(int zoneVolume)
    {
        mZoneVolume = zoneVolume;
    }

    public String getUniqueSourceId()
    {
        return mUniqueSourceId;
    }

    public void setUniqueSourceId(String uniqueSourceId)
    {
        mUniqueSourceId = uniqueSourceId;
    }

    public void setControllerDeviceId(int controllerDeviceId)
    {
        mControllerDeviceId = controllerDeviceId;
    }

    public void setUniqueFavoriteId(String uniqueFavoriteId)
    {
        mUniqueFavoriteId = uniqueFavoriteId;
    }
}
