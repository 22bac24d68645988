/*
 * Holds the image location, text and title for a simple post-installation step, with equality over
 * all three fields. hashCode folds the same three fields with a multiplier of 31, so equal objects
 * always hash alike.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

class PostInstallationStepSimpleTextImageConfig(
    val imageLocation: String,
    val text: String,
    val title: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostInstallationStepSimpleTextImageConfig) return false

        if (imageLocation != other.imageLocation) return false
        if (text != other.text) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Fields are combined in declaration order; reordering them changes hash values but still
     * stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = imageLocation.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostInstallationStepSimpleTextImageConfig(imageLocation=$imageLocation, text=$text, title=$title)"
    }
}
