/*
 * Runs a three-second countdown, updating the view's text every half second, then sends a panic
 * request and shows the sending view. onUpdate handles only panic responses, retrying a failed
 * send up to three times before showing the failure view. A disarm sends DISARM for the view's
 * single partition. onStop cancels the timer, and onDestroyView drops it so the next onStart
 * builds a new one.
 */
package com.lorvirio.alarmmobile.android.presenter.panicbutton;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.fragment.PanicAlarmCountDownView;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.response.StartPanicResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;

public class PanicAlarmCountDownPresenterImpl extends AlarmPresenterImpl<PanicAlarmCountDownView,
        PanicAlarmCountDownClient> implements PanicAlarmCountDownPresenter {

    /**
     * Built once per view in onStart and set to null in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Counts resends after failures; reset to 0 only once the failure view is shown, not on
     * success.
     */
    private int mRetryCount;
    /**
     * Recomputed on every onStart from the arming write permission and passed to the sending and
     * sent views.
     */
    private boolean mShowDisarm;
    private Boolean finishFromCancelButton = false;

    public PanicAlarmCountDownPresenterImpl(AlarmApplication updatableFactory) {
        super(updatableFactory);
    }

    @Override
    protected PanicAlarmCountDownClient createClient() {
        return new PanicAlarmCountDownClientImpl(mAlarmApplication, new RequestProcessor(), this);
    }

    @Override
    public void onStart() {
        mShowDisarm = hasSufficientPermissions(new ArmingWritePermissionChecker());
        // A timer that onStop cancelled is not restarted by a later onStart; only a view created
        // after onDestroyView gets a new countdown.
        if (mCountDownTimer == null) {

            mCountDownTimer = new CountDownTimer(3000, 500) {
                @Override
                public void onTick(long timeUntilPanic) {
                    // Integer division plus one rounds the remaining time up, e.g. 2400 ms gives
                    // 2+1=3, 1600 gives 2, 900 gives 1.
                    int seconds = (int) (timeUntilPanic / 1000) + 1;
                    getView().setCountDownText("" + seconds);
                }

                @Override
                public void onFinish() {
                    // Also reached through finishCountDown, so the panic is sent either when the
                    // timer runs out or when send-now is pressed.
                    startPanic();
                    getView().showPanicSendingView(mShowDisarm);
                }
            }.start();
        }
    }

    @Override
    public void onStop() {
        cancelCountDown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCountDownTimer = null;
    }

    /**
     * Partition and panic type are read from the view, so a view must be attached when this runs.
     */
    private void startPanic() {
        getClient().doStartPanicRequest(mAlarmApplication.getSelectedCustomerId(),
                VersionUtils.getDeviceUid(mAlarmApplication),
                getView().getPartitionId(),
                getView().getPanicItem().getPanicClassId(),
                getView().getPanicItem().getPanicTypeEnum().getPanicTypeId());
    }

    @Override
    public void sendDisarmCommand() {
        ArrayList<Integer> partitionIds = new ArrayList<>();
        partitionIds.add(getView().getPartitionId());
        // The list always holds just the one partition shown by the view.
        getClient().doSendArmingCommandForPartitionsRequest(mAlarmApplication.getSelectedCustomerId(), partitionIds, ArmingStateEnum.DISARM);

    }

    @Override
    public void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void finishCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.onFinish();
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(final T response, final Bundle requestTag)
    {
        if (response instanceof StartPanicResponse) {
            StartPanicResponse spr = (StartPanicResponse) response;

            if (spr.isSuccess()) {
                getView().showPanicSentView(mShowDisarm);
                getView().stopStillWorkingAnimation();

            } else {
                // Retries run at counts 0, 1 and 2, so one panic can send up to four requests; the
                // fourth failure finds the count at 3 and shows the failure view.
                if (mRetryCount < 3) {
                    startPanic();
                    mRetryCount++;
                    getView().startStillWorkingAnimation();
                } else {
                    getView().showPanicFailedView();
                    // Resetting gives a later panic attempt a fresh set of three retries.
                    mRetryCount = 0;
                    getView().stopStillWorkingAnimation();
                }
            }
        }
    }

    @Override
    public void sendNowButtonClicked() {
        // Cancelling first stops the timer from later calling onFinish itself, which would send a
        // second panic request.
        cancelCountDown();
        finishCountDown();
    }

    @Override
    public void isFinishFromCancelButton(boolean userHasCancelled) {
        finishFromCancelButton = userHasCancelled;
    }
}
