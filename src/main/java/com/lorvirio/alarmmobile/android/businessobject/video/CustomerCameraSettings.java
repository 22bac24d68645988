package com.lorvirio.alarmmobile.android.businessobject.video;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson object representing the structure of the camera customer settings json.
 */
public class CustomerCameraSettings {
    @SerializedName("CustomerId")
    @Expose
    private int customerId;

    @SerializedName("Cameras")
    @Expose
    private List<Camera> cameras = null;

    @SerializedName("IsLastCameraGroupSelectedFromGridView")
    @Expose
    private boolean isLastCameraGroupSelectedFromGridView;

    @SerializedName("LastCameraSelectedMac")
    @Expose
    private String lastLiveCameraSelectedMac;

    // Camera group id of last selected (but not necessarily live) camera.
    @SerializedName("LastCameraGroupSelectedId")
    @Expose
    private String lastCameraGroupSelectedId;

    // Id of the last viewed camera group; -1 when unknown.
    @SerializedName("lastViewedCameraGroupId")
    @Expose
    private long lastViewedCameraGroupId = -1L;

    @SerializedName("lastViewedCameraModelForEachGroup")
    @Expose
    private Map<Long, String> lastViewCameraModelForEachGroup;

    /**
     * Start with an empty list so lookups and additions work on a freshly built object.
     */
    public CustomerCameraSettings() {
        cameras = new ArrayList<>();
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * Gets the camera for the given mac, or creates a new one if no such camera was found.
     */
    public Camera getCameraForMac(String mac) {
        // The match ignores letter case. mac and every stored camera's MAC must be non-null.
        for (Camera camera : cameras) {
            if (camera.getMacAddress().toLowerCase().equals(mac.toLowerCase())) {
                return camera;
            }
        }

        // A miss adds a new camera with default settings to this object, so the lookup itself
        // changes what gets serialized.
        Camera newCamera = new Camera();
        newCamera.setMacAddress(mac);
        newCamera.setCameraSettings(new CameraSettings());
        cameras.add(newCamera);
        return newCamera;
    }

    /**
     * A null or empty stored MAC falls back to defaultMac.
     */
    public String getLastLiveCameraSelectedMac(String defaultMac) {
        if (StringUtils.isNullOrEmpty(lastLiveCameraSelectedMac)) {
            return defaultMac;
        } else {
            return lastLiveCameraSelectedMac;
        }
    }

    public void setLastLiveCameraSelectedMac(String lastLiveCameraSelectedMac) {
        this.lastLiveCameraSelectedMac = lastLiveCameraSelectedMac;
    }

    /**
     * The grid-view flag is set with the group id so that both describe the same selection.
     */
    public void setLastLiveCameraGroupSelectedId(String cameraGroupId,
                                                 boolean isCameraGroupSelectedFromGridView) {
        lastCameraGroupSelectedId = cameraGroupId;
        isLastCameraGroupSelectedFromGridView = isCameraGroupSelectedFromGridView;
    }

    public long getLastViewedCameraGroupId() {
        return lastViewedCameraGroupId;
    }

    public void setLastViewedCameraGroupId(long idOfLastViewedCameraGroup) {
        lastViewedCameraGroupId = idOfLastViewedCameraGroup;
    }

    /**
     * Map of the last viewed camera for each camera group.
     * Key corresponds to camera group ID; value corresponds to camera model ID.
     */
    public Map<Long, String> getLastViewCameraModelForEachGroup() {
        // When nothing is stored, a new empty map is returned on every call and is not kept here.
        // Entries added to it are lost unless the map is passed to the setter.
        if (lastViewCameraModelForEachGroup != null) return lastViewCameraModelForEachGroup;
        return new HashMap<>();
    }

    public void setLastViewCameraModelForEachGroup(Map<Long, String> lastViewCameraModelForEachGroup) {
        this.lastViewCameraModelForEachGroup = lastViewCameraModelForEachGroup;
    }
}
