/*
 * Wraps an InstallingCamera, which holds progress, status, name, identifier and post-installation
 * steps, and an InstallableModel, which supplies the model name and image. Most getters and
 * setters forward to those two objects. Alongside them it keeps state of its own: the installation
 * mode, the formatted provisioning start time, the WiFi name, recovery info and prerequisite info.
 * buildInstallingCameraXml turns this state into the install request string. update swaps in a
 * newer backing camera but keeps the current name, and the Parcel constructor and writeToParcel
 * must read and write fields in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Represents an installing camera backed by the InstallingCamera model class.
 *
 * Most of the getters and setters are encapsulated here and are
 * forwarded to the true model class.
 *
 */
@SuppressWarnings({"PMD.AccessorClassGeneration", "PMD.TooManyMethods"})
public class SharedInstallingCamera implements Parcelable {
    private InstallingCamera mCamera;
    private InstallableModel mInstallableModel;
    private InstallationModeEnum mInstallationModeEnum;
    // Stored already formatted by getStringFromProvisioningTime, so it is inserted into the XML
    // without further conversion.
    private String mProvisionStartTime;
    private String mWifiName;
    private boolean mPostInstallationComplete;
    // Not written to the parcel and not compared in equals, so it is false again after a parcel
    // round trip.
    private boolean mWasFallenBackToApInstallation = false;

    private DoorbellRecoveryInfo mRecoveryInfo;
    // Like the fallback flag, this is neither parceled nor part of equals and hashCode; only the
    // copy constructor carries it over.
    private PrerequisiteInstallationInfoWrapper mInstallationInfo;

    // Starts with an empty backing camera and CameraModel and a null installation mode, so
    // shouldWaitForDdns returns true until a mode is set.
    public SharedInstallingCamera() {
        mCamera = new InstallingCamera();
        mInstallableModel = new CameraModel();
    }

    // Reads fields in exactly the order writeToParcel writes them. The fallback flag and
    // installation info are not restored.
    protected SharedInstallingCamera(Parcel in) {
        mCamera = in.readParcelable(InstallingCamera.class.getClassLoader());
        mInstallableModel = in.readParcelable(CameraModel.class.getClassLoader());
        int tmpMInstallationModeEnum = in.readInt();
        // -1 marks a null mode; any other value is used as an ordinal, so the enum constant order
        // must match between writer and reader.
        mInstallationModeEnum = tmpMInstallationModeEnum == -1 ? null : InstallationModeEnum.values()[tmpMInstallationModeEnum];
        mProvisionStartTime = in.readString();
        mWifiName = in.readString();
        mPostInstallationComplete = in.readByte() != 0;
        mRecoveryInfo = in.readParcelable(DoorbellRecoveryInfo.class.getClassLoader());
    }

    public static final Creator<SharedInstallingCamera> CREATOR = new Creator<SharedInstallingCamera>() {
        @Override
        public SharedInstallingCamera createFromParcel(Parcel in) {
            return new SharedInstallingCamera(in);
        }

        @Override
        public SharedInstallingCamera[] newArray(int size) {
            return new SharedInstallingCamera[size];
        }
    };

    /**
     * Constructor for a model given a camera that was installed from the web.
     *
     * @param cpaInstalledFromWeb
     *         the camera installed from the web.
     */
    public SharedInstallingCamera(CameraInstalledFromWeb cpaInstalledFromWeb) {
        mCamera = new InstallingCamera();
        mInstallableModel = new CameraModel(cpaInstalledFromWeb.getDeviceModel());

        setIdentifier(cpaInstalledFromWeb.getMacAddress());
        // VPN mode makes shouldWaitForDdns false, so the XML for web-installed cameras carries
        // wfd="false".
        setInstallationModeEnum(InstallationModeEnum.VPN_MODE);
        setDeviceName(cpaInstalledFromWeb.getDeviceName());
        setProvisionStartTime(System.currentTimeMillis());
    }

