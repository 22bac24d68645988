/*
 * Shows the installation wizard web view with camera setup steps and moves on to the next
 * installation flow screen when the user taps Skip Setup or when the web view finishes.
 * newInstance stores the specific id and the video device types, and getVideoDeviceTypes reads the
 * device types back. Both exits first log a steps-help event and then ask
 * CameraInstallationFlowManager for the next fragment, passing whether the web view steps were
 * skipped.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.util.ArrayList;

/**
 * Shows web view tutorials with instructions on how to set up cameras.
 */
public class WebViewInstallationTutorialFragment extends BaseWebViewInstallationFragment
{
    public static WebViewInstallationTutorialFragment newInstance(String specificId, ArrayList<Integer> videoDeviceTypes)
    {
        Bundle args = new Bundle();
        args.putString("EXTRA_SPECIFIC_ID", specificId);
        args.putIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES", videoDeviceTypes);

        WebViewInstallationTutorialFragment fragment = new WebViewInstallationTutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WebViewItemEnum getWebViewItemEnum()
    {
        return WebViewItemEnum.INSTALLATION_WIZARD;
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        // Create the Skip Setup menu item
        MenuItem skipSetupMenuItem = addStringMenuItem(menu, Menu.FIRST, R.string.skip_setup);
        // The menu item shows a custom action view, so the click listener is set on that view.
        View skipSetupBtnLayout = skipSetupMenuItem.getActionView();

        skipSetupBtnLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CameraInstallationsAnalyticsLogger.trackStepsHelp("Skip");
                // true marks the web view steps as skipped, while finish passes false to the same
                // method.
                launchSelectInstallCameraFragment(true);
            }
        });
    }

    @Override
    public void finish(WebViewAppCodeEnum appId, String data)
    {
        CameraInstallationsAnalyticsLogger.trackStepsHelp("Success");
        launchSelectInstallCameraFragment(false);
    }

    private void launchSelectInstallCameraFragment(boolean skipWebViewSteps)
    {
        // The customer id, skip flag, base class field mSpecificId and device types together
        // choose the next fragment, which is opened as a new fragment.
        startNewFragment(CameraInstallationFlowManager.getNextInstallationFlowFragment(getSelectedCustomerId(), skipWebViewSteps, mSpecificId, getVideoDeviceTypes()), true);
    }

    @Override
    public boolean onlyLoadUrlOnce()
    {
        return true;
    }

    private ArrayList<Integer> getVideoDeviceTypes()
    {
        final Bundle args = getArguments();

        // Without arguments an empty list is returned. If arguments exist but lack the key,
        // getIntegerArrayList returns null, and that null is passed on to the flow manager.
        if (args != null)
        {
            return args.getIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES");
        }

        return new ArrayList<>();
    }
}
