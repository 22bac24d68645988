/*
 * Runs the full-screen, portrait-locked panic alarm countdown and shows its later sending, sent
 * and failed states, each switched on by the presenter through the PanicAlarmCountDownView
 * methods. newInstance packs the panic item, partition id and name, multi-partition flag and
 * origin flag into arguments. onCreateView reads them, tints every view with the panic type's
 * color and wires Send now, Cancel and Disarm to the presenter. One handler drives a repeating
 * still-working dots animation and a second delays the sent message by one second, pausing and
 * reposting it across onPause and onResume. A global count-down-screen flag stays raised from
 * creation until onDestroy, and the status bar color is swapped in onStart and onStop.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl;
import com.lorvirio.alarmmobile.android.presenter.panicbutton.PanicAlarmCountDownClient;
import com.lorvirio.alarmmobile.android.presenter.panicbutton.PanicAlarmCountDownPresenter;
import com.lorvirio.alarmmobile.android.presenter.panicbutton.PanicAlarmCountDownPresenterImpl;
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper;
import com.lorvirio.alarmmobile.android.util.PanicAlarmCountDownHelper;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

public class PanicAlarmCountDownFragment extends AlarmMvpFragment<PanicAlarmCountDownClient, PanicAlarmCountDownView, PanicAlarmCountDownPresenter> implements PanicAlarmCountDownView {

    /**
     * Milliseconds between dot ticks; one cycle takes five ticks (0, 1, 2 and 3 dots, then a reset
     * tick), so it lasts five seconds.
     */
    private static final int DOTS_DELAY = 1000;

    /**
     * Resolved once in onCreateView from the panic type and reused later for the status bar in
     * onStart and for the inverted close button in the sending view.
     */
    private int mPanicColor;
    private int mWhiteColor;
    private LinearLayout mContainer;
    private LinearLayout mHeader;
    private ImageView mHeaderImage;
    private TextView mHeaderTitle;
    private TextView mCountDownText;
    private TextView mPanicSendingInText;
    private TextView mPanicSentText;
    private TextView mPanicStillWorkingText;
    private TextView mSendNowButton;
    private View mCancelButton;
    private TextView mDisarmButton;
    private LinearLayout mSendNowButtonBackground;
    private LinearLayout mDisarmButtonBackground;
    /**
     * Cached from the arguments in onCreateView; the delayed sent runnable reads it again when it
     * runs.
     */
    private PanicItem mPanicItem;
    /**
     * Created in onStart, so it is null before the first start; stopStillWorkingAnimation checks
     * it for null for that reason.
     */
    private Handler mDotsDelayHandler;
    private Handler mSentDelayHandler;
    /**
     * Non-null only while the sent update is posted and has not yet run, because the runnable
     * clears it as its first step; onResume uses this to decide whether to repost.
     */
    private Runnable mPendingSentRunnable;
    /**
     * Stops a second call from starting a second self-reposting dot chain beside the first.
     */
    private boolean mIsStillWorkingAnimationRunning;
    /**
     * Cycles through 0..4 inside the dots runnable and is reset to 0 whenever the animation stops.
     */
    private int mNumOfDots;
    private PanicAlarmCountDownHelper mPanicHelper;
    private boolean mHasMultiplePartitions;
    private String mPartitionName;
    /**
     * Read in onCreateView; it decides which form of finishFragment the Disarm button calls.
     */
    private boolean isComingFromFeatureScreen;

    //region newInstance bundle args
    private final static String EXTRA_PANIC_ITEM = "EXTRA_PANIC_ITEM";
    private final static String EXTRA_PARTITION_ID = "EXTRA_PARTITION_ID";
    private static final String EXTRA_HAS_MULTIPLE_PARTITIONS = "EXTRA_HAS_MULTIPLE_PARTITIONS";
    private static final String EXTRA_PARTITION_NAME = "EXTRA_PARTITION_NAME";
    private static final String EXTRA_COMING_FROM = "EXTRA_COMING_FROM ";
    //endregion

    public static PanicAlarmCountDownFragment newInstance(PanicItem panicItem, int partitionID,
                                                          String partitionName,
                                                          boolean hasMultiplePartitions,
                                                          boolean isComingFromFeatureScreen
    ) {
        // The values go into the arguments bundle rather than into fields, so the framework
        // restores them when the fragment is recreated.
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PANIC_ITEM, panicItem);
        args.putInt(EXTRA_PARTITION_ID, partitionID);
        args.putString(EXTRA_PARTITION_NAME, partitionName);
        args.putBoolean(EXTRA_HAS_MULTIPLE_PARTITIONS, hasMultiplePartitions);
        args.putBoolean(EXTRA_COMING_FROM, isComingFromFeatureScreen);

        PanicAlarmCountDownFragment fragment = new PanicAlarmCountDownFragment();
        fragment.setArguments(args);
        // Raised here and in onCreate, and cleared only in onDestroy.
        AlarmModeHelperImpl.INSTANCE.setCountDownScreenOn(true);
        return fragment;
    }

    //region LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance raises the flag again after the old instance cleared it.
        AlarmModeHelperImpl.INSTANCE.setCountDownScreenOn(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assumes the fragment was built by newInstance; getArguments and the panic item must be
        // non-null, because getPanicTypeEnum is dereferenced below.
        mPanicItem = getPanicItem();

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.panic_alarm_count_down_fragment, container, false);

        mHeader = layout.findViewById(R.id.panic_count_down_header);
        mHeaderImage = layout.findViewById(R.id.panic_count_down_header_image);
        mHeaderTitle = layout.findViewById(R.id.panic_count_down_header_text);

        mContainer = layout.findViewById(R.id.countdown_content_container);
        mCountDownText = layout.findViewById(R.id.countdown_text);
        mPanicSendingInText = layout.findViewById(R.id.panic_sending_in);
        mPanicSentText = layout.findViewById(R.id.panic_button_panic_sent);
        mPanicStillWorkingText = layout.findViewById(R.id.panic_button_still_working_text);
        mSendNowButton = layout.findViewById(R.id.panic_button_send_now_button);
        mDisarmButton = layout.findViewById(R.id.panic_button_disarm_button);
        mCancelButton = layout.findViewById(R.id.panic_cancel_button);

        mSendNowButtonBackground = layout.findViewById(R.id.send_now_button_background);
        mDisarmButtonBackground = layout.findViewById(R.id.disarm_button_background);

        mHasMultiplePartitions = getArguments().getBoolean(EXTRA_HAS_MULTIPLE_PARTITIONS);
        mPartitionName = getArguments().getString(EXTRA_PARTITION_NAME);
        isComingFromFeatureScreen = getArguments().getBoolean(EXTRA_COMING_FROM);

        setupHeader(mPanicItem);

        mWhiteColor = getColor(R.color.white);
        // The disarm background is white while setupViewsWithPanicColor gives its text the panic
        // color, which inverts the colors of the filled Send now button.
        BaseBrandingUtils.setBackgroundTint(mDisarmButtonBackground, mWhiteColor);
        mPanicColor = getColor(PanicTypeEnumPresentable.getColorResourceId(mPanicItem.getPanicTypeEnum()));
        setupViewsWithPanicColor(mPanicColor);

        // With several partitions the format string takes the unit description and then the
        // partition name; otherwise it takes only the unit description.
        String partition = getSelectedUnitDescription();
        if (mHasMultiplePartitions) {
            mPanicSendingInText.setText(
                    String.format(getPanicHelper().getSendingPanicPartitionString(mPanicItem.getPanicTypeEnum()),
                            partition, mPartitionName)
            );
        } else {
            mPanicSendingInText.setText(
                    String.format(getPanicHelper().getSendingPanicString(mPanicItem.getPanicTypeEnum()), partition)
            );
        }

        mSendNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button is relabelled Retry by showPanicFailedView, so a retry also goes
                // through sendNowButtonClicked.
                getPresenter().sendNowButtonClicked();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel-button flag is set before cancelCountDown, so it is already in place
                // when the cancel runs.
                getPresenter().isFinishFromCancelButton(true);
                getPresenter().cancelCountDown();
                finishFragment();
            }
        });

        mDisarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().sendDisarmCommand();
                // Sends disarm and then leaves; when opened from the feature screen it passes 2 to
                // finishFragment instead of using the no-argument form.
                if (isComingFromFeatureScreen) {
                    finishFragment(2);
                } else {
                    finishFragment();
                }
            }
        });

        // The insets added here are removed in onDestroyView, so they match the lifetime of the
        // view.
        getAlarmActivity().addAlarmModeInsets();
        BaseBrandingUtils.setStatusBarColor(getAlarmActivity().getWindow(), BaseBrandingUtils.darkenHexColor(mPanicColor));
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is built from the Context, so it is dropped together with the view;
        // getPanicHelper rebuilds it on the next use.
        mPanicHelper = null;
        getAlarmActivity().clearAlarmModeInsets();
    }

    private PanicAlarmCountDownHelper getPanicHelper() {
        if (mPanicHelper == null) {
            mPanicHelper = new PanicAlarmCountDownHelper(getContext());
        }
        return mPanicHelper;
    }

    private void setupHeader(PanicItem panicItem) {
        mHeaderImage.setImageResource(PanicTypeEnumPresentable.getIconResourceId(panicItem.getPanicTypeEnum()));

        // In standalone mode the header uses the selected-panic string, otherwise the
        // specific-panic-alarm string; both insert the panic description.
        if (LocalPanicHelper.Companion.isStandalone(getAlarmApplication())) {
            mHeaderTitle.setText(String.format(getString(R.string.panic_button_selected_panic), panicItem.getPanicDescription()));
        } else {
            mHeaderTitle.setText(String.format(getString(R.string.panic_button_specific_panic_alarm), panicItem.getPanicDescription()));
        }
    }

    private void setupViewsWithPanicColor(int color) {
        mHeader.setBackgroundColor(color);
        mPanicSendingInText.setTextColor(color);
        mPanicSentText.setTextColor(color);
        mPanicStillWorkingText.setTextColor(color);
        mCountDownText.setTextColor(color);
        mDisarmButton.setTextColor(color);

        BaseBrandingUtils.setBackgroundTint(mCancelButton, color);
        BaseBrandingUtils.setBackgroundTint(mSendNowButtonBackground, color);
        // An alpha of 96 out of 255 is about 38% opacity, so the content container shows a pale
        // wash of the panic color.
        BaseBrandingUtils.setBackgroundTint(mContainer, ColorUtils.setAlphaComponent(color, 96));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start because onStop restores the branding color.
        BaseBrandingUtils.setStatusBarColor(getAlarmActivity().getWindow(), BaseBrandingUtils.darkenHexColor(mPanicColor));

        // A fresh handler is bound to the looper of the calling thread on each start; runnables
        // posted by startStillWorkingAnimation run directly, and handleMessage sees only Message
        // objects sent to it.
        mDotsDelayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setPanicSendingText(msg.arg1);
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is told about the stop, then the status bar goes back to the branding
        // notification bar color.
        getPresenter().onStop();
        BaseBrandingUtils.setStatusBarColor(getAlarmActivity().getWindow(), getAlarmApplication().getBrandingManager().getNotificationBarColor(getContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart the dots, so after a pause the animation runs again only when
        // startStillWorkingAnimation is called again.
        stopStillWorkingAnimation();
        if (mSentDelayHandler != null) {
            // Drops the pending one-second sent update. onResume posts it again if it had not run.
            mSentDelayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the runnable first prevents a double post; it then gets a full new 1000 ms
        // delay, no matter how much of the delay had passed before the pause.
        if (mSentDelayHandler != null && mPendingSentRunnable != null) {
            mSentDelayHandler.removeCallbacks(mPendingSentRunnable);
            mSentDelayHandler.postDelayed(mPendingSentRunnable, 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Pending sent updates are removed before destruction so the runnable cannot touch views
        // once the fragment is gone.
        if (mSentDelayHandler != null) {
            mSentDelayHandler.removeCallbacksAndMessages(null);
        }
        AlarmModeHelperImpl.INSTANCE.setCountDownScreenOn(false);
        super.onDestroy();
    }
    //endregion

    //region View Interface
    @Override
    public PanicAlarmCountDownPresenter createPresenter() {
        return new PanicAlarmCountDownPresenterImpl(getAlarmApplication());
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean locksToPortrait() {
        return true;
    }

    @Override
    public boolean showBottomNavigationView() {
        return false;
    }

    @Override
    public PanicItem getPanicItem() {
        // Reads from the arguments on each call; only onCreateView stores the result in
        // mPanicItem.
        return getArguments().getParcelable(EXTRA_PANIC_ITEM);
    }

    @Override
    public int getPartitionId() {
        // Bundle.getInt returns 0 if the key is missing.
        return getArguments().getInt(EXTRA_PARTITION_ID);
    }

    @Override
    public void setCountDownText(String text) {
        mCountDownText.setText(text);
    }

    private void setPanicSendingText(int numOfDots) {
        mPanicSentText.setText(numOfDots);
    }

    /**
     * The still-working line takes the place of the sent line; the runnable in showPanicSentView
     * swaps them back.
     */
    public void setStillWorkingText(String text) {
        mPanicSentText.setVisibility(View.GONE);
        mPanicStillWorkingText.setVisibility(View.VISIBLE);
        mPanicStillWorkingText.setText(text);
    }

    @Override
    public void showPanicSendingView(boolean isDisarmShowing) {
        // The countdown and "sending in" lines are hidden and the sending status is both shown and
        // announced for accessibility.
        mCountDownText.setVisibility(View.GONE);

        mPanicSendingInText.setVisibility(View.GONE);
        String sending = getString(R.string.panic_button_panic_sending);
        mPanicSentText.setText(sending);
        mPanicSentText.announceForAccessibility(sending);
        mPanicSentText.setVisibility(View.VISIBLE);

        mPanicStillWorkingText.setVisibility(View.GONE);

        // Cancel becomes Close with inverted colors: a white background and text in the panic
        // color, with a matching content description.
        TextView cancelText = mCancelButton.findViewById(R.id.panic_cancel_button_text);
        cancelText.setText(getString(R.string.panic_button_close));
        BaseBrandingUtils.setBackgroundTint(mCancelButton, mWhiteColor);
        cancelText.setTextColor(mPanicColor);

        mCancelButton.setContentDescription(getString(R.string.panic_button_close));

        mSendNowButtonBackground.setVisibility(View.GONE);
        // Disarm stays visible but disabled at 40% opacity until the delayed runnable in
        // showPanicSentView enables it.
        if (isDisarmShowing) {
            mDisarmButton.setAlpha(0.4f);
            mDisarmButtonBackground.setVisibility(View.VISIBLE);
            mDisarmButton.setEnabled(false);
        } else {
            mDisarmButton.setVisibility(View.GONE);
            mDisarmButtonBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPanicSentView(final boolean isDisarmShowing) {
        // A new handler is bound to the calling thread's looper on each call, so this must be
        // called on a thread that has a looper.
        mSentDelayHandler = new Handler();
        mPendingSentRunnable = new Runnable() {
            @Override
            public void run() {
                mPendingSentRunnable = null;
                final String partition = getSelectedUnitDescription();
                if (mHasMultiplePartitions) {
                    mPanicSentText.setText(
                            String.format(getPanicHelper().getSentPanicPartitionString(mPanicItem.getPanicTypeEnum()),
                                    partition, mPartitionName));
                } else {
                    mPanicSentText.setText(
                            String.format(getPanicHelper().getSentPanicString(mPanicItem.getPanicTypeEnum()), partition)
                    );
                }

                mPanicSentText.setVisibility(View.VISIBLE);
                mPanicStillWorkingText.setVisibility(View.GONE);

                // This finishes the disarm state that showPanicSendingView began, by either
                // enabling the dimmed button or removing it.
                if (isDisarmShowing) {
                    mDisarmButton.setEnabled(true);
                    mDisarmButton.setAlpha(1f);
                } else {
                    mDisarmButton.setVisibility(View.GONE);
                    mDisarmButtonBackground.setVisibility(View.GONE);
                }
            }
        };
        // The sent text appears one second after this call, or one second after onResume if a
        // pause came first.
        mSentDelayHandler.postDelayed(mPendingSentRunnable, 1000);
    }

    @Override
    public void showPanicFailedView() {
        mPanicSentText.setText(getString(R.string.panic_button_signal_failed));
        mPanicSentText.setVisibility(View.VISIBLE);
        mPanicStillWorkingText.setVisibility(View.GONE);

        mDisarmButtonBackground.setVisibility(View.GONE);

        // Send now comes back labelled Retry, and its click listener still calls
        // sendNowButtonClicked.
        mSendNowButtonBackground.setVisibility(View.VISIBLE);
        mSendNowButton.setText(R.string.panic_button_retry);
    }

    @Override
    public void startStillWorkingAnimation() {
        if (mIsStillWorkingAnimationRunning) {
            return;
        }
        mIsStillWorkingAnimationRunning = true;
        Runnable numOfDotsRunnable = new Runnable() {
            @Override
            public void run() {
                // Tick trace: a count of 0 shows the base text with no dots, then 1, 2 and 3 show
                // ".", ".." and "..."; at 4 the count resets to 0 without changing the text, so
                // "..." stays up for one more tick.
                if (mNumOfDots < 4) {
                    StringBuilder numOfDotsString = new StringBuilder();
                    for (int i = 0; i < mNumOfDots; i++) {
                        numOfDotsString.append(".");
                    }
                    setStillWorkingText(getString(R.string.panic_button_still_working) + numOfDotsString);
                    mNumOfDots++;
                } else {
                    mNumOfDots = 0;
                }
                // Each tick reposts itself, so the chain runs until stopStillWorkingAnimation
                // removes all of the handler's callbacks.
                mDotsDelayHandler.postDelayed(this, DOTS_DELAY);
            }
        };

        // The first tick runs at once, and the later ticks follow every DOTS_DELAY.
        mDotsDelayHandler.post(numOfDotsRunnable);
    }

    @Override
    public void stopStillWorkingAnimation() {
        // The count is reset only when the handler exists, and the next start then begins again
        // with zero dots.
        mIsStillWorkingAnimationRunning = false;

        if (mDotsDelayHandler != null) {
            mNumOfDots = 0;
            mDotsDelayHandler.removeCallbacksAndMessages(null);
        }
    }
    //endregion
}
