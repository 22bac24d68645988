package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response;

/**
 * One entry of the seasonal overlay path list ("sops" elements); only its path is read.
 */
public class SeasonalOverlayPath
{
    private String mPath;

    public String getPath()
    {
        return mPath;
    }

    public void setPath(String path)
    {
        mPath = path;
    }
}
