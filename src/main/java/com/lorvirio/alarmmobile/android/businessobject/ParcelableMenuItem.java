/*
 * Holds one immutable menu item as five ints and a boolean that can be carried in an Android
 * Parcel. writeToParcel writes the fields in a fixed order: the five ints, then the boolean as a
 * byte. The Parcel constructor reads them back in that same order, and the platform reaches that
 * constructor through CREATOR. equals and hashCode both use all six fields.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMenuItem implements Parcelable {

    private final int mId;

    private final int mName;

    private final int mContentDescription;

    private final int mGlyph;

    private final int mShowAsAction;

    private final boolean mUseImage;

    public ParcelableMenuItem(int id, int name, int contentDescription, int glyph, int showAsAction, boolean useImage) {
        mId = id;
        mName = name;
        mContentDescription = contentDescription;
        mGlyph = glyph;
        mShowAsAction = showAsAction;
        mUseImage = useImage;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Changing one without the other shifts
     * each value into the wrong field.
     */
    protected ParcelableMenuItem(Parcel in) {
        mId = in.readInt();
        mName = in.readInt();
        mContentDescription = in.readInt();
        mGlyph = in.readInt();
        mShowAsAction = in.readInt();
        // Any nonzero byte reads as true, and the writer only ever emits 1 or 0.
        mUseImage = in.readByte() != 0;
    }

    public int getId() {
        return mId;
    }

    public int getName() {
        return mName;
    }

    public int getContentDescription() {
        return mContentDescription;
    }

    public int getGlyph() {
        return mGlyph;
    }

    public int getShowAsAction() {
        return mShowAsAction;
    }

    public boolean useImage() {
        return mUseImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mName);
        dest.writeInt(mContentDescription);
        dest.writeInt(mGlyph);
        dest.writeInt(mShowAsAction);
        dest.writeByte((byte) (mUseImage ? 1 : 0));
    }

    /**
     * Parcelable requires this public static CREATOR field. The platform looks it up by name
     * rather than from code here.
     */
    @SuppressWarnings("unused")
    public static final Creator<ParcelableMenuItem> CREATOR = new Creator<ParcelableMenuItem>() {
        @Override
        public ParcelableMenuItem createFromParcel(Parcel in) {
            return new ParcelableMenuItem(in);
        }

        @Override
        public ParcelableMenuItem[] newArray(int size) {
            return new ParcelableMenuItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParcelableMenuItem that = (ParcelableMenuItem) o;

        if (mId != that.mId) return false;
        if (mName != that.mName) return false;
        if (mContentDescription != that.mContentDescription) return false;
        if (mGlyph != that.mGlyph) return false;
        if (mShowAsAction != that.mShowAsAction) return false;
        return mUseImage == that.mUseImage;

    }

    @Override
    public int hashCode() {
        // Combines all six fields with the usual multiplier of 31, with the boolean contributing 1
        // or 0. Objects that are equal therefore hash alike, and int overflow simply wraps.
        int result = mId;
        result = 31 * result + mName;
        result = 31 * result + mContentDescription;
        result = 31 * result + mGlyph;
        result = 31 * result + mShowAsAction;
        result = 31 * result + (mUseImage ? 1 : 0);
        return result;
    }
}
