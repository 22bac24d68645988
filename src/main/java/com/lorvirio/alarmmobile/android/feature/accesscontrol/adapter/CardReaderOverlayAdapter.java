/*
 * Supplies the card overlay content for one access-control reader, built from a name, a state code
 * and a device id. getCardButtons picks which buttons to show from the state and from two
 * write-permission checks. buttonAtPositionClicked turns the state and the tapped position into a
 * command id and forwards it, along with a buzz-open flag, to the listener. The listener is
 * optional; with none set, title and button clicks do nothing. Checkboxes are always empty, there
 * is no malfunction text, and the content description is blank.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

import java.util.ArrayList;

/**
 * A card overlay adapter class used for readers in access control.
 */

public class CardReaderOverlayAdapter extends CardOverlayAdapter {
    
    /**
     * Listener for clicks on the reader overlay.
     */
    public interface ReaderOverlayClickListener {
        
        /**
         * Called when a reader command button is clicked.
         */
        void onReaderOverlayButtonClick(int deviceId, int commandId, CharSequence readerName, final boolean isBuzzOpen);
        /**
         * Reached through buttonTitleClicked when the overlay title is tapped.
         */
        void onOverlayTitleClick();
    }
    
    private final CharSequence mReaderName;
    private final int mReaderState;
    private final int mReaderDeviceId;
    /**
     * May stay null; both click handlers check for it before calling.
     */
    private ReaderOverlayClickListener mListener;

    /**
     * Constructor.
     */

    public CardReaderOverlayAdapter(CardOverlay overlay, Context context,
                                    CharSequence name, int state, int readerDeviceId) {
        super(overlay, context);
        mReaderName = name;
        mReaderState = state;
        mReaderDeviceId = readerDeviceId;
    }
    
    public void setReaderOverlayClickListener(ReaderOverlayClickListener listener) {
        mListener = listener;
    }

    @Override
    public ArrayList<CardButton> getCardButtons() {
        ArrayList<CardButton> buttons = new ArrayList<>();
        // A new manager is created on each call, and permissions are checked separately for each
        // button. The list therefore reflects the current permissions whenever it is rebuilt.
        MultiSystemAccessManager manager = new MultiSystemAccessManager();
        // Traced with both permissions granted: state 0 gives [lock, buzz open], state 2 or 3523
        // gives [unlock, buzz open], state 3 gives [lock], and any other state gives an empty
        // list.
        switch (mReaderState) {
            case 0:
                if (manager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_lock), getColor(R.color.reader_locked),
                            GlyphConstants.READER_CLOSED));
                }
                if (manager.hasSufficientPermissions(new AccessControlWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_buzz_open), getColor(R.color.reader_unlocked),
                            GlyphConstants.READER_BUZZ_OPEN));
                }
                break;

            case 2:
            case 3523:
                if (manager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_unlock), getColor(R.color.reader_unlocked),
                            GlyphConstants.READER_OPEN));
                }
                if (manager.hasSufficientPermissions(new AccessControlWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_buzz_open), getColor(R.color.reader_unlocked),
                            GlyphConstants.READER_BUZZ_OPEN));
                }
                break;
            
            case 3:
                if (manager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_lock), getColor(R.color.reader_locked),
                            GlyphConstants.READER_CLOSED));
                }
        }
        return buttons;
    }

    @Override
    public ArrayList<CardCheckBox> getCardCheckBoxes() {
        return new ArrayList<>();
    }

    @Override
    public CharSequence getTitleText() {
        return mReaderName;
    }

    @Override
    public CharSequence getContentDescription() {
        return "";
    }

    @Override
    public boolean isDeviceInMalfunction() {
        return false;
    }

    @Override
    public String getDeviceMalfunctionText() {
        return "";
    }

    @Override
    public void buttonTitleClicked() {
        if (mListener != null) {
            mListener.onOverlayTitleClick();
        }
    }

    @Override
    public void buttonAtPositionClicked(int position) {
        if (mListener != null) {
            int commandId = 0;
            boolean isBuzzOpen = false;

            // Only states 2 and 3 choose a command: state 2 sends 3, and state 3 sends 2. Any
            // other state, including 0 and 3523, sends command 0 with isBuzzOpen false.
            switch (mReaderState) {
                case 2:
                    commandId = 3;
                    // For example, in state 2 with both permissions, tapping position 1, the
                    // buzz-open button, sets the flag. For a buzz-open-only account, any position
                    // sets it.
                    isBuzzOpen = AccessControlUtils.isBuzzOpenOnlyAccount() || position == 1;
                    break;
                case 3:
                    commandId = 2;
                    break;
            }

            mListener.onReaderOverlayButtonClick(mReaderDeviceId, commandId, mReaderName, isBuzzOpen);
        }
    }
}
