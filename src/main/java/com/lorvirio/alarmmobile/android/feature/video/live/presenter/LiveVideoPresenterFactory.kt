/*
 * Chooses and builds the live video presenter from two inputs: the result of
 * LayoutDisplayUIProvider.isMvtuFeatureEnabled() and whether the view holder type is DOORBELL.
 * That gives four possible classes. The MVTU presenters take the whole parameter object, while the
 * other two take single fields unpacked from it. The object keeps no state, so calls need no
 * particular order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUDoorbellLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTULiveVideoPresenterImpl

/**
 *  Convenience object that provides an instance of the proper LiveVideoPresenter to the invoker based on the
 *  specified VideoViewHolderTypeEnum.
 */
object LiveVideoPresenterFactory {

    /**
     * Provides a LiveVideoPresenter instance tailored to a given viewHolderType and dependent upon the specified
     * LiveVideoPresenterConstructorParams.
     */
    fun provideLiveVideoPresenterInstance(viewHolderTypeEnum: VideoViewHolderTypeEnum,
                                                  presenterConstructorParameters: LiveVideoPresenterConstructorParams): LiveVideoPresenter {

        // The feature check runs on every call and is not cached here, so presenters created at
        // different times can come from different families.
        if (LayoutDisplayUIProvider.isMvtuFeatureEnabled()) {
            // Only DOORBELL selects the doorbell presenter; every other view holder type gets the
            // general MVTU presenter.
            return if (viewHolderTypeEnum == VideoViewHolderTypeEnum.DOORBELL) {
                MVTUDoorbellLiveVideoPresenterImpl(presenterConstructorParameters)
            } else {
                MVTULiveVideoPresenterImpl(presenterConstructorParameters)
            }
        } else {
            return if (viewHolderTypeEnum == VideoViewHolderTypeEnum.DOORBELL) {
                // The doorbell presenter gets six of the parameters; googleSignInManager and
                // uiThreadHandler are not passed to it.
                DoorbellLiveVideoPresenterImpl(
                    presenterConstructorParameters.liveVideoPresenterListener,
                    presenterConstructorParameters.application,
                    presenterConstructorParameters.shouldPlaySoundByDefault,
                    presenterConstructorParameters.controlVisibilityTimer,
                    presenterConstructorParameters.currentPlayer,
                    presenterConstructorParameters.provider
                )
            } else {
                // Arguments are positional, so their order must match this constructor's parameter
                // list exactly.
                LiveVideoPresenterImpl(
                    presenterConstructorParameters.liveVideoPresenterListener,
                    presenterConstructorParameters.application,
                    presenterConstructorParameters.googleSignInManager,
                    presenterConstructorParameters.shouldPlaySoundByDefault,
                    presenterConstructorParameters.controlVisibilityTimer,
                    presenterConstructorParameters.currentPlayer,
                    presenterConstructorParameters.uiThreadHandler,
                    presenterConstructorParameters.provider
                )
            }
        }
    }
}
