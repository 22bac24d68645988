/*
 * Turns a data-URL thumbnail into a Bitmap by Base64-decoding the text after the first comma and
 * handing the bytes to BitmapFactory.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class DsEventMapper {

    Bitmap decodeThumbUrl(String thumbUrl) {
        if (thumbUrl != null && thumbUrl.startsWith("data:image")) {
            // With no comma, indexOf gives -1, so substring(0) decodes the whole string.
            int index = thumbUrl.indexOf(",");
            return decodeStringToBitmap(thumbUrl.substring(index + 1));
        }
        return null;
    }

    Bitmap decodeStringToBitmap(String encodedImage) {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

}
