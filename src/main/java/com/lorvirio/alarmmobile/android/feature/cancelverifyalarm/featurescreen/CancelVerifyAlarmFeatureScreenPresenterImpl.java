/*
 * Drives the cancel/verify screen. setProperties fixes the starting screen kind and style. onStart
 * shows a cached result or a processing state and sends the request once. The response callbacks
 * then pick a screen kind and redraw. The screen kind is shared state that responses may
 * overwrite, and every later redraw uses whatever it holds. setProperties should run before
 * onStart, because the first request is built from mScreenType.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.CancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class CancelVerifyAlarmFeatureScreenPresenterImpl extends
        AlarmPresenterImpl<CancelVerifyAlarmFeatureScreenView, CancelVerifyAlarmFeatureScreenClient>
        implements CancelVerifyAlarmFeatureScreenPresenter {

    private CancelVerifyFeatureScreenEnum mScreenType;
    /**
     * Limits each presenter instance to a single request, so repeated onStart calls only refresh
     * the view.
     */
    private boolean mComingToFragmentForTheFirstTime = true;
    private boolean mUsingAlarmMode = false;

    public CancelVerifyAlarmFeatureScreenPresenterImpl(AlarmApplication application) {
        super(application);
    }

    @Override
    protected CancelVerifyAlarmFeatureScreenClient createClient() {
        return new CancelVerifyAlarmFeatureScreenClientImpl(
                mAlarmApplication, new RequestProcessor(), this);
    }

    @Override
    public void setProperties(CancelVerifyFeatureScreenEnum screenType, boolean usingAlarmMode) {
        mScreenType = screenType;
        mUsingAlarmMode = usingAlarmMode;
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        boolean updateScreenType;
        CancelVerifyFeatureScreenEnum screenType = CancelVerifyFeatureScreenEnum.FAILURE_SIGNAL_NOT_SENT;
        CancelableAlarm cancelableAlarm;

        if (response instanceof GetCancelVerifyAlarmResponse) {
            GetCancelVerifyAlarmResponse cancelVerifyAlarmResponse = (GetCancelVerifyAlarmResponse) response;
            cancelableAlarm = cancelVerifyAlarmResponse.getCancelableAlarm();
            // For the fetch response, the kind becomes FAILURE_SIGNAL_NOT_SENT only when the
            // command was not sent to the central station. Otherwise the current kind is kept.
            updateScreenType = !cancelableAlarm.wasCommandSentToCentralStation();
        } else if (response instanceof CancelVerifyAlarmResponse) {
            CancelVerifyAlarmResponse cancelVerifyAlarmResponse = (CancelVerifyAlarmResponse) response;
            cancelableAlarm = cancelVerifyAlarmResponse.getCancelableAlarm();
            // For the cancel/verify response, FAILURE_SIGNAL_ALREADY_SENT replaces the current
            // kind only once polling is no longer wanted. While shouldPoll is true, the kind stays
            // and only the message is redrawn.
            updateScreenType = !cancelVerifyAlarmResponse.shouldPoll();
            screenType = CancelVerifyFeatureScreenEnum.FAILURE_SIGNAL_ALREADY_SENT;

            //Not intended for this interface - ignore.
        } else {
            return;
        }

        processResponseAndUpdateView(updateScreenType, screenType,
                cancelableAlarm.getAlarmEventLongMessage(), cancelableAlarm.isVerify());
    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle bundle) {
        // On timeout only the fetch response is handled, and the kind is forced to
        // FAILURE_SIGNAL_NOT_SENT. Any other response type is ignored.
        if (response instanceof GetCancelVerifyAlarmResponse) {

            CancelVerifyFeatureScreenEnum screenType = CancelVerifyFeatureScreenEnum.FAILURE_SIGNAL_NOT_SENT;
            BaseCancelVerifyResponse cancelVerifyResponse = (GetCancelVerifyAlarmResponse) response;
            processResponseAndUpdateView(true, screenType, cancelVerifyResponse.getCancelableAlarm().getAlarmEventLongMessage(),
                    cancelVerifyResponse.getCancelableAlarm().isVerify());
        }
    }

    private void processResponseAndUpdateView(boolean updateScreenType, CancelVerifyFeatureScreenEnum screenType,
                                              String longMessage, boolean isVerify) {
        if (updateScreenType) {
            mScreenType = screenType;
        }

        // The kind is stored before the view check, so an update that arrives with no view
        // attached still changes what a later redraw shows.
        if (getView() != null) {
            getView().showSuccessFailureScreen(longMessage, mScreenType, isVerify, mUsingAlarmMode);
        }
    }

    @Override
    public void onStart(int alarmID) {
        if (getView() != null) {
            BaseCancelVerifyResponse cachedResponse =
                    mAlarmApplication.getCachedResponse(GetCancelVerifyAlarmResponse.class);
            // The cached fetch response is shown only if it holds an alarm with a non-empty long
            // message. It is drawn with the current mScreenType, not with a kind derived from the
            // cached alarm.
            if (cachedResponse != null && cachedResponse.getCancelableAlarm() != null &&
                    !StringUtils.isNullOrEmpty(cachedResponse.getCancelableAlarm().getAlarmEventLongMessage())) {
                getView().showSuccessFailureScreen(cachedResponse.getCancelableAlarm().getAlarmEventLongMessage(),
                        mScreenType, cachedResponse.getCancelableAlarm().isVerify(), mUsingAlarmMode);
            } else {
                getView().showProcessingLinearLayout();
            }
        }

        // The request is sent even when no view is attached. If the client is null, the flag stays
        // true and the next onStart tries again.
        if (mComingToFragmentForTheFirstTime && getClient() != null) {
            getClient().doCancelVerifyRequest(alarmID, mScreenType);
            mComingToFragmentForTheFirstTime = false;
        }
    }
}
