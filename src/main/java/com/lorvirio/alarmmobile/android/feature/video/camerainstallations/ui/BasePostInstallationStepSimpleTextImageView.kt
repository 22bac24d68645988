/*
 * Declares how a post-installation step shows a title, text and an image from a URL.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

interface BasePostInstallationStepSimpleTextImageView {
    fun setTitle(title: String)
    fun setText(text: String)
    fun loadImage(url: String)
}
