/*
 * Step backed by a web view and chosen by the WebViewItemEnum given at construction. SVR_SETUP
 * opens a dedicated fragment. Every other item, null included, opens the general web view fragment
 * with info built from the camera.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceWebViewInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationEmberWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.WebViewPostInstallationStepFragment;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class PostInstallationStepWebView extends PostInstallationStep
{
    /**
     * The item goes into the base field, so getWebViewItem reports NOT_SET if null was passed.
     */
    public PostInstallationStepWebView(WebViewItemEnum webViewItem)
    {
        mWebViewItem = webViewItem;
    }

    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera camera, int currentStepIndex)
    {
        if (mWebViewItem == WebViewItemEnum.SVR_SETUP)
        {
            return WebViewPostInstallationStepFragment.newInstance(camera, currentStepIndex);
        }
        else
        {
            // The item is read from the camera's step list at currentStepIndex, not from this
            // object's field. The index must therefore be valid for that list and point at the
            // matching step.
            VideoDeviceWebViewInfo webViewInfo = new VideoDeviceWebViewInfo(
                    camera.getPostInstallationSteps().get(currentStepIndex).getWebViewItem(),
                    camera.getCamera().getIdentifier(),
                    R.string.video_settings_add_video_device,
                    null);

            return PostInstallationEmberWebViewFragment.newInstance(webViewInfo, camera, currentStepIndex);
        }
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }
}
