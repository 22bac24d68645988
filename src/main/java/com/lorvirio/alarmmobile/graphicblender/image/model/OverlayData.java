/*
 * Carries two lists of image URLs, colored and black-and-white, across a Parcel. The public
 * constructor keeps the given lists as they are, while the parcel path rebuilds them as new
 * ArrayLists.
 */
package com.lorvirio.alarmmobile.graphicblender.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OverlayData implements Parcelable {

    private final List<String> coloredImageUrls;
    private final List<String> blackWhiteImageUrls;

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<OverlayData> CREATOR = new Parcelable.Creator<OverlayData>() {
        @Override
        public OverlayData createFromParcel(Parcel parcel) {
            return new OverlayData(parcel);
        }

        @Override
        public OverlayData[] newArray(int size) {
            return new OverlayData[size];
        }
    };

    public OverlayData(List<String> coloredImageUrls, List<String> blackWhiteImageUrls) {
        this.coloredImageUrls = coloredImageUrls;
        this.blackWhiteImageUrls = blackWhiteImageUrls;
    }

    private OverlayData(Parcel parcel) {
        this.coloredImageUrls = new ArrayList<>();
        // Lists are read in the same order writeToParcel writes them; swapping either side would
        // swap the two lists. A null class loader is enough because the entries are strings.
        parcel.readList(coloredImageUrls, null);

        this.blackWhiteImageUrls = new ArrayList<>();
        parcel.readList(blackWhiteImageUrls, null);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(coloredImageUrls);
        parcel.writeList(blackWhiteImageUrls);
    }

    public List<String> getColoredImageUrls() {
        return coloredImageUrls;
    }

    public List<String> getBlackWhiteImageUrls() {
        return blackWhiteImageUrls;
    }

}
