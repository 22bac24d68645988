package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Object to store properties need for seasonal overlay.
 */

public class SeasonalOverlayData implements Parcelable {
    /**
     * All fields are final. The path list and frame size array are kept by reference, so callers
     * share them with this object.
     */
    private final Uri mCachedFrameUri;
    private final String mSeasonalOverlayTitle;
    private final String mSeasonalOverlayBody;
    private final String mShareTitle;
    private final String mShareBody;
    private final ArrayList<String> mSeasonalOverlayPaths;
    /**
     * Must hold at least two values. Only indices 0 and 1 are written to the parcel, and reading
     * always rebuilds a two-element array.
     */
    private final int[] mFrameSize;

    /**
     * Instantiates a new Seasonal overlay data.
     *
     * @param cachedFrameUri           the cached frame uri to use the frame of the camera image.
     * @param seasonalOverlayTitle     the title of the seasonal overlay screen
     * @param seasonalOverlayBody      the body of the seasonal overlay screen
     * @param shareTitle               to use as the title of the share dialog
     * @param shareBody                to use as the body text for the share dialog
     * @param seasonalOverlayPaths     image urls to be blended with the camera image and used as selectable stamps
     * @param frameSize                the size of the frame
     */
    public SeasonalOverlayData(final Uri cachedFrameUri,
                               final String seasonalOverlayTitle,
                               final String seasonalOverlayBody,
                               final String shareTitle,
                               final String shareBody,
                               final ArrayList<String> seasonalOverlayPaths,
                               final int[] frameSize) {

        mCachedFrameUri = cachedFrameUri;
        mSeasonalOverlayTitle = seasonalOverlayTitle;
        mSeasonalOverlayBody = seasonalOverlayBody;
        mShareTitle = shareTitle;
        mShareBody = shareBody;
        mSeasonalOverlayPaths = seasonalOverlayPaths;
        mFrameSize = frameSize;
    }

    /**
     * Get cached frame uri.
     *
     * @return the cached frame uri for the camera image
     */
    public Uri getCachedFrameUri() {
        return mCachedFrameUri;
    }

    /**
     * Get seasonal overlay title.
     *
     * @return the seasonal overlay title, to be used by the toolbar
     */
    public String getSeasonalOverlayTitle() {
        return mSeasonalOverlayTitle;
    }

    /**
     * Get seasonal overlay body.
     *
     * @return the body text of the seasonal overlay
     */
    public String getSeasonalOverlayBody() {
        return mSeasonalOverlayBody;
    }

    /**
     * Get share title.
     *
     * @return the share title, to be used when sharing the seasonal overlay
     */
    public String getShareTitle() {
        return mShareTitle;
    }

    /**
     * Get share body.
     *
     * @return the share body text to be used when sharing the seasonal overlay
     */
    public String getShareBody() {
        return mShareBody;
    }

    /**
     * Get seasonal overlay paths.
     *
     * @return the image urls to be blended with the camera picture
     */
    public ArrayList<String> getSeasonalOverlayPaths() {
        return mSeasonalOverlayPaths;
    }

    /**
     * Get frame size.
     *
     * @return the size of the frame
     */
    public int[] getFrameSize() {
        return mFrameSize;
    }

    /**
     * Read order must match writeToParcel field for field. Any change in one must be made in the
     * other, or the values shift.
     */
    protected SeasonalOverlayData(final Parcel in) {
        mCachedFrameUri = in.readParcelable(Uri.class.getClassLoader());
        mSeasonalOverlayTitle = in.readString();
        mSeasonalOverlayBody = in.readString();
        mShareTitle = in.readString();
        mShareBody = in.readString();
        // Pairs with writeStringList. A null list written there comes back as null.
        mSeasonalOverlayPaths = in.createStringArrayList();
        mFrameSize = new int[2];
        mFrameSize[0] = in.readInt();
        mFrameSize[1] = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The Uri is nested as a Parcelable and read back with Uri's class loader.
        dest.writeParcelable(mCachedFrameUri, flags);
        dest.writeString(mSeasonalOverlayTitle);
        dest.writeString(mSeasonalOverlayBody);
        dest.writeString(mShareTitle);
        dest.writeString(mShareBody);
        dest.writeStringList(mSeasonalOverlayPaths);
        // Throws if mFrameSize is null or has fewer than two elements.
        dest.writeInt(mFrameSize[0]);
        dest.writeInt(mFrameSize[1]);
    }

    /**
     * Required by Parcelable. getParcelable uses it to rebuild the object from the intent extras.
     */
    public static final Creator<SeasonalOverlayData> CREATOR = new Creator<SeasonalOverlayData>() {
        @Override
        public SeasonalOverlayData createFromParcel(final Parcel in) {
            return new SeasonalOverlayData(in);
        }

        @Override
        public SeasonalOverlayData[] newArray(int size) {
            return new SeasonalOverlayData[size];
        }
    };
}
