/*
 * Value object for one seasonal overlay reply, filled by the overlay response parser and by the
 * request that decodes the frame. Text fields and the watermark flag come from XML attributes, the
 * path list from the nested path elements, and the bitmap from the raw bytes. Fields that were
 * never set keep Java defaults: null for strings, the list and the frame, and false for the flag.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;

import java.util.ArrayList;

/**
 * WebService response.
 * Holds the seasonal overlay data together with a single frame from a video camera.
 */
public class GetSeasonalOverlayDataResponse extends BaseCameraResponse
{
    private String mSeasonalOverlayTitle;
    private String mSeasonalOverlayBody;
    /**
     * Written by setShouldShowWaterMark; no getter for it appears in this class.
     */
    private boolean mShouldShowWaterMark;
    private String mShareTitle;
    private String mShareBody;

    /**
     * Holds only non-empty path strings when filled by the overlay parser; null until
     * setSeasonalOverlayPaths is called.
     */
    private ArrayList<String> mSeasonalOverlayPaths;

    private Bitmap mFrame;

    public GetSeasonalOverlayDataResponse()
    {
    }

    public String getShareBody()
    {
        return mShareBody;
    }

    public void setShareBody(String mShareBody)
    {
        this.mShareBody = mShareBody;
    }

    public String getShareTitle()
    {
        return mShareTitle;
    }

    public void setShareTitle(String mShareTitle)
    {
        this.mShareTitle = mShareTitle;
    }

    public void setShouldShowWaterMark(boolean shouldShowWaterMark)
    {
        mShouldShowWaterMark = shouldShowWaterMark;
    }

    public String getSeasonalOverlayBody()
    {
        return mSeasonalOverlayBody;
    }

    public void setSeasonalOverlayBody(String mSeasonalOverlayBody)
    {
        this.mSeasonalOverlayBody = mSeasonalOverlayBody;
    }

    public String getSeasonalOverlayTitle()
    {
        return mSeasonalOverlayTitle;
    }

    public void setSeasonalOverlayTitle(String mSeasonalOverlayTitle)
    {
        this.mSeasonalOverlayTitle = mSeasonalOverlayTitle;
    }

    public ArrayList<String> getSeasonalOverlayPaths()
    {
        // Returns the stored list itself, so changes made by a caller are seen by every other
        // holder of this response.
        return mSeasonalOverlayPaths;
    }

    public void setSeasonalOverlayPaths(ArrayList<String> seasonalOverlayPaths)
    {
        this.mSeasonalOverlayPaths = seasonalOverlayPaths;
    }

    public void setFrame(Bitmap frame)
    {
        mFrame = frame;
    }

    public Bitmap getFrame()
    {
        return mFrame;
    }
}