    // Shallow copy: the new object shares the same InstallingCamera and model instances, so
    // setProgress or setStatusMessage on the copy also changes the original.
    public SharedInstallingCamera(SharedInstallingCamera camera) {
        mCamera = camera.mCamera;
        mInstallableModel = camera.mInstallableModel;
        mInstallationModeEnum = camera.mInstallationModeEnum;
        mProvisionStartTime = camera.mProvisionStartTime;
        mWifiName = camera.mWifiName;
        mPostInstallationComplete = camera.mPostInstallationComplete;
        mRecoveryInfo = camera.mRecoveryInfo;
        mInstallationInfo = camera.mInstallationInfo;
        mWasFallenBackToApInstallation = camera.mWasFallenBackToApInstallation;
    }

    public InstallingCamera getCamera() {
        return mCamera;
    }

    public InstallableModel getInstallableModel() {
        return mInstallableModel;
    }

    public void setInstallableModel(InstallableModel mInstallableModel) {
        this.mInstallableModel = mInstallableModel;
    }

    public boolean isInstallFinished() {
        return mCamera.isInstallFinished();
    }

    public void setInstallFinished(boolean finished) {
        mCamera.setInstallFinished(finished);
    }

    public boolean isInstallSuccess() {
        return mCamera.isInstallSuccess();
    }

    public int getProgress() {
        return mCamera.getProgress();
    }

    public void setProgress(int progress) {
        mCamera.setProgress(progress);
    }

    public String getDeviceName() {
        return mCamera.getDeviceName();
    }

    public void setDeviceName(String deviceName) {
        mCamera.setDeviceName(deviceName);
    }

    public String getIdentifier() {
        return mCamera.getIdentifier();
    }

    public void setIdentifier(String identifier) {
        // Null is stored as an empty string, which isValid then rejects, and which keeps callers'
        // getIdentifier().equals or toLowerCase calls from failing on null.
        mCamera.setIdentifier(identifier != null ? identifier : "");
    }

    public String getModelName() {
        return mInstallableModel.getModelName();
    }

    public String getStatusMessage() {
        return mCamera.getStatusMessage();
    }

    public void setStatusMessage(String statusMessage) {
        mCamera.setStatusMessage(statusMessage);
    }

    public String getErrorMessage() {
        return mCamera.getErrorMessage();
    }

    public String getImageUrl() {
        return mInstallableModel.getImageUrl();
    }

    public InstallationModeEnum getInstallationModeEnum() {
        return mInstallationModeEnum;
    }

    public void setInstallationModeEnum(InstallationModeEnum installationModeEnum) {
        mInstallationModeEnum = installationModeEnum;
    }

    public void setProvisionStartTime(long provisionStartTime) {
        mProvisionStartTime = getStringFromProvisioningTime(provisionStartTime);
    }

    public void setWifiName(String wifiName) {
        mWifiName = wifiName;
    }

    public int getDeviceId() {
        return mCamera.getDeviceId();
    }

    public int getUnitId() {
        return mCamera.getUnitId();
    }

    public List<PostInstallationStep> getPostInstallationSteps() {
        return mCamera.getPostInstallationSteps();
    }

    public boolean isPostInstallationComplete() {
        // Also counts as complete when the camera has no post-installation steps, even if the flag
        // was never set.
        return mPostInstallationComplete || getPostInstallationSteps().isEmpty();
    }

    public void setPostInstallationComplete(boolean postInstallationComplete) {
        mPostInstallationComplete = postInstallationComplete;
    }

    public DoorbellRecoveryInfo getRecoveryInfo() {
        return mRecoveryInfo;
    }

    public void setRecoveryInfo(DoorbellRecoveryInfo recoveryInfo) {
        this.mRecoveryInfo = recoveryInfo;
    }

    public PrerequisiteInstallationInfoWrapper getInstallationInfo() {
        return mInstallationInfo;
    }

    public void setInstallationInfo(PrerequisiteInstallationInfoWrapper installationInfo) {
        mInstallationInfo = installationInfo;
    }

    // Logic.
    public boolean isErrorState() {
        // An install still running is never an error; only a finished install without success is.
        return isInstallFinished() && !isInstallSuccess();
    }

    // Requires a non-empty device name, model name and identifier; any null or empty one makes the
    // camera invalid.
    public boolean isValid() {
        return !StringUtils.isNullOrEmpty(getDeviceName())
               && !StringUtils.isNullOrEmpty(getModelName())
               && !StringUtils.isNullOrEmpty(getIdentifier());
    }

