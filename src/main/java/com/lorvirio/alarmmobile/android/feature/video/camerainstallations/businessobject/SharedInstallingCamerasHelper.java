package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the current camera and the list of installing cameras; both are created lazily and never
 * returned as null.
 */
public class SharedInstallingCamerasHelper {
    private SharedInstallingCamera mCurrentInstallingCamera;
    private List<SharedInstallingCamera> mInstallingCameras;

    public int size() {
        return getInstallingCameras().size();
    }

    /**
     * Removes at most one earlier entry with the same identifier, then appends a copy that shares
     * the current camera's backing InstallingCamera.
     */
    public void addCurrentInstallingCamera() {
        checkAndRemoveDuplicateCamera();
        getInstallingCameras().add(new SharedInstallingCamera(getCurrentInstallingCamera()));
    }

    /**
     * Every non-error entry is removed first, because the identifier set is built from this same
     * list. Error entries are removed too when they share a lowercase identifier with a non-error
     * one. Duplicates within notificationCpas are all added.
     */
    public void addInstalledCameras(ArrayList<CameraInstalledFromWeb> notificationCpas) {
        checkAndRemoveDuplicateInstalledCameras();
        for (CameraInstalledFromWeb cpa : notificationCpas) {
            getInstallingCameras().add(new SharedInstallingCamera(cpa));
        }
    }

    /**
     * Removes any current installing cameras that are the same as the current installing
     * camera, so that there will only be one instance of that camera.
     */
    private void checkAndRemoveDuplicateCamera() {
        Iterator<SharedInstallingCamera> iter = getInstallingCameras().iterator();

        // Compared case-sensitively here, unlike the lowercased match used for web-installed
        // cameras.
        String MacToLookFor = getCurrentInstallingCamera().getIdentifier();

        while (iter.hasNext()) {
            SharedInstallingCamera installingCamera = iter.next();
            if (installingCamera.getIdentifier().equals(MacToLookFor)) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Removes any current installing cameras whose identifiers are among the
     * identifiers of installing devices that haven't hit an error state.
     */
    private void checkAndRemoveDuplicateInstalledCameras() {
        Iterator<SharedInstallingCamera> iter = getInstallingCameras().iterator();

        Set<String> cpaMacs = getIdentifiersOfInstallingDevices();

        // Stops early once there is no non-error identifier to match.
        while (iter.hasNext() && cpaMacs.size() != 0) {
            SharedInstallingCamera installingCamera = iter.next();
            String installingCameraMac = installingCamera.getIdentifier().toLowerCase();
            if (cpaMacs.contains(installingCameraMac)) {
                iter.remove();
            }
        }
    }

    public List<SharedInstallingCamera> getPendingCameras() {
        ArrayList<SharedInstallingCamera> pendingCameras = new ArrayList<>();
        for (SharedInstallingCamera camera : getInstallingCameras()) {
            // Only CameraModel entries that are not finished count; device models are returned by
            // getPendingDevices.
            if (camera.getInstallableModel() instanceof CameraModel && !camera.isInstallFinished()) {
                pendingCameras.add(camera);
            }
        }

        return pendingCameras;
    }

    public List<SharedInstallingCamera> getPendingDevices() {
        ArrayList<SharedInstallingCamera> pendingCameras = new ArrayList<>();
        for (SharedInstallingCamera camera : getInstallingCameras()) {
            if (camera.getInstallableModel() instanceof DeviceModel && !camera.isInstallFinished()) {
                pendingCameras.add(camera);
            }
        }

        return pendingCameras;
    }

    /**
     * Explicitly sets the current installing camera to null. This is so that the next call
     * to get the current installing camera can re-instantiate the object.
     */
    public void clearCurrentInstallingCamera() {
        mCurrentInstallingCamera = null;
    }

    public List<SharedInstallingCamera> getInstallingCameras() {
        if (mInstallingCameras == null) {
            mInstallingCameras = new ArrayList<>();
        }
        return mInstallingCameras;
    }

    /**
     * Gets the list of identifiers from the list of installing devices
     * that haven't hit an error state.
     */
    public Set<String> getIdentifiersOfInstallingDevices() {
        Set<String> macAddresses = new HashSet<>();
        for (SharedInstallingCamera cameraModel : getInstallingCameras()) {
            // Lowercased so identifiers that differ only in case are treated as one.
            if (!cameraModel.isErrorState()) {
                macAddresses.add(cameraModel.getIdentifier().toLowerCase());
            }
        }
        return macAddresses;
    }

    /**
     * After clearCurrentInstallingCamera, the next call returns a new empty camera.
     */
    public SharedInstallingCamera getCurrentInstallingCamera() {
        if (mCurrentInstallingCamera == null) {
            mCurrentInstallingCamera = new SharedInstallingCamera();
        }
        return mCurrentInstallingCamera;
    }

    public void setCurrentInstallingCamera(SharedInstallingCamera currentInstallingCamera) {
        mCurrentInstallingCamera = currentInstallingCamera;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public SharedInstallingCamera getInstallingCamera(int index) {
        return getInstallingCameras().get(index);
    }
}
