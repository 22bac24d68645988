/*
 * Exposes an image's URL and a text description of that image.
 */
package com.lorvirio.alarmmobile.android.feature.common.presentable

interface SimpleImagePresentable {
    val imageUrl: String
    val imageDescription: String
}
