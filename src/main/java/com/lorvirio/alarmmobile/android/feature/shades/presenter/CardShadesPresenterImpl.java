/*
 * Dashboard-card variant of the shades presenter: shows at most five rows with a see-all link and
 * remembers the list response last shown, so the card can tell whether the cache has changed.
 * Refreshes read only the cached list response, and any failed request shows a retry button. When
 * feature 31 is on, an empty list removes the card and the time-to-interactive debouncer is
 * notified from the response handler instead of from doRefreshCalled. Each user shade action also
 * shows the view's progress indicator.
 */
package com.lorvirio.alarmmobile.android.feature.shades.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.CardShadesView;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class CardShadesPresenterImpl extends BaseShadesPresenterImpl<CardShadesView> implements CardShadesPresenter {
    /**
     * Rows beyond this count turn on the see-all link.
     */
    private final int MAX_ROWS = 5;
    /**
     * Response last shown or compared; baseline for shouldRefreshCard.
     */
    private GetShadesListResponse shadesListResponse;

    public CardShadesPresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication);
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Cleared so the first shouldRefreshCard after a new view returns true whenever a cached
        // response exists.
        shadesListResponse = null;
    }


    @Override
    public boolean shouldRefreshCard() {
        
        // No cache: false, and the baseline is kept. No baseline: store it and return true.
        // Otherwise compare with equals and store the new one, so a second call with the same
        // cache gives false.
        GetShadesListResponse newResponse = mAlarmApplication.getCachedResponse(GetShadesListResponse.class);
        if (newResponse == null) {
            return false;
        } else if (shadesListResponse == null) {
            shadesListResponse = newResponse;
            return true;
        }

        boolean shouldUpdate = !shadesListResponse.equals(newResponse);
        shadesListResponse = newResponse;
        return shouldUpdate;
    }

    @Override
    public void doShadesListRequest(Bundle instanceId, boolean useCache) {
        getClient().getShadesList(instanceId, true, useCache);
    }
    
    @Override
    public void doRefreshCalled() {
        // The base doRefreshCalled is not called; the card redraws only from the cached response,
        // and nothing is redrawn when the cache is empty.
        GetShadesListResponse cachedResponse = mAlarmApplication.getCachedResponse(GetShadesListResponse.class);
        if (cachedResponse != null) {
            handleGetShadesListResponse(cachedResponse, null);
        }
        if (!Utils.isFeatureEnabled(31)) {
            TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
        }
    }

    @Override
    void handleGetShadesListResponse(GetShadesListResponse response, Bundle bundle) {
        // With the flag on, nothing is drawn without a view; an empty list asks the view to remove
        // the card instead of showing no rows.
        if (Utils.isFeatureEnabled(31)) {
            CardShadesView view = getView();
            if (view != null) {
                if (response.getShadesList().isEmpty()) {
                    view.notifyDashboardCardRemoved();
                } else {
                    handleGetShadesListResponseHelper(response, bundle);
                    view.reportShadesMetricEventEnded(bundle);
                }

                if (isViewAttached()) {
                    TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
                }
            }
        } else {
            handleGetShadesListResponseHelper(response, bundle);
        }
    }

    private void handleGetShadesListResponseHelper(GetShadesListResponse response, Bundle bundle) {
        // Keeps the shouldRefreshCard baseline equal to what is drawn.
        shadesListResponse = response;
        super.handleGetShadesListResponse(response, bundle);
    }


    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException t) {
        CardShadesView view = getView();
        if (view != null) {
            view.showIncrementalRetryButton();
        }
    }

    @Override
    public void updateUi() {
        super.updateUi();
        CardShadesView view = getView();
        if (view == null) {
            return;
        }

        // Example: 6 shades show see-all, 5 do not.
        view.showSeeAll(mShadePresentables.size() > MAX_ROWS);
        view.ensureCardContentIsVisible();
    }

    @Override
    public void seeAllButtonClicked() {
        if (getView() == null) {
            return;
        }

        //Analytics tracking
        ADCAnalyticsUtils.feature("Shade", getComingFrom(), "See All Shades");
        getView().launchShadesFragment();
    }

    @Override
    public String getComingFrom() {
        return "Dashboard";
    }

    @Override
    public void onStopTrackingTouch(ShadePresentable presentable, int progress) {
        super.onStopTrackingTouch(presentable, progress);
        showProgressIndicator();
    }

    @Override
    public void onPositiveButtonClicked(ShadePresentable presentable, int progress) {
        super.onPositiveButtonClicked(presentable, progress);
        showProgressIndicator();
    }

    @Override
    public void onNegativeButtonClicked(ShadePresentable presentable, int progress) {
        super.onNegativeButtonClicked(presentable, progress);
        showProgressIndicator();
    }

    private void showProgressIndicator() {
        if (getView() == null) {
            return;
        }

        getView().showProgressIndicator();
    }

    @Override
    void updateAdapter() {
        if (getView() == null) {
            return;
        }

        // Copies the first five rows for the view; mShadePresentables keeps every row, so updateUi
        // still resets the zero set for hidden shades.
        List<ShadePresentable> presentables = CollectionsKt.take(mShadePresentables, 5);
        getView().updateAdapter(new ArrayList<>(presentables));
    }
}
