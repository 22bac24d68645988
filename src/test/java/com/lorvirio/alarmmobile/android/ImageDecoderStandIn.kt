package com.lorvirio.alarmmobile.android

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.util.ReflectionHelpers

/**
 * Stand-in for Android's ImageDecoder on a photo that the app reads through its content resolver
 * (a picked or edited photo): Robolectric's graphics (legacy mode, the one on Arm and x86 alike)
 * have no decoder for such a source, so the photo is decoded as BitmapFactory decodes it (other
 * sources as Robolectric decodes them). A test
 * class takes it with `@Config(shadows = [ImageDecoderStandIn::class])`.
 */
@Implements(ImageDecoder::class, minSdk = 28, isInAndroidSdk = false)
class ImageDecoderStandIn : ShadowImageDecoder() {

    companion object {
        @JvmStatic
        @Implementation
        fun decodeBitmap(source: ImageDecoder.Source): Bitmap {
            val resolver = ReflectionHelpers.getField<ContentResolver>(source, "mResolver")
            val uri = ReflectionHelpers.getField<Uri>(source, "mUri")
            return resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }
}
