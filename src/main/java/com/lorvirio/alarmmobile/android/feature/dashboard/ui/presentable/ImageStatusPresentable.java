package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

/**
 * A Status Presentable that has a label of number of items and image
 */
public class ImageStatusPresentable extends BaseStatusPresentable {

    private final int mDrawableResId;
    private final int mNumItems;

    public ImageStatusPresentable(int drawableResId, int numItems){
        super();
        mDrawableResId = drawableResId;
        // The status text is just the count, e.g. 5 items gives "5"; the drawable id is kept apart
        // for the image.
        mStatus = String.valueOf(numItems);
        mNumItems = numItems;
    }

    public int getNumItems(){
        return mNumItems;
    }

    public int getResId(){
        return mDrawableResId;
    }
}
