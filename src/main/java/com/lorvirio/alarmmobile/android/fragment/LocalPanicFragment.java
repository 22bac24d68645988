/*
 * Shows a panic-alarm screen whose buttons must be held for two seconds before an alarm is
 * started. onCreateView reads the cached panic item list and the partitions passed in the
 * arguments, prepares the animations, and builds the buttons only after the container has a
 * measured width. Pressing a button tints and fills a progress bar through a ValueAnimator, and
 * releasing it cancels the animator and restores the prompt text. Only an animation that runs to
 * the bar's maximum opens PanicAlarmCountDownFragment for the chosen panic item and partition.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.permission.LocalPanicWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper;
import com.lorvirio.alarmmobile.android.view.CustomArrangeTableLayout;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;
import java.util.List;

public class LocalPanicFragment extends AlarmFragment {
    private static final String EXTRA_CURRENT_UNIT_DESCRIPTION = "EXTRA_CURRENT_UNIT_DESCRIPTION";
    private static final String EXTRA_ARMING_STATE_ITEMS = "EXTRA_ARMING_STATE_ITEMS";
    /**
     * Starts at 4 and is replaced in the layout listener by the number of 110dp columns that fit
     * the container's measured width.
     */
    private int mMaxPanicButtonsPerRow = 4;
    private LinearLayout mPanicButtonContainer;
    private ProgressBar mPanicButtonProgressBar;

    private LinearLayout mPressTextContainer;
    private TextView mInitiatingText;

    private TextView mSelectedPanicText;
    private TextView mMakeSelectionText;
    private Animation mProgressBarFadeInAnimation;
    private Animation mProgressBarFadeOutAnimation;

    private Animation mMoveUpFadeTextAnimation;
    private Animation mMoveDownFadeTextAnimation;

    private TextView mInitiatePanicForSystemText;

    /**
     * Set on each press and read when the hold animation completes, so the countdown gets the
     * button that started the fill.
     */
    private PanicItem mLastTouchedPanicItem;
    private ArrayList<PanicItem> mPanicItems;
    private Spinner mPartitionsSpinner;
    private ArrayList<ArmingStateItem> mArmingStateItems;
    private String mCurrentUnitDescription;
    private LocalPanicHelper mLocalPanicHelper;

    private ValueAnimator mPanicButtonProgressBarAnim;

    private CustomArrangeTableLayout mPanicIconsCustomTable;

    /**
     * Both values travel in the fragment arguments, so they are still there when the system
     * recreates the fragment.
     */
    public static LocalPanicFragment newInstance(ArrayList<ArmingStateItem> armingStateItems, String currentUnitDescription) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_ARMING_STATE_ITEMS, armingStateItems);
        args.putString(EXTRA_CURRENT_UNIT_DESCRIPTION, currentUnitDescription);

        LocalPanicFragment fragment = new LocalPanicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ScrollView layout = (ScrollView) inflater.inflate(R.layout.local_panic_button_fragment, container, false);
        mPartitionsSpinner = layout.findViewById(R.id.panic_button_partitions_spinner);
        mPanicButtonContainer = layout.findViewById(R.id.panic_button_container);
        mPanicButtonProgressBar = layout.findViewById(R.id.panic_button_progress_bar);
        mPressTextContainer = layout.findViewById(R.id.panic_button_press_text_container);
        mInitiatePanicForSystemText = layout.findViewById(R.id.to_initiate_panic_for_system_text);
        mInitiatingText = layout.findViewById(R.id.panic_button_initiating_text);
        mSelectedPanicText = layout.findViewById(R.id.selected_panic_alarm_text);
        mMakeSelectionText = layout.findViewById(R.id.make_selection_text);
        mPanicIconsCustomTable = layout.findViewById(R.id.custom_arrange_table_layout);

        // With no cached response the list is empty, and no panic buttons are built.
        PanicItemListResponse cachedResponse = getCachedResponse(PanicItemListResponse.class);
        mPanicItems = (cachedResponse != null) ? cachedResponse.getPanicItemList() : new ArrayList<>();

        mArmingStateItems = (getArguments() != null) ? getArguments().getParcelableArrayList(EXTRA_ARMING_STATE_ITEMS) : new ArrayList<>();
        // The partition spinner is filled and shown only when more than one partition exists; with
        // one partition it stays in its layout state and is never read.
        if (mArmingStateItems.size() > 1) {
            setupPartitionSpinner();
        }
        mCurrentUnitDescription = getArguments().getString(EXTRA_CURRENT_UNIT_DESCRIPTION);

        mLocalPanicHelper = new LocalPanicHelper(getContext());

        // The standalone check picks which prompt string wraps the unit description; onActionUp
        // repeats the same choice to restore the text after a release.
        if (isStandalone()) {
            mInitiatePanicForSystemText.setText(getString(R.string.panic_button_initiate_panic_alarm_standalone, mCurrentUnitDescription));
        } else {
            mInitiatePanicForSystemText.setText(getString(R.string.panic_button_initiate_panic_alarm, mCurrentUnitDescription));
        }

        mProgressBarFadeInAnimation = AnimationUtils.loadAnimation(getContext(), com.lorvirio.alarmmobile.commonui.R.anim.fade_in);
        mProgressBarFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), com.lorvirio.alarmmobile.commonui.R.anim.fade_out);

        mMoveUpFadeTextAnimation = AnimationUtils.loadAnimation(getContext(), com.lorvirio.alarmmobile.android.R.anim.move_up_fade_out);
        mMoveDownFadeTextAnimation = AnimationUtils.loadAnimation(getContext(), com.lorvirio.alarmmobile.android.R.anim.move_down_fade_in);

        // Runs from 0 to the bar's maximum over 2000 ms with deceleration, and each frame copies
        // the animated value into the bar.
        mPanicButtonProgressBarAnim = ValueAnimator.ofInt(0, mPanicButtonProgressBar.getMax());
        mPanicButtonProgressBarAnim.setDuration(2000);
        mPanicButtonProgressBarAnim.setInterpolator(new DecelerateInterpolator());
        mPanicButtonProgressBarAnim.addUpdateListener(animation -> {
            int animProgress = (Integer) animation.getAnimatedValue();
            mPanicButtonProgressBar.setProgress(animProgress);
        });
        mPanicButtonProgressBarAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator calls onAnimationEnd after cancel() as well, so this check
                // separates a full two-second hold from an early release that left the bar short
                // of its maximum.
                if (mPanicButtonProgressBar.getProgress() == mPanicButtonProgressBar.getMax()) {

                    ArmingStateItem armingStateItem;
                    // The spinner position lines up with mArmingStateItems because the spinner
                    // adapter was built from that list in the same order.
                    if (mArmingStateItems.size() > 1) {
                        armingStateItem = mArmingStateItems.get(mPartitionsSpinner.getSelectedItemPosition());
                    } else {
                        armingStateItem = mArmingStateItems.get(0);
                    }

                    startNewFragment(PanicAlarmCountDownFragment.newInstance(mLastTouchedPanicItem, armingStateItem.getId(), armingStateItem.getPartitionName(), (mArmingStateItems.size() > 1), true), true);
                }
            }
        });

        // Buttons can't be laid out until the container has a width, so the listener waits for a
        // non-zero width and then removes itself so the buttons are added only once.
        mPanicButtonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mPanicButtonContainer.getWidth() > 0) {
                    mPanicButtonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The width is divided by 110dp in pixels and truncated; for example an 880 px
                    // container at a density where 110dp is 220 px gives 4 buttons per row.
                    mMaxPanicButtonsPerRow = (int) (mPanicButtonContainer.getWidth() / ScreenUtils.dpToPixels(110));
                    mPanicIconsCustomTable.addViews(buildPanicButtonViews(), mMaxPanicButtonsPerRow);
                }
            }
        });

        return layout;
    }

    /**
     * Builds the spinner entries from the partition names in list order, which keeps spinner
     * positions equal to mArmingStateItems indices.
     */
    private void setupPartitionSpinner() {
        List<String> partitionNames = new ArrayList<>();
        for (ArmingStateItem armingStateItem : mArmingStateItems) {
            partitionNames.add(armingStateItem.getPartitionName());
        }

        ArrayAdapter<String> partitionAdapter = new ArrayAdapter<>(getContext(), R.layout.alarm_spinner_item, partitionNames);
        partitionAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        mPartitionsSpinner.setAdapter(partitionAdapter);

        mPartitionsSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * The touch listener passed to the helper carries the press and release handling, and the
     * helper turns mPanicItems into the button views.
     */
    private ArrayList<View> buildPanicButtonViews() {

        LocalPanicHelper.PanicTouchActionListener panicTouchAction = new LocalPanicHelper.PanicTouchActionListener() {
            @Override
            public void onActionDown(PanicItem pressedPanicItem) {

                // Recorded before the animator starts so the end callback always has the item for
                // the current press.
                mLastTouchedPanicItem = pressedPanicItem;

                // The panic type's colour resource tints the progress bar, the initiating text and
                // the selected-panic text, so all three match the pressed button.
                int tintResource = PanicTypeEnumPresentable.getColorResourceId(pressedPanicItem.getPanicTypeEnum());
                int progressBarTint = ContextCompat.getColor(getContext(), tintResource);
                // PorterDuff ADD adds the tint to the progress drawable's existing colours instead
                // of replacing them.
                mPanicButtonProgressBar.getProgressDrawable().setColorFilter(progressBarTint, PorterDuff.Mode.ADD);
                mPanicButtonProgressBar.startAnimation(mProgressBarFadeInAnimation);

                mMakeSelectionText.startAnimation(mMoveUpFadeTextAnimation);
                mPressTextContainer.setVisibility(View.GONE);

                mInitiatingText.setTextColor(progressBarTint);
                mInitiatingText.setVisibility(View.VISIBLE);

                mSelectedPanicText.setText(String.format(getString(R.string.panic_button_selected_panic), pressedPanicItem.getPanicDescription()));
                mSelectedPanicText.setTextColor(progressBarTint);
                mSelectedPanicText.setVisibility(View.VISIBLE);

                // Starting the animator last means the bar fills only after the text has been
                // swapped for this press.
                mPanicButtonProgressBarAnim.start();
            }

            @Override
            public void onActionUp() {

                mPanicButtonProgressBar.startAnimation(mProgressBarFadeOutAnimation);
                mMakeSelectionText.startAnimation(mMoveDownFadeTextAnimation);

                // Cancelling stops the fill, and the end callback then sees progress below the
                // maximum and starts no alarm.
                mPanicButtonProgressBarAnim.cancel();

                mInitiatingText.setVisibility(View.GONE);
                mSelectedPanicText.setVisibility(View.GONE);
                mPressTextContainer.setVisibility(View.VISIBLE);

                if (isStandalone()) {
                    mInitiatePanicForSystemText.setText(getString(R.string.panic_button_initiate_panic_alarm_standalone, mCurrentUnitDescription));
                } else {
                    mInitiatePanicForSystemText.setText(getString(R.string.panic_button_initiate_panic_alarm, mCurrentUnitDescription));
                }
            }
        };

        // The write-permission result goes to the helper together with the standalone flag, and
        // the helper decides how the buttons reflect them.
        boolean hasWritePermission = hasSufficientPermissions(new LocalPanicWritePermissionChecker());
        return mLocalPanicHelper.buildPanicButtonViews(mPanicItems, panicTouchAction, hasWritePermission, isStandalone());
    }

    /**
     * The standalone flag selects between the two title strings, matching the prompt text choice.
     */
    @Override
    public int getTitleResource() {
        if (isStandalone()) {
            return R.string.panic_button_panic;
        } else {
            return R.string.panic_button_panic_alarm;
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean locksToPortrait() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The immediate focus event and action are used only when a context exists, the helper
        // reports that specific accessibility service enabled, and BaseVersionUtils.isVersion10
        // returns true.
        Context context = getContext();
        if (context != null &&
                AccessibilityExtensionsKt.isSamsungAccessibilityServiceEnabled(context.getContentResolver())
                && BaseVersionUtils.isVersion10()) {
            mPressTextContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            mPressTextContainer.performAccessibilityAction(64, null);
        } else {
            // In other cases a focus event is sent to the prompt container after a 500 ms delay on
            // the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> mPressTextContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED), 500);
        }
    }

    /**
     * Delegates to the helper's companion, which decides from the application object.
     */
    private boolean isStandalone() {
        LocalPanicHelper.Companion companion = LocalPanicHelper.Companion;
        return companion.isStandalone(getAlarmApplication());
    }

}
