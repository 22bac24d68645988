/*
 * Drives the dashboard card that lets a customer cancel or verify an alarm. setupCalled and
 * updateCalled use the cached GetCancelVerifyAlarmResponse, and onUpdate uses a fresh response.
 * From either, updateView picks the polling, buttons or message layout, or hides the card. Each
 * touch handler first records which screen its button leads to, then passes press and release to
 * the view. When the long-press animation ends, an analytics event is sent and the view is given
 * that screen. setupTimer starts a countdown to the alarm's buttons-hide time; each tick is stored
 * in the countdown provider and shown as text. Between onStart and onStop, a local
 * "DISARM_CANCEL_VERIFY_ALARM" broadcast hides the card.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerCancelAlarmPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerVerifyAlarmPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.util.CancelVerifyCountDownTimer;
import com.lorvirio.alarmmobile.android.util.CancelVerifyTimerProgressListener;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.util.alarm.CancelVerifyCountdownProvider;

import java.util.HashMap;
import java.util.Map;

public class CardCancelVerifyAlarmPresenterImpl
        extends AlarmPresenterImpl<CardCancelVerifyAlarmView, AlarmClient>
        implements CardCancelVerifyAlarmPresenter, CancelVerifyTimerProgressListener {

    /**
     * Records which layout updateView last chose; onTimerEnd reads it so an expired countdown
     * hides the card only while the buttons layout is shown.
     */
    enum LayoutTypeEnum {
        BUTTONS(0),
        MESSAGE(1),
        POLLING(2);

        private final int value;

        LayoutTypeEnum(final int newValue) {
            value = newValue;
        }
    }

    /**
     * Set by the touch handlers before buttonClick runs, and read when the long-press animation
     * ends to choose the analytics label and the screen handed to the view.
     */
    private CancelVerifyFeatureScreenEnum mFeatureScreenType;
    /**
     * Chooses which ACTION_DOWN callback the view receives in buttonClick.
     */
    private boolean mIsVerify;
    private LayoutTypeEnum mCurrentLayout;
    private final CancelVerifyCountdownProvider mCancelVerifyCountdownProvider;
    /**
     * Created lazily by setupTimer and cleared by setupCalled and by onTimerEnd in the buttons
     * layout, so a null field means the next setupTimer builds a new timer from the current cached
     * alarm.
     */
    private CancelVerifyCountDownTimer mCountDownTimer;
    /**
     * Non-null only while registered; the register and unregister helpers use it as the flag that
     * keeps a single registration.
     */
    private SystemDisarmedBroadcastReceiver mSystemDisarmedBroadcastReceiver;

    /**
     * Hides the card whenever the disarm broadcast arrives while a view is attached, whatever
     * layout is showing.
     */
    private class SystemDisarmedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (getView() != null) {
                hideView();
            }
        }
    }

    public CardCancelVerifyAlarmPresenterImpl(
            final AlarmApplication application,
            final CancelVerifyCountdownProvider cancelVerifyCountdownProvider) {

        super(application);
        mCancelVerifyCountdownProvider = cancelVerifyCountdownProvider;
    }

    @Override
    protected AlarmClient createClient() {
        return new CancelVerifyClientImpl(mAlarmApplication, new RequestProcessor(), this);
    }

    @Override
    public void setupCalled() {
        // The old timer is stopped, not just dropped, before the field is cleared so setupTimer
        // can start over.
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
        updateCalled();
    }

    @Override
    public void updateCalled() {
        // Passing null makes updateView fall back to the alarm held in the cached
        // GetCancelVerifyAlarmResponse.
        updateView(null);
        TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration follows the start/stop pair, so disarm broadcasts sent while the presenter
        // is stopped do not reach the card.
        registerDisarmReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterDisarmReceiver();
    }

    private void unregisterDisarmReceiver() {
        if (mSystemDisarmedBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mAlarmApplication.getContext())
                    .unregisterReceiver(mSystemDisarmedBroadcastReceiver);
            // Clearing the field lets the next onStart register a fresh receiver.
            mSystemDisarmedBroadcastReceiver = null;
        }
    }

    private void registerDisarmReceiver() {
        // The guard stops a second receiver from being registered if onStart runs twice without
        // onStop.
        if(mSystemDisarmedBroadcastReceiver == null){
            mSystemDisarmedBroadcastReceiver = new SystemDisarmedBroadcastReceiver();
            LocalBroadcastManager.getInstance(mAlarmApplication.getContext())
                    .registerReceiver(mSystemDisarmedBroadcastReceiver, new IntentFilter("DISARM_CANCEL_VERIFY_ALARM"));
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(final T response, Bundle responseParams) {
        // Both response types carry a cancelable alarm; any other response type is ignored. A null
        // alarm from either one falls back to the cached response in updateView.
        if (response instanceof GetCancelVerifyAlarmResponse) {
            updateView(((GetCancelVerifyAlarmResponse) response).getCancelableAlarm());
        } else if (response instanceof GetSecuritySystemListResponse) {
            updateView(((GetSecuritySystemListResponse) response).getCancelableAlarm());
        }
    }

    /**
     * Decision order: a null alarm hides the card. Active cancel/verify polling wins over the
     * alarm's own flags. Otherwise the buttons layout is shown when shouldShowButtons is true,
     * then the message layout if the short message is non-empty, else the card is hidden. Example:
     * not polling, shouldShowButtons false, empty message gives showView followed at once by
     * hideView.
     */
    private void updateView(CancelableAlarm alarmToUpdate) {
        // if the updating alarm is null, set the alarm to update to the alarm cached in the response.
        if (alarmToUpdate == null){
            alarmToUpdate = mAlarmApplication
                    .getCachedResponse(GetCancelVerifyAlarmResponse.class).getCancelableAlarm();
        }

        // With no attached view nothing changes, mCurrentLayout included.
        if(getView() != null){
            if (alarmToUpdate == null) {
                hideView();
            } else {
                showView();
                if (mAlarmApplication.getUberPollingManager().getIsPollingForCancelVerifyAlarms()) {
                    mCurrentLayout = LayoutTypeEnum.POLLING;
                    // The poll layout's verify flag comes from the polling manager, not from the
                    // alarm's own isVerify.
                    boolean isVerify = mAlarmApplication.getUberPollingManager().getIsPollingForVerifyAlarm();
                    getView().setUpPollLayout(isVerify);
                } else {
                    if (alarmToUpdate.shouldShowButtons()) {
                        mCurrentLayout = LayoutTypeEnum.BUTTONS;
                        getView().setUpButtonsLayout();
                    } else {
                        if (!StringUtils.isNullOrEmpty(alarmToUpdate.getAlarmEventShortMessage())) {
                            mCurrentLayout = LayoutTypeEnum.MESSAGE;
                            getView().setUpMessageLayout(
                                    alarmToUpdate.getAlarmEventShortMessage(),
                                    alarmToUpdate.isVerify(),
                                    alarmToUpdate.getCardHideDateUTC());
                        } else {
                            hideView();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void registerButtonCloseCardClick() {
        // Dismissing stores the alarm's event id through the preference adapter before hiding; the
        // card is hidden even when no cached alarm exists.
        GetCancelVerifyAlarmResponse cancelVerifyAlarmsResponse =
                mAlarmApplication.getCachedResponse(GetCancelVerifyAlarmResponse.class);
        CancelableAlarm cancelableAlarm =
                cancelVerifyAlarmsResponse.getCancelableAlarm();

        if (cancelableAlarm != null) {
            CancelVerifyAlarmPreferenceAdapter preferenceAdapter = new CancelVerifyAlarmPreferenceAdapter(mAlarmApplication.getContext());
            preferenceAdapter.saveCancelVerifySettings(cancelableAlarm.getCancelVerifyAlarmEventId());
        }

        hideView();
    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle responseParams){
        // A polling timeout hides the card whatever the response holds.
        hideView();
    }

    @Override
    public void onButtonLongPressAnimationEnd() {
        // Any screen other than CONFIRM_ALARM is reported as "False", including a null screen when
        // no button was touched first.
        final boolean isConfirmAlarm = mFeatureScreenType == CancelVerifyFeatureScreenEnum.CONFIRM_ALARM;

        addAnalyticsEvent(isConfirmAlarm);

        if(getView() != null) {
            getView().onButtonLongPressAnimationEnd(mFeatureScreenType);
        }
    }

    @Override
    public void setupTimer() {
        // At most one timer exists; repeat calls do nothing until the field is cleared. When no
        // cached alarm exists, no timer is made and a later call tries again.
        if (mCountDownTimer == null) {
            GetCancelVerifyAlarmResponse cancelVerifyAlarmResponse = mAlarmApplication.getCachedResponse(GetCancelVerifyAlarmResponse.class);
            CancelableAlarm cancelableAlarm = cancelVerifyAlarmResponse.getCancelableAlarm();
            if (cancelableAlarm != null) {
                mCountDownTimer = new CancelVerifyCountDownTimer(
                        cancelableAlarm.getButtonsHideDateUtc(),
                        mCancelVerifyCountdownProvider,
                        this,
                        120000L);
            }
        }
    }

    @Override
    public boolean onCancelTouch(MotionEvent event) {

        // The screen and verify flag are set before buttonClick, so both the press callback and
        // the later animation end refer to this button.
        setFeatureScreenAndIsVerify(CancelVerifyFeatureScreenEnum.FALSE_ALARM, false);

        return buttonClick(event);
    }

    @Override
    public boolean onVerifyTouch(MotionEvent event) {
        setFeatureScreenAndIsVerify(CancelVerifyFeatureScreenEnum.CONFIRM_ALARM, true);

        return buttonClick(event);
    }

    @Override
    public void setCancelButtonVisibility(){
        if (getView() != null) {
            // The permission is checked on every call; the button is hidden when the customer
            // lacks it.
            if (hasSufficientPermissions(new CanCustomerCancelAlarmPermissionChecker())) {
                getView().showCancelButton();
            } else {
                getView().hideCancelButton();
            }
        }
    }

    @Override
    public void setVerifyButtonVisibility(){
        if (getView() != null) {
            if (hasSufficientPermissions(new CanCustomerVerifyAlarmPermissionChecker())) {
                getView().showVerifyButton();
            } else {
                getView().hideVerifyButton();
            }
        }
    }

    /**
     * Reports "Confirmed" or "False" under the "Verification" key of the feature event.
     */
    private void addAnalyticsEvent(final boolean isConfirmAlarm) {final HashMap<String,String> tmpMap = new HashMap<>();tmpMap.put("Verification", isConfirmAlarm ? "Confirmed" : "False");ADCAnalyticsUtils.feature("Cancel / Verify Alarm","Dashboard","Verify Alarm",tmpMap);
        // Notes on field values:
        // verification  = is this event a verification of a real alarm (confirmed) or a confirmation of false alarm (false)?
    }

    private void setFeatureScreenAndIsVerify(final CancelVerifyFeatureScreenEnum featureScreenEnum, final boolean isVerify) {
        mFeatureScreenType = featureScreenEnum;
        mIsVerify = isVerify;
    }

    private boolean buttonClick(final MotionEvent event) {
        // Masking strips the pointer-index bits, so multi-touch action codes still match
        // ACTION_DOWN and ACTION_UP.
        final int motionEventResult = event.getAction() & MotionEvent.ACTION_MASK;

        // Returning true on ACTION_DOWN claims the gesture so the later release events are
        // delivered; every other action, such as ACTION_MOVE, returns false.
        switch (motionEventResult) {
            case MotionEvent.ACTION_DOWN:
                if(getView() != null) {
                    if (mIsVerify) {
                        getView().onButtonClickActionDownVerify();
                    } else {
                        getView().onButtonClickActionDownCancel();
                    }

                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            // Release and cancellation share the same up callback for both buttons.
            case MotionEvent.ACTION_CANCEL:
                if(getView() != null) {
                    getView().onButtonClickActionUpCancel();

                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    private void hideView() {
        if(getView() != null){
            getView().hideView();
        }
    }

    private void showView() {
        if(getView() != null){
            getView().showView();
        }
    }

    @Override
    public void onTimerTick(long millisUntilFinished, float progress) {
        // less than a second left counts as finished for the stored countdown
        final long countdownTime = millisUntilFinished < 1000 ? 0 : millisUntilFinished;

        // Example: a tick at 850 ms stores 0 in the provider, while the timer text below is still
        // formatted from 850 ms.
        mCancelVerifyCountdownProvider.setCancelVerifyAlarmCountdownTime(countdownTime);

        if(getView() != null) {
            getView().updateTimerText(BaseDateUtils.convertMilliSecondsToMinutesAndSecondsString(millisUntilFinished));
        }
    }

    @Override
    public void onTimerEnd() {
        // Outside the buttons layout, the end is ignored: the timer field stays set and the
        // provider is not zeroed.
        if (mCurrentLayout == LayoutTypeEnum.BUTTONS) {
            mCountDownTimer = null;
            mCancelVerifyCountdownProvider.setCancelVerifyAlarmCountdownTime(0);

            hideView();
        }
    }
}
