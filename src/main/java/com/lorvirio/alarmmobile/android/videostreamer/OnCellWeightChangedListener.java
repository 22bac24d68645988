package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Told when the grid cell that holds a video player gets or loses its extra weight.
 */
public interface OnCellWeightChangedListener
{
    void onCellWeightChanged(boolean isWeighted);
}
