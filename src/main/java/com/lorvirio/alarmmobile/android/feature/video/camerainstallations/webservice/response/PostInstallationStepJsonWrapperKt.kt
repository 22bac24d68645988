/*
 * Turns a parsed PostInstallationStepJsonWrapper into the PostInstallationStepWrapper business
 * object. Strings are copied as they are, and the three Int codes are turned into enum values.
 * @file:JvmName fixes the class name that Java callers use for this extension.
 */
@file:JvmName("PostInstallationStepJsonWrapperKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepButtonActionEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * Convert step json wrapper to a business object.
 */
fun PostInstallationStepJsonWrapper.toWrapper(): PostInstallationStepWrapper {
    // The step type is passed to the constructor; every other value is set on the new object
    // afterwards.
    val stepWrapper = PostInstallationStepWrapper(
        PostInstallationStepTypeEnum.fromPostInstallationStepId(this.postInstallationStepType)
    )
    stepWrapper.text = this.text
    stepWrapper.secondaryText = this.secondaryText
    stepWrapper.linkText = this.linkText
    stepWrapper.title = this.title
    stepWrapper.imageLocation = this.imageLocation
    // Int codes are mapped through each enum's own lookup, so an unrecognised code is handled
    // there, not here.
    stepWrapper.webViewItem = WebViewItemEnum.fromInt(this.webViewItem)
    stepWrapper.buttonTitle = this.buttonTitle
    stepWrapper.instructionsHeader = this.instructionsHeader
    stepWrapper.setInstructions(this.instructions)
    stepWrapper.buttonAction = PostInstallationStepButtonActionEnum.fromInt(this.buttonAction)
    return stepWrapper
}
