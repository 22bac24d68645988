package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.util.Debouncer;

/**
 * Presenter sub-interface for a presenter that handles both a single camera and a CameraGroup.
 */
public interface LiveVideoGroupPresenter extends LiveVideoPresenter, Debouncer.DebouncerListener<CameraMemberModel> {

    /**
     * Cancels the pending camera-controls timer; an implementation may ignore the model argument.
     */
    void cancelCameraControlsDebouncer(CameraMemberModel model);

    boolean isDoorbellGroupPresenter();

    @Override
    void onViewAttached();

    /**
     * Called when the live player for this camera gets a single tap.
     */
    void onLivePlayerSingleTap(CameraMemberModel model);
}
