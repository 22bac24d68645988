/*
 * A step that shows an image, body text and a title taken from its wrapper; the subclasses reuse
 * these fields and add their own.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

open class PostInstallationStepSimpleTextImage(postInstallationStepWrapper: PostInstallationStepWrapper) :
    PostInstallationStep() {

    /**
     * Copies the wrapper's image location, text and title into inherited fields at construction,
     * because the wrapper itself is not kept and the fragment is later built from these fields.
     * Subclass init blocks run after this one, so they can rely on these values being set.
     */
    init {
        mImageLocation = postInstallationStepWrapper.imageLocation
        mText = postInstallationStepWrapper.text
        mTitle = postInstallationStepWrapper.title
    }

    override fun getPostInstallationFragment(camera: SharedInstallingCamera?, stepIndex: Int): AlarmFragment {
        return PostInstallationStepSimpleTextImageFragment.newInstance(camera, stepIndex, mImageLocation, mText, mTitle)
    }

    override fun isSupported(): Boolean {
        return true
    }
}
