/*
 * Holds the texts, image location, link text and target web view for a post-installation step that
 * shows a link. Equality compares all six fields. hashCode mixes the same six fields, so equal
 * objects always hash alike.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class PostInstallationStepSimpleTextImageWithLinkConfig(
    val title: String,
    val text: String,
    val secondaryText: String,
    val imageLocation: String,
    val linkText: String,
    val webViewForLink: WebViewItemEnum
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostInstallationStepSimpleTextImageWithLinkConfig) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (secondaryText != other.secondaryText) return false
        if (imageLocation != other.imageLocation) return false
        if (linkText != other.linkText) return false
        // The web view target is an enum constant, so it must be the same constant to match.
        if (webViewForLink != other.webViewForLink) return false

        return true
    }

    /**
     * The hash is built as 31 times the running result plus each field's hash, starting from
     * title; adding a field means updating both this method and equals.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + secondaryText.hashCode()
        result = 31 * result + imageLocation.hashCode()
        result = 31 * result + linkText.hashCode()
        result = 31 * result + webViewForLink.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostInstallationStepSimpleTextImageWithLinkConfig(" +
                "title=$title, " +
                "text=$text, " +
                "secondaryText=$secondaryText, " +
                "imageLocation=$imageLocation, " +
                "linkText=$linkText, " +
                "webViewForLink=$webViewForLink)"
    }
}
