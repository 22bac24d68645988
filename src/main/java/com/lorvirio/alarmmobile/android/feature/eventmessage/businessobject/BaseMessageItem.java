/*
 * Holds one message's id, header text, body text and image bytes as a mutable bean with value
 * equality over all four fields. The id has no getter, so it is written by setId and read only by
 * equals and hashCode.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject;

import java.util.Arrays;
import java.util.Objects;

public class BaseMessageItem {

    private int mId;
    private String mHeaderText;
    private String mBodyText;
    /**
     * The setter stores the array it is given and the getter returns that same array, so callers
     * share one array object.
     */
    private byte[] mImageBytes;

    public void setId(int id) {
        mId = id;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public void setHeaderText(String headerText) {
        mHeaderText = headerText;
    }

    public String getBodyText() {
        return mBodyText;
    }

    public void setBodyText(String bodyText) {
        mBodyText = bodyText;
    }

    public byte[] getImageBytes() {
        return mImageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        mImageBytes = imageBytes;
    }


    /**
     * Items are equal only when their runtime classes match, so a subclass instance never equals a
     * plain BaseMessageItem. Texts compare null-safely, and the image compares element by element
     * through Arrays.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseMessageItem that = (BaseMessageItem) o;
        if (mId != that.mId) return false;
        if (!Objects.equals(mHeaderText, that.mHeaderText)) return false;
        if (!Objects.equals(mBodyText, that.mBodyText)) return false;
        return Arrays.equals(mImageBytes, that.mImageBytes);
    }

    /**
     * Mixes the same four fields as equals using the 31 multiplier, with 0 for null texts, so
     * equal items always hash alike.
     */
    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + (mHeaderText != null ? mHeaderText.hashCode() : 0);
        result = 31 * result + (mBodyText != null ? mBodyText.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mImageBytes);
        return result;
    }
}
