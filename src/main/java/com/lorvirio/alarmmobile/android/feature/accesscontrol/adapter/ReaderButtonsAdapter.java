package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.ReaderButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;

/**
 * Buttons adapter for reader commands.
 */
public class ReaderButtonsAdapter extends ButtonsAdapter {
    /**
     * Used to check whether a selected reader is still polling for buzz open.
     */
    private final UberPollingManager mUberPollingManager;
    private boolean mAlwaysHideDisabledControls = false;

    public ReaderButtonsAdapter(Context context, CommandButtonsView view, UberPollingManager manager,
                                CommandControlActionListener<CommandButton> listener) {
        super(context, view, listener);

        mUberPollingManager = manager;
    }
    
    public ReaderButtonsAdapter(Context context, CommandButtonsView view, UberPollingManager manager,
                                CommandControlActionListener<CommandButton> listener, boolean alwaysHideDisabledControls) {
        this(context, view, manager, listener);

        mAlwaysHideDisabledControls = alwaysHideDisabledControls;
    }

    @Override
    protected BaseResourcesCollection getResourcesCollection(Context context) {
        return new ReaderButtonResourcesCollection(context);
    }

    /**
     * Updates all button to behave as an all access account based on the door state.
     */
    private void updateAllButtonsAllAccessAccount(int doorState, int readerCommands) {
        // readerCommands is the number of selected readers. With none selected, every control is
        // enabled whatever the state.
        if (readerCommands == 0) {
            enableAllControls();
        } else if (doorState == 0) {
            disableAllControls();
        } else if (doorState == 2) {
            // Open state: controls 0 and 1 for a single reader, only control 0 for several.
            enableDisableControls(buildOpenMap(readerCommands), mAlwaysHideDisabledControls);
        } else if (doorState == 3) {
            enableDisableControls(buildCloseMap(), mAlwaysHideDisabledControls);
        } else if (doorState == 1000001) {
            // Default behavior for a reader: nothing is disabled.
            enableAllControls();
        } else {
            disableAllControls();
        }
    }

    /**
     * Maps one or multiple reader devices to UI buttons.
     * 
     * @param readerDeviceIds the selected reader device ids.
     */
    public void updateCommandButtons(ArrayList<Integer> readerDeviceIds, int readerState, boolean disableBuzzOpen, boolean alwaysHideDisabledControls) {
        // Prevents hiding a second time at the end when the read-only branch already hid.
        boolean controlsHidden = false;
        if (AccessControlUtils.isFullAccessAccount()) {
            updateAllCommandButtons(readerDeviceIds, readerState, disableBuzzOpen);
        } else if (AccessControlUtils.isBuzzOpenOnlyAccount()) {
            updateCommandButtonsBuzzOnly(readerDeviceIds, readerState);
        } else if (AccessControlUtils.isReadOnlyAccount()) {
            // hideDisabledControls runs against the full-access enable state. The final
            // disableAllControls comes after it.
            if (mAlwaysHideDisabledControls || alwaysHideDisabledControls) {
                updateAllCommandButtons(readerDeviceIds, readerState, disableBuzzOpen);
                hideDisabledControls();
                controlsHidden = true;
            }

            // A read only account gets no enabled controls.
            disableAllControls();
        } else {
            disableAllControls();
        }

        // Either the constructor flag or the per-call flag turns hiding on.
        if ((mAlwaysHideDisabledControls || alwaysHideDisabledControls) && !controlsHidden) {
            hideDisabledControls();
        }
    }

    /**
     * Updates UI based on the reader ids and state.
     *
     * @param readerDeviceIds list of selected item.
     * @param readerState     the reader state.
     * @param disableBuzzOpen disable buzz open when more than one reader is selected.
     */
    private void updateAllCommandButtons(ArrayList<Integer> readerDeviceIds, int readerState, boolean disableBuzzOpen) {
        // Disable all buttons if one reader is in buzz open mode.
        for (int readerDeviceId : readerDeviceIds) {
            // One selected reader still polling for buzz open disables every control and stops
            // here.
            if (AccessControlUtils.isPollingForBuzzOpen(mUberPollingManager, readerDeviceId)) {
                disableAllControls();
                return;
            }
        }

        // States 2, 3 and 1000001 are passed through with the reader count.
        if (readerState == 2) {
            updateAllButtonsAllAccessAccount(2, readerDeviceIds.size());
        } else if (readerState == 3) {
            updateAllButtonsAllAccessAccount(3, readerDeviceIds.size());
        } else if (readerState == 1000001) {
            updateAllButtonsAllAccessAccount(1000001, readerDeviceIds.size());
        } else if (readerDeviceIds.size() > 1 && disableBuzzOpen) {
            enableAllButBuzzOpenButtons();
        } else {
            // Other states arrive as state 0, which disables everything unless no reader is
            // selected.
            updateAllButtonsAllAccessAccount(0, readerDeviceIds.size());
        }
    }

