/*
 * Holds the doorbell associated-items reply: several device lists, a second reader list filled
 * from the "bmxril" tag, and a panel type. The parser fills it through the setters and callers
 * read it through the getters. Only the light group and arming state getters guard against null;
 * every other list getter returns null when its tag was missing.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetDoorbellAssociatedItemsResponse extends BaseResponse {

	/**
	 * Setters store the caller's list by reference without copying, so later changes to that list
	 * show up here.
	 */
	private ArrayList<LightItem> mLightItemList;
	private ArrayList<LightGroupItem> mLightGroupItemList;
	private ArrayList<GarageDoorItem> mGarageDoorItemList;
	private ArrayList<ReaderItem> mReaderItemList;
	private ArrayList<LockItem> mLockItemList;
	private ArrayList<ArmingStateItem> mArmingStateItemList;
	/**
	 * Stays 0 when never set, which matches the parser's default for a missing "pt".
	 */
	private int mPanelType;
	private ArrayList<ReaderItem> mButterflyMXReaderItemList;

	public ArrayList<LightItem> getLightItemList() {
		return mLightItemList;
	}

	public void setLightItemList(ArrayList<LightItem> mLightItemList) {
		this.mLightItemList = mLightItemList;
	}

	public ArrayList<LightGroupItem> getLightGroupItemList() {
		// A missing list yields a fresh empty list that is not stored, so adding items to it
		// changes nothing in this response. DoorbellAssociatedItemsParser never calls
		// setLightGroupItemList, so responses it builds always take this branch.
		return mLightGroupItemList != null ? mLightGroupItemList : new ArrayList<>();
	}

	public void setLightGroupItemList(ArrayList<LightGroupItem> lightGroupItemList) {
		mLightGroupItemList = lightGroupItemList;
	}

	public ArrayList<GarageDoorItem> getGarageDoorItemList() {
		return mGarageDoorItemList;
	}

	public void setGarageDoorItemList(ArrayList<GarageDoorItem> mGarageDoorItemList) {
		this.mGarageDoorItemList = mGarageDoorItemList;
	}

	public ArrayList<ReaderItem> getReaderItemList() {
		return mReaderItemList;
	}

	public void setReaderItemList(ArrayList<ReaderItem> readerItemList) {
		this.mReaderItemList = readerItemList;
	}

	public ArrayList<LockItem> getLockItemList() {
		return mLockItemList;
	}

	public void setLockItemList(ArrayList<LockItem> lockItemList) {
		this.mLockItemList = lockItemList;
	}

	public ArrayList<ArmingStateItem> getArmingStateItemList() {
		// Same fallback as the light groups: missing "asil" data gives a new, unsaved empty list
		// instead of null.
		return mArmingStateItemList != null ? mArmingStateItemList : new ArrayList<>();
	}

	public void setArmingStateItemList(ArrayList<ArmingStateItem> armingStateItemList) {
		this.mArmingStateItemList = armingStateItemList;
	}

	public int getPanelType() {
		return mPanelType;
	}

	public void setPanelType(int panelType) {
		this.mPanelType = panelType;
	}

	public ArrayList<ReaderItem> getButterflyMXReaderItemList() {
		return mButterflyMXReaderItemList;
	}

	public void setButterflyMXReaderItemList(final ArrayList<ReaderItem> readerItemList) {
		mButterflyMXReaderItemList = readerItemList;
	}
}
