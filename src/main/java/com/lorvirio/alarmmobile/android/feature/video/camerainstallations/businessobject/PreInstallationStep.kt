/*
 * Holds one pre-installation step's text, image location, link info and web view item. Every field
 * has a default, so partial JSON can build one, and it travels as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PreInstallationStep(
        var title: String = "",
        var body: String = "",
        var imageLocation: String = "",
        var linkInfo: LinkInfo = LinkInfo(),
        var webViewItem: WebViewItemEnum = WebViewItemEnum.NOT_SET
) : Parcelable
