/*
 * Abstract base for one post-installation step: each subclass reports whether it is supported and
 * builds the fragment that shows it, given the installing camera and the step's index. The
 * protected fields hold display data for subclasses to fill.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.List;

public abstract class PostInstallationStep
{
    protected WebViewItemEnum mWebViewItem;
    protected String mImageLocation;
    protected String mText;
    protected String mTitle;
    protected String mSecondaryText;
    protected String mLinkText;
    protected String mButtonTitle;
    protected String mInstructionsHeader;
    protected List<String> mInstructions;
    protected PostInstallationStepButtonActionEnum mButtonAction;

    public WebViewItemEnum getWebViewItem()
    {
        // A null item falls back to NOT_SET, so callers never get null here.
        return mWebViewItem != null ? mWebViewItem : WebViewItemEnum.NOT_SET;
    }

    public abstract boolean isSupported();

    public abstract AlarmFragment getPostInstallationFragment(SharedInstallingCamera camera, int currentStepIndex);
}
