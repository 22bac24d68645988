/*
 * Holds the camera model list parsed from the authorized-models reply, with value equality based
 * on that list alone.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetAuthorizedCameraModelsResponse extends BaseResponse
{
	private ArrayList<CameraModel> mCameraModelList;

	public GetAuthorizedCameraModelsResponse()
	{
	}

	public ArrayList<CameraModel> getCameraModelList()
	{
		// There is no lazy creation here, so this returns null until setCameraModelList is called
		// with a list.
		return mCameraModelList;
	}

	public void setCameraModelList(ArrayList<CameraModel> mCameraModelList)
	{
		this.mCameraModelList = mCameraModelList;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Using getClass rather than instanceof means an instance of a subclass never equals an
		// instance of this class.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		GetAuthorizedCameraModelsResponse that = (GetAuthorizedCameraModelsResponse) o;

		// Only the model list is compared, so inherited BaseResponse fields play no part, and two
		// null lists count as equal.
		return mCameraModelList != null ? mCameraModelList.equals(that.mCameraModelList) : that.mCameraModelList == null;
	}

	@Override
	public int hashCode()
	{
		return mCameraModelList != null ? mCameraModelList.hashCode() : 0;
	}
}
