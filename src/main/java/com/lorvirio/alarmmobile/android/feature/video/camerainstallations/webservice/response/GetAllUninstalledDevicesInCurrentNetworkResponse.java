/*
 * Holds the list of cameras returned for the uninstalled-devices query and offers a filtered copy
 * that drops cameras whose MAC address is already in a caller's set.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetAllUninstalledDevicesInCurrentNetworkResponse extends BaseResponse
{
	private List<CameraOfSelectedModel> mCameraList;

	public GetAllUninstalledDevicesInCurrentNetworkResponse()
	{
	}

	public List<CameraOfSelectedModel> getCameraList()
	{
		// The list is created lazily, so getCameraList never returns null, even after
		// setCameraList(null), and filtering a fresh response iterates that new empty list.
		if (mCameraList == null)
			mCameraList = new ArrayList<>();
		return mCameraList;
	}

	public void setCameraList(List<CameraOfSelectedModel> cameraList)
	{
		mCameraList = cameraList;
	}

	/*
	Filter in a deep-copied list that is not on the uninstalled MAC address list yet.
	*/
	public List<CameraOfSelectedModel> getFilteredCameraList(Set<String> uninstalledCameraList)
	{
		List<CameraOfSelectedModel> cameraList = new ArrayList<>();
		for (CameraOfSelectedModel camera : getCameraList())
		{
			// Cameras with a null or empty MAC are skipped. Others are matched after toLowerCase,
			// so a camera with "AA:BB" is excluded only if the set holds "aa:bb".
			if (!StringUtils.isNullOrEmpty(camera.getMacAddress()) && !uninstalledCameraList.contains(camera.getMacAddress().toLowerCase()))
			{
				cameraList.add(new CameraOfSelectedModel(camera));
			}

		}
		return cameraList;
	}
}
