/*
 * Light action that extends SimpleAction with a light level, a color string and a color format
 * number. It turns them into an alidi XML element or into an Android Parcel. serialize works out
 * the level and color it actually sends from the desired open/close status. The Parcel constructor
 * and writeToParcel handle the three extra fields in the same order, after the superclass data.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;

import java.util.Locale;
import java.util.Objects;

public class ActionLight extends SimpleAction implements Parcelable {
    private int mLightLevel;
    private String mColorValue;
    private int mLightColorFormat;
    public int getLightLevel() {
        return mLightLevel;
    }

    public String getColorValue() {
        return mColorValue;
    }

    public int getLightColorFormat() {
        return mLightColorFormat;
    }

    public void setLightLevel(int mLightLevel) {
        this.mLightLevel = mLightLevel;
    }

    public void setColorValue(String mColorValue) {
        this.mColorValue = mColorValue;
    }

    public void setLightColorFormat(int mLightColorFormat) {
        this.mLightColorFormat = mLightColorFormat;
    }

    /**
     * A desired open/close status of 0 counts as no value chosen, and any other number counts as
     * set.
     */
    public boolean isValueSet() {
        return getDesiredOpenCloseStatus() != 0;
    }

    @Override
    public String serialize() {
        // A desired status of 2 overrides the stored level so ll is sent as 0; for example, level
        // 80 with status 2 gives ll="0".
        int lightLevelToSend = mLightLevel;
        if (getDesiredOpenCloseStatus() == 2) {
            lightLevelToSend = 0;
        }

        String hexColorToSend = "";

        // Color is sent only for a positive level with format 1 or 3: level 50, format 1 and color
        // FF0000 give hc="FF0000", while format 2 or level 0 gives hc="".
        if (lightLevelToSend > 0) {
            if (mLightColorFormat == 1 || mLightColorFormat == 3) {
                // Only these color formats send a color value.
                hexColorToSend = mColorValue;
            }
        }

        // Superclass attributes are placed inside the element ahead of ll, hc and cf, and
        // Locale.US keeps the %d numbers in ASCII digits.
        return String.format(Locale.US, "<alidi %s ll=\"%d\" hc=\"%s\" cf=\"%d\"/>", super.serialize(), lightLevelToSend, hexColorToSend, mLightColorFormat);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Field order here must match the Parcel constructor: superclass data, then level, color
        // and format.
        super.writeToParcel(parcel, flag);
        parcel.writeInt(getLightLevel());
        parcel.writeString(getColorValue());
        parcel.writeInt(getLightColorFormat());
    }

    public ActionLight() {
    }

    /**
     * Passes LIGHTS as the action device type to the superclass, then stores the light-specific
     * values through the setters.
     */
    public ActionLight(int id, String name, String colorValue, int colorFormat, int lightLevel, BackendImagesEnum imageDefault) {
        super(id, name, DeviceTypeEnumForActions.LIGHTS, imageDefault);

        setColorValue(colorValue);
        setLightColorFormat(colorFormat);
        setLightLevel(lightLevel);
    }

    public ActionLight(Parcel parcel) {
        super(parcel);
        mLightLevel = parcel.readInt();
        mColorValue = parcel.readString();
        mLightColorFormat = parcel.readInt();
    }

    /**
     * Equality needs the same runtime class, equal superclass state, and equal level, format and
     * color, where two null colors count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ActionLight that = (ActionLight) o;

        if (mLightLevel != that.mLightLevel) {
            return false;
        }
        if (mLightColorFormat != that.mLightColorFormat) {
            return false;
        }
        return Objects.equals(mColorValue, that.mColorValue);
    }

    @Override
    public int hashCode() {
        // Mixes in the same fields that equals compares, so equal lights get equal hashes.
        int result = super.hashCode();
        result = 31 * result + mLightLevel;
        result = 31 * result + (mColorValue != null ? mColorValue.hashCode() : 0);
        result = 31 * result + mLightColorFormat;
        return result;
    }

    /**
     * Lets Android rebuild an ActionLight from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ActionLight> CREATOR = new Parcelable.Creator<ActionLight>() {
        public ActionLight createFromParcel(Parcel parcel) {
            return new ActionLight(parcel);
        }

        public ActionLight[] newArray(int size) {
            return new ActionLight[size];
        }
    };
}