    /**
     * Updates the buttons when there is only buzz-open permission available.
     *
     * @param readerDeviceIds list of selected item.
     * @param readerState     the reader state.
     */
    private void updateCommandButtonsBuzzOnly(ArrayList<Integer> readerDeviceIds, int readerState) {
        // Disable all buttons if more than one reader is selected.
        if (readerDeviceIds.size() > 1) {
            // Buzz-only accounts act on exactly one reader. Several selected readers disable every
            // control.
            disableAllControls();
            return;
        }

        // Disable all buttons if one reader is in buzz open mode.
        for (int readerDeviceId : readerDeviceIds) {
            if (AccessControlUtils.isPollingForBuzzOpen(mUberPollingManager, readerDeviceId)) {
                disableAllControls();
                return;
            }
        }

        // Nothing is enabled in state 3; otherwise only buzz open is enabled.
        if (readerState == 3) {
            disableAllControls();
        } else {
            enableBuzzOpenOnlyButton();
        }
    }

    /**
     * Enables every button except buzz open.
     */
    private void enableAllButBuzzOpenButtons() {
        SparseBooleanArray enableControls = new SparseBooleanArray();
        // Index 1 is buzz open in this adapter's control order. Result: {0: true, 1: false, 2:
        // true}.
        for (int i = 0; i < getControlIdsList().length; i++) {
            boolean isEnabled = i != 1;
            enableControls.put(i, isEnabled);
        }

        super.enableDisableControls(enableControls, mAlwaysHideDisabledControls);
    }

    /**
     * Enables the buzz open button only.
     */
    private void enableBuzzOpenOnlyButton() {
        SparseBooleanArray enableControls = new SparseBooleanArray();
        for (int i = 0; i < getControlIdsList().length; i++) {
            // Result: {0: false, 1: true, 2: false}.
            boolean isEnabled = i == 1;
            enableControls.put(i, isEnabled);
        }

        super.enableDisableControls(enableControls, mAlwaysHideDisabledControls);
    }

    /**
     * Builds the enabled controls map for the open state.
     *
     * @return the enabled controls SparseBooleanArray.
     */
    private SparseBooleanArray buildOpenMap(int commandsSize) {
        SparseBooleanArray enableControls = new SparseBooleanArray();

        for (int i = 0; i < getControlIdsList().length; i++) {
            // One reader gives {0: true, 1: true, 2: false}; two or more give {0: true, 1: false,
            // 2: false}.
            boolean isEnabled = (commandsSize == 1) ?
                    i == 0 || i == 1 :
                    i == 0;
            enableControls.put(i, isEnabled);
        }

        return enableControls;
    }

    /**
     * Builds the enabled controls map for the closed state.
     *
     * @return the enabled controls SparseBooleanArray.
     */
    private SparseBooleanArray buildCloseMap() {
        SparseBooleanArray enableControls = new SparseBooleanArray();

        for (int i = 0; i < getControlIdsList().length; i++) {
            // Result: {0: false, 1: false, 2: true}.
            boolean isEnabled = i == 2;
            enableControls.put(i, isEnabled);
        }

        return enableControls;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int[] getControlIdsList() {
        // The enable maps above are keyed by these indices: 0, 1 (buzz open) and 2.
        return new int[]{0, 1, 2};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disableAllControls() {
        super.disableAllControls();

        // Every disable path also hides when the constructor flag is set. The per-call flag from
        // updateCommandButtons is not seen here.
        if (mAlwaysHideDisabledControls) {
            hideDisabledControls();
        }
    }
}
