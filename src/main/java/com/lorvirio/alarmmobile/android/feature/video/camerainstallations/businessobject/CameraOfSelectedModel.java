/*
 * Pairs a camera's MAC address with its CameraModel and an error message as a web service response
 * type. getModelName reads through to the model, and equality, hashing and the copy constructor
 * each work on just the three fields declared here.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class CameraOfSelectedModel extends BaseResponse {
    private String mMacAddress;
    private String mErrorMessage;
    private CameraModel mCameraModel;

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(final String newMacAddress) {
        mMacAddress = newMacAddress;
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public void setErrorMessage(final String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public CameraModel getCameraModel() {
        return mCameraModel;
    }

    public void setCameraModel(final CameraModel newCameraModel) {
        mCameraModel = newCameraModel;
    }

    public String getModelName() {
        // Returns an empty string rather than null when no model is attached.
        if (mCameraModel != null)
            return mCameraModel.getModelName();

        return "";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final CameraOfSelectedModel that = (CameraOfSelectedModel) o;
        // Null-aware comparison: two null MAC addresses count as equal, while a null and a
        // non-null one do not.
        if (this.mMacAddress != null ? !this.mMacAddress.equals(that.mMacAddress) : that.mMacAddress != null)
            return false;
        if (this.mErrorMessage != null ? !this.mErrorMessage.equals(that.mErrorMessage) : that.mErrorMessage != null)
            return false;
        return this.mCameraModel != null ? this.mCameraModel.equals(that.mCameraModel) : that.mCameraModel == null;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the usual multiply-by-31 scheme, counting a null
        // field as 0.
        int result = this.mMacAddress != null ? this.mMacAddress.hashCode() : 0;
        result = 31 * result + (this.mErrorMessage != null ? this.mErrorMessage.hashCode() : 0);
        result = 31 * result + (this.mCameraModel != null ? this.mCameraModel.hashCode() : 0);
        return result;
    }

    public CameraOfSelectedModel() {
    }

    /**
     * Shallow copy: the new object shares the same CameraModel instance, so changing that model
     * through either object shows in both.
     */
    public CameraOfSelectedModel(CameraOfSelectedModel camera) {
        mMacAddress = camera.mMacAddress;
        mErrorMessage = camera.mErrorMessage;
        mCameraModel = camera.mCameraModel;
    }
}
