/*
 * Adds an ImageView extension that asks Glide to load an image URL into the view and returns
 * Glide's view target.
 */
@file:JvmName("EnterDeviceMacFragmentKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

fun ImageView.loadWithGlide(imageUrl: String): ViewTarget<ImageView, Drawable> = Glide.with(this)
    .load(imageUrl)
    .into(this)