    public boolean isAttemptingToRecover() {
        // False when no recovery info has been received.
        return mRecoveryInfo != null && mRecoveryInfo.showRecoveryInfo();
    }

    public boolean getWasFallenBackToApInstallation() {
        return mWasFallenBackToApInstallation;
    }

    public void setWasFallenBackToApInstallation(boolean wasFallenBackToApInstallation) {
        mWasFallenBackToApInstallation = wasFallenBackToApInstallation;
    }

    /**
     * Resets this object so as to start a fresh install.
     */
    public void resetInstallation() {
        // Leaves the name, identifier, mode and recovery info untouched, so the same camera can be
        // provisioned again with a fresh start time and zero progress.
        setProvisionStartTime(System.currentTimeMillis());
        setProgress(0);
        setInstallFinished(false);
        setStatusMessage("");
    }

    private String getStringFromProvisioningTime(long time) {
        // Produces an ISO-like timestamp with milliseconds and a numeric zone offset such as
        // +0000, in the device's default time zone. Locale.US keeps the digits and separators
        // independent of the device language.
        String format = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ";
        SimpleDateFormat dateFormatter = new SimpleDateFormat(format, Locale.US);
        Date date = new Date(time);
        return dateFormatter.format(date);
    }

    /**
     * Builds the string to send to the server for installing camera.
     *
     * Build is:
     * <cpi dn="..." id="..." pst="..." mn="..." wfd="..." />
     * Where wfd = true or false if we should wait for ddns.
     */
    public String buildInstallingCameraXml() {
        // Name and model are XML-escaped, and a null becomes an empty attribute. The identifier
        // and start time are inserted as they are.
        String deviceName = StringEscapeUtils.escapeXml11(Objects.toString(getDeviceName(), ""));
        String modelName = StringEscapeUtils.escapeXml11(Objects.toString(getModelName(), ""));
        String identifier = getIdentifier();
        // For example, VPN_MODE gives "false", while a null mode or any other mode gives "true".
        String waitForDns = shouldWaitForDdns() ? "true" : "false";

        // Start creating buildstring.
        return String.format("<cpi dn=\"%s\" id=\"%s\" pst=\"%s\" mn=\"%s\" wfd=\"%s\" />",
                deviceName,
                identifier,
                mProvisionStartTime,
                modelName,
                waitForDns);
    }

    public boolean shouldWaitForDdns() {
        // True for every mode except VPN_MODE, including a mode that was never set.
        return mInstallationModeEnum != InstallationModeEnum.VPN_MODE;
    }

    /**
     * Update the backing model
     */
    public void update(InstallingCamera newCamera) {
        if (newCamera == null) {
            return;
        }

        // The locally held device name overrides whatever name newCamera carries, so a name set
        // here survives replacing the backing camera.
        String previousDeviceName = getDeviceName();
        mCamera = newCamera;
        mCamera.setDeviceName(previousDeviceName);
    }

    // Equals and Hash.
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SharedInstallingCamera that = (SharedInstallingCamera) o;
        // Compares the same fields that hashCode hashes; the fallback flag and installation info
        // are ignored by both.
        return mPostInstallationComplete == that.mPostInstallationComplete
               && Objects.equals(mCamera, that.mCamera)
               && Objects.equals(mInstallableModel, that.mInstallableModel)
               && Objects.equals(mInstallationModeEnum, that.mInstallationModeEnum)
               && Objects.equals(mProvisionStartTime, that.mProvisionStartTime)
               && Objects.equals(mWifiName, that.mWifiName)
               && Objects.equals(mRecoveryInfo, that.mRecoveryInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCamera, mInstallableModel, mInstallationModeEnum, mProvisionStartTime, mWifiName, mPostInstallationComplete, mRecoveryInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeParcelable(mCamera, flags);
        dest.writeParcelable(mInstallableModel, flags);
        // -1 stands for a null mode, since ordinals are never negative.
        dest.writeInt(mInstallationModeEnum == null ? -1 : mInstallationModeEnum.ordinal());
        dest.writeString(mProvisionStartTime);
        dest.writeString(mWifiName);
        dest.writeByte(mPostInstallationComplete ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mRecoveryInfo, flags);
    }
}
