/*
 * Holds the title, text, image, instructions list and button settings for a post-installation
 * step. Two configs are equal only when all seven fields match. hashCode combines the same seven
 * fields, so it agrees with equals. toString prints every field.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepButtonActionEnum

class PostInstallationStepSimpleTextImageInstructionsConfig(
    val title: String,
    val text: String,
    val imageLocation: String,
    val instructionsHeader: String,
    val instructions: List<String>,
    val buttonTitle: String,
    val buttonAction: PostInstallationStepButtonActionEnum
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostInstallationStepSimpleTextImageInstructionsConfig) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (imageLocation != other.imageLocation) return false
        if (instructionsHeader != other.instructionsHeader) return false
        // List equality compares elements in order, so the same instructions in a different order
        // make the configs unequal.
        if (instructions != other.instructions) return false
        if (buttonTitle != other.buttonTitle) return false
        // The button action is an enum, so it matches only when it is the same constant.
        if (buttonAction != other.buttonAction) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, so the order of fields affects
     * the result; the list's hash depends on its elements and their order.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + imageLocation.hashCode()
        result = 31 * result + instructionsHeader.hashCode()
        result = 31 * result + instructions.hashCode()
        result = 31 * result + buttonTitle.hashCode()
        result = 31 * result + buttonAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostInstallationStepSimpleTextImageInstructionsConfig(" +
                "title=$title, " +
                "text=$text, " +
                "imageLocation=$imageLocation, " +
                "instructionsHeader=$instructionsHeader, " +
                "instructions=$instructions, " +
                "buttonTitle=$buttonTitle, " +
                "buttonAction=$buttonAction)"
    }
}
