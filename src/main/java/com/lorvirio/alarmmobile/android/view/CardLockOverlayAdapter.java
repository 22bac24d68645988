/*
 * Supplies the lock overlay on a dashboard card: its title, an accessibility description, a
 * malfunction warning and a list of lock buttons picked from the lock's current state.
 * getCardButtons builds a new list each time and keeps it in mCardButtons. buttonAtPositionClicked
 * reads positions back from that same list, so a click must refer to the list from the most recent
 * getCardButtons call. Each button carries a desired state, which is handed to the listener
 * together with the device id and lock name.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter;

import java.util.ArrayList;

public class CardLockOverlayAdapter extends CardOverlayAdapter {

    private final CharSequence mLockName;
    private final int mLockState;
    private final int mLockDeviceId;
    private final boolean mIsDeviceInMalfunction;
    private final boolean mLockCanBeUnlatched;

    private ArrayList<CardButton> mCardButtons;

    private LockOverlayClickListener mListener;

    public CardLockOverlayAdapter(CardOverlay overlay, Context context, CharSequence lockName, int lockState, int lockDeviceId, boolean isDeviceInMalfunction, boolean lockCanBeUnlatched) {
        super(overlay, context);
        mLockName = lockName;
        mLockState = lockState;
        mLockDeviceId = lockDeviceId;
        mIsDeviceInMalfunction = isDeviceInMalfunction;
        mLockCanBeUnlatched = lockCanBeUnlatched;
    }

    public void setLockOverlayClickListener(LockOverlayClickListener listener) {
        mListener = listener;
    }

    @Override
    public ArrayList<CardCheckBox> getCardCheckBoxes() {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<CardButton> getCardButtons() {
        // Replaced on each call, so the positions a later click reports index into this newest
        // list.
        mCardButtons = new ArrayList<>();

        // Desired state 2 locks the device, 3 unlocks it
        switch (mLockState) {
            // These three states share one layout: an optional unlatch button, then a lock button.
            // With mLockCanBeUnlatched true, unlatch is at position 0 and lock at 1; otherwise
            // lock alone is at position 0.
            case 0:
            case 3:
            case 1000000:
                if (mLockCanBeUnlatched) {
                    // Unlatch requests the same desired state as unlock.
                    mCardButtons.add(new LockCardButton(getString(R.string.unlatch), getColor(R.color.lock_unlocked), GlyphConstants.LOCK_UNLOCKED, 3));
                }

                mCardButtons.add(new LockCardButton(getString(R.string.lock), getColor(R.color.lock_locked), GlyphConstants.LOCK_LOCKED, 2));
                break;
            // This state offers only an unlock button, at position 0.
            case 2:
                mCardButtons.add(new LockCardButton(getString(R.string.unlock), getColor(R.color.lock_unlocked), GlyphConstants.LOCK_UNLOCKED, 3));
                break;
            // This state offers both buttons: lock at position 0 and unlock at position 1.
            case 1000001:
                mCardButtons.add(new LockCardButton(getString(R.string.lock), getColor(R.color.lock_locked), GlyphConstants.LOCK_LOCKED, 2));
                mCardButtons.add(new LockCardButton(getString(R.string.unlock), getColor(R.color.lock_unlocked), GlyphConstants.LOCK_UNLOCKED, 3));
                break;
            // Any other state returns an empty list, so no buttons are shown.
            default:
                break;
        }

        return mCardButtons;
    }

    @Override
    public CharSequence getTitleText() {
        return mLockName;
    }

    @Override
    public CharSequence getContentDescription() {
        // The lock name and the spoken options hint, separated by a newline.
        return getTitleText() + "\n" + getString(R.string.accessibility_lock_options);
    }

    @Override
    public boolean isDeviceInMalfunction() {
        return mIsDeviceInMalfunction;
    }

    @Override
    public String getDeviceMalfunctionText() {
        return getString(R.string.locks_insecure_warning);
    }

    @Override
    public void buttonTitleClicked() {
        // Title clicks are dropped while no listener is set.
        if (mListener != null) mListener.onOverlayTitleClick();
    }

    @Override
    public void buttonAtPositionClicked(int position) {
        if (mListener != null) {
            // The cast holds because getCardButtons adds only LockCardButton instances. The
            // position must lie within the last list built; for example, state 2 has only position
            // 0.
            int desiredLockState = ((LockCardButton)mCardButtons.get(position)).getDesiredState();
            mListener.onOverlayLockButtonClick(mLockDeviceId, desiredLockState, mLockName);
        }
    }

    public interface LockOverlayClickListener {
        void onOverlayTitleClick();

        void onOverlayLockButtonClick(int lockDeviceId, int desiredLockState, CharSequence lockName);
    }

    /**
     * A card button that remembers which lock state to request when it is pressed.
     */
    private class LockCardButton extends CardButton {
        private final int desiredState;

        LockCardButton(String buttonText, int buttonTextColor, int buttonGlyph, int desiredState) {
            super(buttonText, buttonTextColor, buttonGlyph);
            this.desiredState = desiredState;
        }

        public int getDesiredState() {
            return desiredState;
        }
    }
}
