package com.lorvirio.alarmmobile.android.feature.shades.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;

import java.util.Locale;

/**
 * Shade action for one device. The stored level only matters when the desired status is 3 (open).
 */
public class ActionShade extends SimpleAction implements Parcelable {

    private int mShadeLevel;

    /**
     * Necessary default constructor.
     */
    public ActionShade() {
        super();
    }

    public ActionShade(int deviceId, String name, int desiredOpenClosedStatus, int shadeLevel) {
        super(deviceId, name, DeviceTypeEnumForActions.SHADES, BackendImagesEnum.NOT_SET);

        setDesiredOpenCloseStatus(desiredOpenClosedStatus);
        setShadeLevel(shadeLevel);
    }

    public ActionShade(Parcel in) {
        super(in);
        mShadeLevel = in.readInt();
    }

    /**
     * Returns the stored shade level if an open command (status 3) is being sent to the device.
     *
     * @return 0 - for any other command (shade level is irrelevant in this case).
     * stored shade level - for open with a non-zero shade level.
     * 100 - for open without shade level
     */
    public int getShadeLevel() {
        // Worked values: status 3 with stored level 40 gives 40, status 3 with stored level 0
        // gives 100, and any other status gives 0.
        if (getDesiredOpenCloseStatus() == 3) {
            return mShadeLevel == 0 ? 100 : mShadeLevel;
        }

        return 0;
    }

    /**
     * A zero is ignored and the previous value is kept, so 0 can never clear a level that was set.
     * The field stays 0 only until a non-zero level arrives.
     */
    public void setShadeLevel(int shadeLevel) {
        if (shadeLevel != 0) {
            mShadeLevel = shadeLevel;
        }
    }

    @Override
    public String serialize() {
        // Locale.US keeps the digits ASCII. For example, status 3 with no stored level serializes
        // as sl="100".
        return String.format(Locale.US, "<ashdi %s sl=\"%d\"/>", super.serialize(), getShadeLevel());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The parcel carries the stored level field, and the Parcel constructor
        // reads that value back into the stored field.
        parcel.writeInt(mShadeLevel);

    }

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

        ActionShade that = (ActionShade) o;
        return mShadeLevel == that.mShadeLevel;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mShadeLevel;
        return result;
    }

    public static final Parcelable.Creator<ActionShade> CREATOR = new Parcelable.Creator<ActionShade>() {

        @Override
        public ActionShade createFromParcel(Parcel in) {
            return new ActionShade(in);
        }

        @Override
        public ActionShade[] newArray(int size) {
            return new ActionShade[size];
        }
    };

}
