/*
 * Describes one install method for a camera model as read from JSON by Moshi: an LED description,
 * an LED instruction image URL and an integer install method id. The id is kept raw and converted
 * to InstallationModeEnum on each read, and that enum also decides whether the method is enabled.
 * Instances are Parcelable so CameraModel can write them as a typed list.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class InstallMethodsGroupProperties implements Parcelable {
    @Json(name = "LedDescription")
    private String mLedDescription;
    @Json(name = "LEDInstructionImageUrl")
    private String mLedInstructionImageUrl;

    public String getLedInstructionImageUrl() {
        return mLedInstructionImageUrl;
    }

    public void setLedInstructionImageUrl(String newLedInstructionImageUrl) {
        mLedInstructionImageUrl = newLedInstructionImageUrl;
    }

    @Json(name = "InstallMethod")
    private Integer mInstallMethod;

    public InstallationModeEnum getInstallMethod() {
        // Converts on every call rather than caching, so a later setInstallMethod takes effect at
        // once.
        return InstallationModeEnum.fromModeId(mInstallMethod);
    }

    public void setInstallMethod(int installMethod) {
        mInstallMethod = installMethod;
    }

    public boolean isInstallMethodEnabled() {
        // Enablement comes from the converted enum, not from any flag stored here.
        return getInstallMethod().isEnabled();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final InstallMethodsGroupProperties that = (InstallMethodsGroupProperties) o;
        if (this.mLedDescription != null ? !this.mLedDescription.equals(that.mLedDescription) : that.mLedDescription != null)
            return false;
        if (this.mLedInstructionImageUrl != null ? !this.mLedInstructionImageUrl.equals(that.mLedInstructionImageUrl) : that.mLedInstructionImageUrl != null)
            return false;
        // Compares the boxed ids by value with equals, not by reference.
        return this.mInstallMethod != null ? this.mInstallMethod.equals(that.mInstallMethod) : that.mInstallMethod == null;
    }

    @Override
    public int hashCode() {
        int result = this.mLedDescription != null ? this.mLedDescription.hashCode() : 0;
        result = 31 * result + (this.mLedInstructionImageUrl != null ? this.mLedInstructionImageUrl.hashCode() : 0);
        result = 31 * result + (this.mInstallMethod != null ? this.mInstallMethod.hashCode() : 0);
        return result;
    }

    public String getLedDescription() {
        return mLedDescription;
    }

    public void setLedDescription(final String newLedDescription) {
        mLedDescription = newLedDescription;
    }

    public InstallMethodsGroupProperties() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLedDescription);
        dest.writeString(this.mLedInstructionImageUrl);
        // The id is written as a plain int, and the Parcel constructor reads the three values back
        // in this same order.
        dest.writeInt(this.mInstallMethod);
    }

    protected InstallMethodsGroupProperties(Parcel in) {
        this.mLedDescription = in.readString();
        this.mLedInstructionImageUrl = in.readString();
        this.mInstallMethod = in.readInt();
    }

    public static final Parcelable.Creator<InstallMethodsGroupProperties> CREATOR = new Parcelable.Creator<InstallMethodsGroupProperties>() {
        @Override
        public InstallMethodsGroupProperties createFromParcel(Parcel source) {
            return new InstallMethodsGroupProperties(source);
        }

        @Override
        public InstallMethodsGroupProperties[] newArray(int size) {
            return new InstallMethodsGroupProperties[size];
        }
    };
}
