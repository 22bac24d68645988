/*
 * A simple text and image step that also carries secondary text, link text and a web view item.
 * The parent init fills the title, text and image, and then this class's init adds the link
 * fields. The fragment gets all six values in one config object.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageWithLinkConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageWithLinkFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PostInstallationStepSimpleTextImageWithLink(postInstallationStepWrapper: PostInstallationStepWrapper) :
    PostInstallationStepSimpleTextImage(postInstallationStepWrapper) {

    /**
     * Runs after the parent's init, so the config built below sees both the inherited fields and
     * these link fields.
     */
    init {
        mSecondaryText = postInstallationStepWrapper.secondaryText
        mLinkText = postInstallationStepWrapper.linkText
        mWebViewItem = postInstallationStepWrapper.webViewItem
    }

    override fun getPostInstallationFragment(camera: SharedInstallingCamera?, stepIndex: Int): AlarmFragment {
        return PostInstallationStepSimpleTextImageWithLinkFragment.newInstance(
            camera,
            stepIndex,
            PostInstallationStepSimpleTextImageWithLinkConfig(
                mTitle,
                mText,
                mSecondaryText,
                mImageLocation,
                mLinkText,
                mWebViewItem
            )
        )
    }

    override fun isSupported(): Boolean {
        return true
    }
}
