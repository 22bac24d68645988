/*
 * Shows a troubleshooting page in a web view for one device and one trouble condition. newInstance
 * packs the device id, condition type and back-arrow flag into the argument bundle, and
 * inflateWebView copies the first two into fields before the base view is built. doRefresh queues
 * a GetTroubleUrlRequest only while the inherited mUrlLoadedOnce flag is false. doHandleUpdate
 * hands a matching response to the base class's URL handling.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.request.GetTroubleUrlRequest;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class TroubleshootWebViewFragment extends EmberWebViewFragment
{
    private int mDeviceID;
    private int mTroubleConditionType;

    /**
     * Delegates with showArrow set to false.
     */
    public static TroubleshootWebViewFragment newInstance(int deviceID, int troubleConditionType)
    {
        return newInstance(deviceID, troubleConditionType, false);
    }

    public static TroubleshootWebViewFragment newInstance(int deviceId, int troubleConditionType, boolean showArrow)
    {
        Bundle args = new Bundle();
        args.putInt("DEVICE_ID", deviceId);
        args.putInt("TROUBLE_CONDITION_TYPE", troubleConditionType);
        args.putBoolean("SHOW_BACK_ARROW", showArrow);
        TroubleshootWebViewFragment fragment = new TroubleshootWebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        if (args != null)
        {
            mDeviceID = args.getInt("DEVICE_ID");
            // The condition type falls back to -1 if the key is missing, while the device id gets
            // Bundle's usual default of 0.
            mTroubleConditionType = args.getInt("TROUBLE_CONDITION_TYPE", -1);
        }

        return super.inflateWebView(inflater, container, savedInstanceState);
    }

    @Override
    public void doRefresh()
    {
        // Once a URL has loaded, refreshing sends no new request, because onlyLoadUrlOnce returns
        // true.
        if (!mUrlLoadedOnce)
        {
            // The trouble condition type goes in as the request's troubleType, and the dark-theme
            // flag is read from the current resources on each call.
            GetTroubleUrlRequest request = new GetTroubleUrlRequest(getSelectedCustomerId(), mDeviceID, mTroubleConditionType, DarkThemeUtils.isDarkThemeActive(getResources()));
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle args)
    {
        // The flag is checked again because a response can arrive after a URL has already loaded.
        // Such a late reply is dropped.
        if (response instanceof GetTroubleUrlResponse && !mUrlLoadedOnce)
        {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
        }
    }

    @Override
    public boolean isUpdateRelevant(String className)
    {
        // Only updates named by GetTroubleUrlRequest's canonical class name count as relevant.
        return className.equals(GetTroubleUrlRequest.class.getCanonicalName());
    }

    @Override
    public boolean handleBackButton()
    {
        // Back closes this fragment, and returning true marks the press as handled.
        finishFragment();

        return true;
    }

    @Override
    public boolean showBackArrow()
    {
        return super.showBackArrow();
    }

    @Override
    public boolean hasTitle()
    {
        return false;
    }

    @Override
    public boolean locksToCurrentOrientation()
    {
        return true;
    }

    @Override
    public boolean onlyLoadUrlOnce()
    {
        return true;
    }
}
