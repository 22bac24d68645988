/*
 * Holds one installable camera model (name, image, manufacturer, device type, install method
 * groups, pre-installation steps and installability) and exposes it through the InstallableModel
 * interface. The two int setters turn integer ids from callers into enums. The Parcelable methods
 * write and read every field in one fixed order so the model can move between Android components.
 * Some getters cover missing data: the manufacturer defaults to ADC and the install method list
 * defaults to an empty list. Equals, hashCode and parceling still use the raw fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CameraModel implements InstallableModel, Parcelable {
    private String mModelName;
    private String mImageUrl;
    private VideoDeviceManufacturerEnum mVideoDeviceManufacturerEnum;
    private ArrayList<InstallMethodsGroupProperties> mInstallMethodsGroupPropertiesList;
    private VideoDeviceTypeEnum mVideoDeviceTypeEnum;
    private List<PreInstallationStep> mPreInstallationSteps;
    private String mCantInstallReason;
    /**
     * Defaults to false, so a model is not installable until setCanInstall(true) is called.
     */
    private boolean mCanInstall = false;

    /**
     * Starts name and image URL as empty strings; the other reference fields stay null.
     */
    public CameraModel() {
        mModelName = "";
        mImageUrl = "";
    }

    /**
     * Only the name is set here, so the image URL stays null, unlike the no-argument constructor.
     */
    public CameraModel(String modelName) {
        mModelName = modelName;
    }

    @Override
    public String getModelName() {
        return mModelName;
    }

    public void setModelName(final String newModelName) {
        mModelName = newModelName;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(final String newImageUrl) {
        mImageUrl = newImageUrl;
    }

    @Override
    public VideoDeviceManufacturerEnum getVideoDeviceManufacturerEnum() {
        // Falls back to ADC when no manufacturer was set or the parcel held -1; the stored field
        // itself stays null.
        return Objects.requireNonNullElse(mVideoDeviceManufacturerEnum, VideoDeviceManufacturerEnum.ADC);
    }

    /**
     * Maps the integer id through VideoDeviceManufacturerEnum.fromTypeId and stores whatever that
     * lookup returns.
     */
    public void setVideoDeviceManufacturerEnum(int newVideoDeviceManufacturerEnum) {
        VideoDeviceManufacturerEnum foundEnum = VideoDeviceManufacturerEnum.fromTypeId(newVideoDeviceManufacturerEnum);
        mVideoDeviceManufacturerEnum = foundEnum;
    }

    public ArrayList<InstallMethodsGroupProperties> getInstallMethodsGroupPropertiesList() {
        // A null list yields a new empty list on each call, so items added to that returned list
        // are not kept in this model.
        if (mInstallMethodsGroupPropertiesList == null)
            return new ArrayList<>();
        return mInstallMethodsGroupPropertiesList;
    }

    public void setInstallMethodsGroupPropertiesList(ArrayList<InstallMethodsGroupProperties> newValuesList) {
        mInstallMethodsGroupPropertiesList = newValuesList;
    }

    public VideoDeviceTypeEnum getVideoDeviceTypeEnum() {
        return mVideoDeviceTypeEnum;
    }

    public void setVideoDeviceTypeEnum(final int newVideoDeviceTypeEnum) {
        mVideoDeviceTypeEnum = VideoDeviceTypeEnum.fromVideoDeviceTypeId(newVideoDeviceTypeEnum);
    }

    @Override
    public List<PreInstallationStep> getPreInstallationSteps() {
        return mPreInstallationSteps;
    }

    public void setPreInstallationSteps(List<PreInstallationStep> preInstallationSteps) {
        this.mPreInstallationSteps = preInstallationSteps;
    }

    public boolean canInstall() {
        return mCanInstall;
    }

    public void setCanInstall(final boolean canInstall) {
        mCanInstall = canInstall;
    }

    @Override
    public String getCantInstallReason() {
        return mCantInstallReason;
    }

    /**
     * Returns the same flag as canInstall; this is the form the InstallableModel interface uses.
     */
    @Override
    public boolean getCanInstall() {
        return mCanInstall;
    }

    @Override
    public List<InstallMethodsGroupProperties> getInstallMethodGroup() {
        // Delegates so the interface view gets the same empty-list fallback when no list was set.
        return getInstallMethodsGroupPropertiesList();
    }

    @Override
    public InstallableModelType getInstallableModelType() {
        return InstallableModelType.CAMERA;
    }

    public void setCantInstallReason(final String cantInstallReason) {
        mCantInstallReason = cantInstallReason;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final CameraModel that = (CameraModel) o;
        // Compares the raw manufacturer field, so a model with no manufacturer is not equal to one
        // set to ADC, even though both getters return ADC.
        if (mCanInstall != that.mCanInstall || !Objects.equals(mModelName, that.mModelName) || !Objects.equals(mImageUrl, that.mImageUrl)
                || mVideoDeviceManufacturerEnum != that.mVideoDeviceManufacturerEnum || !Objects.equals(mInstallMethodsGroupPropertiesList, that.mInstallMethodsGroupPropertiesList)
                || mVideoDeviceTypeEnum != that.mVideoDeviceTypeEnum || !Objects.equals(mPreInstallationSteps, that.mPreInstallationSteps) || !Objects.equals(mCantInstallReason, that.mCantInstallReason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields equals compares, so equal models always get equal hashes.
        return Objects.hash(mModelName, mImageUrl, mVideoDeviceManufacturerEnum, mInstallMethodsGroupPropertiesList, mVideoDeviceTypeEnum, mPreInstallationSteps, mCanInstall, mCantInstallReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mModelName);
        dest.writeString(this.mImageUrl);
        // Enums are written as their ordinal, with -1 standing for null, so reading depends on the
        // constant order in the enum, not on the ids the setters take.
        dest.writeInt(this.mVideoDeviceManufacturerEnum == null ? -1 : this.mVideoDeviceManufacturerEnum.ordinal());
        dest.writeTypedList(this.mInstallMethodsGroupPropertiesList);
        dest.writeInt(this.mVideoDeviceTypeEnum == null ? -1 : this.mVideoDeviceTypeEnum.ordinal());
        dest.writeTypedList(this.mPreInstallationSteps);
        dest.writeByte(this.mCanInstall ? (byte) 1 : (byte) 0);
        dest.writeString(this.mCantInstallReason);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, image, manufacturer,
     * method list, device type, steps, flag, reason.
     */
    protected CameraModel(Parcel in) {
        this.mModelName = in.readString();
        this.mImageUrl = in.readString();
        int tmpMVideoDeviceManufacturerEnum = in.readInt();
        // Turns the ordinal back into a constant through values(), and -1 restores null.
        this.mVideoDeviceManufacturerEnum = tmpMVideoDeviceManufacturerEnum == -1 ? null : VideoDeviceManufacturerEnum.values()[tmpMVideoDeviceManufacturerEnum];
        this.mInstallMethodsGroupPropertiesList = in.createTypedArrayList(InstallMethodsGroupProperties.CREATOR);
        int tmpMVideoDeviceTypeEnum = in.readInt();
        this.mVideoDeviceTypeEnum = tmpMVideoDeviceTypeEnum == -1 ? null : VideoDeviceTypeEnum.values()[tmpMVideoDeviceTypeEnum];
        this.mPreInstallationSteps = in.createTypedArrayList(PreInstallationStep.CREATOR);
        // The flag was written as byte 1 for true and 0 for false, so any nonzero byte reads as
        // true.
        this.mCanInstall = in.readByte() != 0;
        this.mCantInstallReason = in.readString();
    }

    public static final Parcelable.Creator<CameraModel> CREATOR = new Parcelable.Creator<CameraModel>() {
        @Override
        public CameraModel createFromParcel(Parcel source) {
            return new CameraModel(source);
        }

        @Override
        public CameraModel[] newArray(int size) {
            return new CameraModel[size];
        }
    };
}
