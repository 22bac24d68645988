/*
 * Presenter for the temperature sensors dashboard card. It asks its client for the sensor list
 * when the cache is empty and receives responses in onUpdate. It keeps the latest response in
 * mLastResponse and pushes its sensor list to the view through doRefreshCalled. The
 * pull-to-refresh check compares the cached response with mLastResponse, and a failed request
 * makes the view show its retry button.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.client.CardTemperatureSensorsClient;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.client.CardTemperatureSensorsClientImpl;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response.GetRTSListResponse;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class CardTemperatureSensorsPresenterImpl extends AlarmPresenterImpl<CardTemperatureSensorsView, CardTemperatureSensorsClient> implements CardTemperatureSensorsPresenter {

    /**
     * Most recent list response seen; null after the view is created until a response arrives or a
     * cache check stores one.
     */
    private GetRTSListResponse mLastResponse;

    public CardTemperatureSensorsPresenterImpl(AlarmApplication appState, IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor requestProcessor) {
        super(appState, multiSystemAccessManager, requestProcessor);
    }

    @Override
    protected CardTemperatureSensorsClient createClient() {
        // The presenter passes itself as the client's listener.
        return new CardTemperatureSensorsClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Cleared so that after the view is recreated, the first cache check reports a refresh for
        // any cached response.
        mLastResponse = null;
    }

    @Override
    public boolean shouldRefreshCard() {
        GetRTSListResponse response = mAlarmApplication.getCachedResponse(GetRTSListResponse.class);

        // No cached response gives false. Otherwise the first call after view creation returns
        // true, and later calls return true only when the cached response no longer equals the
        // stored one; e.g. cache A, then A again, then B gives true, false, true. Each call with a
        // cached response stores it.
        if (response == null) {
            return false;
        } else if (mLastResponse == null){
            mLastResponse = response;
            return true;
        } else {
            boolean refreshCard = !mLastResponse.equals(response);
            mLastResponse = response;
            return refreshCard;
        }
    }

    @Override
    public void onCacheEmpty(boolean showThrobber, boolean canCancel, Bundle metricsTag) {
        // Nothing is requested while no client exists; the request uses the currently selected
        // customer id.
        if (getClient() != null) {
            getClient().getRTSList(
                    mAlarmApplication.getSelectedCustomerId(),
                    showThrobber,
                    canCancel,
                    metricsTag);
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle metricsTag) {
        if (response instanceof GetRTSListResponse) {
            // The flag read here decides two things below: whether an update without dashboard
            // card data removes the card, and which method notifies the time-to-interactive
            // debouncer.
            boolean shouldHaveRtsFeature = Utils.isFeatureEnabled(26);
            if (shouldHaveRtsFeature && !((GetRTSListResponse) response).hasDashboardCardData()) {
                CardTemperatureSensorsView view = getView();
                if (view != null) {
                    // Returning here skips storing the response; if the view is null the code
                    // falls through and stores it instead.
                    view.removeCard();
                    return;
                }
            }
            mLastResponse = (GetRTSListResponse)response;
            // The stored response is pushed to the view before the metric event is ended and the
            // card content is made visible.
            doRefreshCalled();

            CardTemperatureSensorsView view = getView();
            if (view != null && mLastResponse != null) {
                view.reportTemperatureSensorsMetricEventEnded(metricsTag);
                view.ensureCardContentIsVisible();

                // With the flag on, the debouncer is notified here, and only while the view is
                // attached; with it off, doRefreshCalled notifies it instead, so each update
                // reaches it from one path.
                if (shouldHaveRtsFeature && isViewAttached()) {
                    TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
                }
            }
        }
    }

    @Override
    public void doRefreshCalled() {
        CardTemperatureSensorsView view = getView();
        // Does nothing until a response is stored and a view exists.
        if (view != null && mLastResponse != null) {
            view.setTemperatureSensorsAdapter(mLastResponse.getRtsList());

            if (!Utils.isFeatureEnabled(26)) {
                TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
            }
        }
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {
        // The base class handles the failure first; the retry button is shown only if a view is
        // present.
        super.onRequestFailed(request, exception);

        CardTemperatureSensorsView view = getView();
        if (view == null) {
            return;
        }

        view.showIncrementalRetryButton();
    }
}
