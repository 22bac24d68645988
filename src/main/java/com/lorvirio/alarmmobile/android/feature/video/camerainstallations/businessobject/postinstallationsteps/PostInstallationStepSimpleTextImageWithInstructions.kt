/*
 * Extends the simple text and image step with an instructions header, instruction content and a
 * button whose title and action come from the wrapper. The parent init sets the title, text and
 * image first, and then this class's init adds the instruction and button fields. The fragment
 * receives all seven values bundled in one config object.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageInstructionsConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageInstructionsFragment

class PostInstallationStepSimpleTextImageWithInstructions(postInstallationStepTypeWrapper: PostInstallationStepWrapper) :
    PostInstallationStepSimpleTextImage(postInstallationStepTypeWrapper) {

    /**
     * Runs after the parent's init, so mTitle, mText and mImageLocation are already filled when
     * the fragment's config is assembled.
     */
    init {
        mInstructionsHeader = postInstallationStepTypeWrapper.instructionsHeader
        mInstructions = postInstallationStepTypeWrapper.instructions
        mButtonTitle = postInstallationStepTypeWrapper.buttonTitle
        mButtonAction = postInstallationStepTypeWrapper.buttonAction
    }

    override fun getPostInstallationFragment(camera: SharedInstallingCamera?, stepIndex: Int): PostInstallationStepSimpleTextImageInstructionsFragment {
        return PostInstallationStepSimpleTextImageInstructionsFragment.newInstance(
            camera,
            stepIndex,
            PostInstallationStepSimpleTextImageInstructionsConfig(
                mTitle,
                mText,
                mImageLocation,
                mInstructionsHeader,
                mInstructions,
                mButtonTitle,
                mButtonAction
            )
        )
    }

    override fun isSupported(): Boolean {
        return true
    }
}
