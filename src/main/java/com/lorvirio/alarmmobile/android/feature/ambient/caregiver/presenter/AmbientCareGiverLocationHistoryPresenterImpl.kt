/*
 * Presents a care receiver's location history map and timeline by turning each view callback into
 * a strategy object and running it through a shared StrategyContext. Most callbacks build a new
 * strategy from the same StrategyInjectorUtils and the current view; start and refresh also pass
 * the client. State carried between events therefore lives in those shared objects, not in this
 * class. The refresh and update strategies share one timeout runnable that hides the location
 * loading indicator and shows an error. onDestroy asks for that runnable's pending run to be
 * removed, and only the location tips click is handled without a strategy.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyContext
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnCameraIdleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnDayChangedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnMapReadyStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnPrivacyModeDropdownClickedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnRefreshIconClickedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnStartStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnSwipeDownStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnSwipeUpStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnTimeFrameSelectedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnTimelineLeftArrowClickedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnTimelineRightArrowClickedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnUpdateFencesStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnCameraIdleStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnDayChangedStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnPrivacyModeDropdownClickedStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnTimeFrameSelectedStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import com.google.android.gms.maps.model.LatLng

/**
 * zoom and nickNameInitialSizeModel are not kept as fields; they only seed strategyInjectorUtils.
 * strategyContext defaults to a new instance and can be passed in to replace it.
 */
internal class AmbientCareGiverLocationHistoryPresenterImpl(application: AlarmApplication, msaManager: IMultiSystemAccessManager,
                                                            requestProcessor: IRequestProcessor, zoom: Float, nickNameInitialSizeModel: AmbientInitialSizeModel,
                                                            private val strategyContext: StrategyContext = StrategyContext() ) :
    AlarmPresenterImpl<AmbientCareGiverLocationHistoryView, AmbientCareGiverFencesClient>(application, msaManager, requestProcessor),
    AmbientCareGiverLocationHistoryPresenter {

    /**
     * Created once per presenter and handed to every strategy except the privacy dropdown one, so
     * whatever it holds carries over from one callback to the next.
     */
    private val strategyInjectorUtils = StrategyInjectorUtils(application, zoom, nickNameInitialSizeModel)

    // Runs when a location update request does not complete in time
    private var locationQueryRequestRunnable: Runnable = Runnable {
        // Loading is switched off before the error appears; both calls do nothing while no view is
        // attached.
        view?.toggleLocationUpdateLoading(false)
        view?.showLocationUpdateError()
    }

    override fun createClient(): AmbientCareGiverFencesClientImpl = AmbientCareGiverFencesClientImpl(mAlarmApplication,
        mRequestProcessor, this)

    override fun onStart() {
        super.onStart()
        // Runs after the base onStart; view and client are read at this moment, so the strategy
        // keeps those references, null included.
        strategyContext.executeStrategy(OnStartStrategy(strategyInjectorUtils, view, client))
    }

    override fun onDestroy() {
        // Removal of the timeout runnable is requested before base teardown, so a pending timeout
        // is not left to run against this presenter's view after destroy.
        UiThreadHandler().removeCallbacks(locationQueryRequestRunnable)
        super.onDestroy()
    }

    override fun onMapReady() {
        strategyContext.executeStrategy(OnMapReadyStrategy(strategyInjectorUtils, view))
    }

    override fun onDayChanged(isNextDay: Boolean) {
        // The direction travels in its own model, apart from the strategy: true moves to the next
        // day, false to the previous one.
        strategyContext.executeStrategyWithArgs(OnDayChangedStrategy(strategyInjectorUtils, view),
            OnDayChangedStrategyModel(isNextDay))
    }

    override fun onTimeFrameSelected(timeFrame: Float) {
        // The selected time frame arrives as a Float and is forwarded unchanged in its model.
        strategyContext.executeStrategyWithArgs(OnTimeFrameSelectedStrategy(strategyInjectorUtils, view),
            OnTimeFrameSelectedStrategyModel(timeFrame))
    }

    override fun onCameraIdle(zoom: Float, target: LatLng) {
        // Zoom and target are forwarded exactly as the map reports them; repeated idle events are
        // not filtered here.
        strategyContext.executeStrategyWithArgs(OnCameraIdleStrategy(strategyInjectorUtils, view),
            OnCameraIdleStrategyModel(zoom, target))
    }

    override fun onLocationTipsIconClicked() {
        // No strategy is involved; the presenter only asks the view to show the dialog.
        view?.showLocationTipsDialog()
    }

    override fun onTimelineLeftArrowClicked() {
        // This strategy, like the right arrow and both swipe strategies below, takes no model, so
        // it works only from strategyInjectorUtils and the view.
        strategyContext.executeStrategy(OnTimelineLeftArrowClickedStrategy(strategyInjectorUtils, view))
    }

    override fun onTimelineRightArrowClicked() {
        strategyContext.executeStrategy(OnTimelineRightArrowClickedStrategy(strategyInjectorUtils, view))
    }

    override fun onSwipeUp() {
        strategyContext.executeStrategy(OnSwipeUpStrategy(strategyInjectorUtils, view))
    }

    override fun onSwipeDown() {
        strategyContext.executeStrategy(OnSwipeDownStrategy(strategyInjectorUtils, view))
    }

    override fun onPrivacyModeDropdownClicked(isExpanded: Boolean) {
        // This strategy gets the view but not strategyInjectorUtils, so its work rests on
        // isExpanded and the view alone.
        strategyContext.executeStrategyWithArgs(OnPrivacyModeDropdownClickedStrategy(view),
            OnPrivacyModeDropdownClickedStrategyModel(isExpanded))
    }

    override fun onRefreshIconClicked() {
        // The refresh strategy receives the client, presenterScope and the same timeout runnable
        // that OnUpdateFencesStrategy later receives, which links a refresh to the response that
        // follows it.
        strategyContext.executeStrategy(OnRefreshIconClickedStrategy(strategyInjectorUtils, view, client, presenterScope,
            locationQueryRequestRunnable))
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Every response type reaches the strategy unfiltered, after base handling, so any type
        // check happens inside OnUpdateFencesStrategy.
        strategyContext.executeStrategy(OnUpdateFencesStrategy(strategyInjectorUtils, view, locationQueryRequestRunnable, response))
    }
}
