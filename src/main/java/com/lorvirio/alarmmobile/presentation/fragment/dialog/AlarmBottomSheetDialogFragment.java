package com.lorvirio.alarmmobile.presentation.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.core.dialog.AlarmDialogFragmentResultHandler;
import com.lorvirio.alarmmobile.presentation.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The `AlarmBottomSheetDialogFragment` class is an abstract class that extends `BottomSheetDialogFragment`.
 * It provides a base implementation for creating custom bottom sheet dialog fragments.
 * Concrete classes that extend this class need to implement the `getCustomView()`,`getTargetFragmentTag()` and `getRequestCode()` method to provide the custom view for the bottom sheet dialog.
 * This class handles the setup of the dialog and the display of the bottom sheet.
 */
public abstract class AlarmBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Returns the custom view for the bottom sheet dialog.
     * Concrete classes must override this method and provide their own custom view.
     *
     * @return The custom view for the bottom sheet dialog.
     */
    protected abstract View getCustomView();

    @Override
    @SuppressLint("RestrictedApi")
    @SuppressWarnings("RestrictedApi")
    public void setupDialog(final Dialog dialog, final int style) {
        // The base dialog setup runs first, then the custom view becomes the content that the
        // sheet wraps.
        super.setupDialog(dialog, style);
        dialog.setContentView(getCustomView());
        // A Dialog keeps only one show listener, so a later setOnShowListener call on this dialog
        // would replace this one and setBottomSheet would no longer run.
        dialog.setOnShowListener((dialogInterface) -> {
            final BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // The behavior is read from the sheet container, not from the custom view, because the
            // container is the view the behavior is attached to.
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            setBottomSheet(bottomSheet, d, behavior);
        });
    }

    /**
     * Sets the bottom sheet behavior for the dialog.
     * This method can be overridden by subclasses for custom configurations.
     *
     * @param bottomSheet The bottom sheet frame layout.
     * @param d           The bottom sheet dialog.
     * @param behavior    The bottom sheet behavior.
     */
    protected void setBottomSheet(FrameLayout bottomSheet, final BottomSheetDialog d,
                                  BottomSheetBehavior<View> behavior) {
        // This opens the sheet fully expanded instead of stopping at the peek height. Overrides
        // that skip super lose this.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Returns the request code for the dialog result handler.
     * Concrete classes must override this method and provide their own request code.
     *
     * @return The request code for the dialog result handler.
     */
    protected abstract int getRequestCode();

    /**
     * Returns the tag of the target fragment that receives the dialog result.
     * Concrete classes must override this method and provide the tag of their own target fragment.
     *
     * @return The tag of the target fragment.
     */
    protected abstract String getTargetFragmentTag();

    /**
     * Sends the dialog result to the target fragment.
     *
     * @param result The result to be sent.
     */
    protected void sendResult(final int result) {
        // A new handler is built on each call, so it always uses the current request code and
        // target tag.
        Intent resultIntent = new Intent();
        prepareIntent(resultIntent);
        AlarmDialogFragmentResultHandler alarmDialogFragmentResultHandler =
                new AlarmDialogFragmentResultHandler(this, getRequestCode(), getTargetFragmentTag());
        alarmDialogFragmentResultHandler.sendResult(resultIntent, result);
    }

    /**
     * Prepares the intent for the dialog result.
     * Subclasses can override this method to add extra data to the intent.
     *
     * @param intent The intent to be prepared.
     */
    protected void prepareIntent(final Intent intent) {
        // Arguments must be set: the next line dereferences getArguments() directly.
        Bundle extra_args_copy = new Bundle(getArguments());
        Bundle original_extra_args = getArguments().getBundle("extra_args");
        if (original_extra_args != null) {
            // The keys of the nested "extra_args" bundle are flattened into the copy and win over
            // top-level arguments of the same name. The nested bundle also stays in the copy under
            // "extra_args".
            extra_args_copy.putAll(original_extra_args);
        }

        // The receiver reads every argument and extra from this single "extra_args" entry.
        intent.putExtra("extra_args", extra_args_copy);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog, because the dialog takes its theme
        // when it is built.
        setStyle(STYLE_NORMAL, R.style.AlarmBottomSheetDialog);
        return super.onCreateDialog(savedInstanceState);
    }
}
