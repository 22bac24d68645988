/*
 * Holds the cameras returned by the MAC address lookup and builds a filtered copy that leaves out
 * cameras whose MAC address is in a given set. getCameraList supplies the list to the filter,
 * creating an empty one on first use.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetCamerasByMacAddressResponse extends BaseResponse {
    private List<CameraOfSelectedModel> mCameraList;

    public GetCamerasByMacAddressResponse() {
    }

    public List<CameraOfSelectedModel> getCameraList() {
        // Because of this lazy creation the getter never returns null. Calling
        // getFilteredCameraList on a fresh response stores and iterates an empty list and returns
        // a new empty list.
        if (mCameraList == null)
            mCameraList = new ArrayList<>();
        return mCameraList;
    }

    public void setCameraList(List<CameraOfSelectedModel> cameraList) {
        mCameraList = cameraList;
    }

    /*
    Filter in a deep-copied list that is not on the uninstalled MAC address list yet.
    */
    public List<CameraOfSelectedModel> getFilteredCameraList(Set<String> uninstalledCameraList) {
        List<CameraOfSelectedModel> cameraList = new ArrayList<>();
        for (CameraOfSelectedModel camera : getCameraList()) {
            // Matching lowercases the camera's MAC first, so a set entry matches only in lowercase
            // form, for example "aa:bb" for a camera reporting "AA:BB". A camera with a null or
            // empty MAC is never copied.
            if (!StringUtils.isNullOrEmpty(camera.getMacAddress()) && !uninstalledCameraList.contains(camera.getMacAddress().toLowerCase())) {
                cameraList.add(new CameraOfSelectedModel(camera));
            }

        }
        return cameraList;
    }
}
