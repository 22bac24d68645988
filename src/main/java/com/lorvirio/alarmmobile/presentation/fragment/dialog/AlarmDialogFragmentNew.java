package com.lorvirio.alarmmobile.presentation.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.core.dialog.AlarmDialogFragmentResultHandler;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's general dialog. Besides the title, message and buttons of {@link BaseAlarmDialogFragment}
 * it can show a custom view, a single or multiple choice list, a progress indicator or a text
 * input. The result sent to the listener carries the extra arguments under "extra_args", the
 * chosen single choice item under "selected_single_choice_item" and the typed text under
 * "text_input"; the chosen multiple choice items go into the extra arguments under
 * "selected_multi_choice_items" (their indices), and into the result as a flag per item under the
 * same key.
 */
public class AlarmDialogFragmentNew extends BaseAlarmDialogFragment {
    protected static final String CUSTOM_VIEW = "custom_view";
    protected static final String TITLE_STRING = "title_string";
    protected static final String SINGLE_CHOICE_ITEMS = "single_choice_items";
    protected static final String BASIC_SINGLE_CHOICE = "basic_single_choice";
    protected static final String SELECTED_SINGLE_CHOICE_ITEM = "selected_single_choice_item";
    protected static final String MULTI_CHOICE_ITEMS = "multi_choice_items";
    protected static final String SELECTED_MULTI_CHOICE_ITEMS = "selected_multi_choice_items";
    protected static final String PROGRESS = "progress";
    protected static final String INPUT = "input";
    protected static final String TEXT_INPUT = "text_input";

    /**
     * One flag per multiple choice item, kept in step with the user's choice.
     */
    protected boolean[] mSelectedMultiChoiceItems = new boolean[0];

    private int mSelectedSingleChoiceItem = -1;

    private String mTextInput;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            setTitle(arguments, builder);
            setMessage(arguments, builder);
            initButtons(arguments, builder);
            setCancelable(arguments.getBoolean(CANCELABLE, true));
            builder.stackingBehavior(arguments.getBoolean(STACK) ? StackingBehavior.ALWAYS : StackingBehavior.ADAPTIVE);
            if (arguments.getBoolean(CUSTOM_VIEW)) {
                builder.customView(getCustomView(arguments), false);
            }
            initSingleChoiceItems(arguments, builder);
            initMultiChoiceItems(arguments, builder);
            if (arguments.getBoolean(PROGRESS)) {
                builder.progress(true, 0);
            }
            if (arguments.containsKey(INPUT)) {
                mTextInput = arguments.getString(INPUT);
                builder.input(null, mTextInput, (dialog, input) -> mTextInput = input.toString())
                        .alwaysCallInputCallback();
            }
        }
        return builder.build();
    }

    /**
     * Takes the title from "title_string" when it is there (it may be styled), else as
     * {@link BaseAlarmDialogFragment} does.
     */
    @Override
    protected void setTitle(Bundle arguments, MaterialDialog.Builder builder) {
        if (arguments != null && builder != null && arguments.getCharSequence(TITLE_STRING) != null) {
            builder.title(arguments.getCharSequence(TITLE_STRING));
        } else {
            super.setTitle(arguments, builder);
        }
    }

    /**
     * The view shown in the dialog when its arguments ask for a custom view. Subclasses that ask for
     * one provide it.
     */
    protected View getCustomView(Bundle args) {
        return null;
    }

    private void initSingleChoiceItems(Bundle arguments, MaterialDialog.Builder builder) {
        CharSequence[] items = arguments.getCharSequenceArray(SINGLE_CHOICE_ITEMS);
        if (items == null) {
            return;
        }
        boolean basic = arguments.getBoolean(BASIC_SINGLE_CHOICE);
        mSelectedSingleChoiceItem = arguments.getInt(SELECTED_SINGLE_CHOICE_ITEM, -1);
        builder.items(items)
                .itemsCallbackSingleChoice(mSelectedSingleChoiceItem, (dialog, itemView, which, text) -> {
                    mSelectedSingleChoiceItem = which;
                    // A basic list has no buttons: picking an item is the answer.
                    if (basic) {
                        sendResultAndDismiss(DIALOG_RESULT_POSITIVE);
                    }
                    return true;
                })
                .alwaysCallSingleChoiceCallback();
    }

    private void initMultiChoiceItems(Bundle arguments, MaterialDialog.Builder builder) {
        CharSequence[] items = arguments.getCharSequenceArray(MULTI_CHOICE_ITEMS);
        if (items == null) {
            return;
        }
        boolean[] selected = arguments.getBooleanArray(SELECTED_MULTI_CHOICE_ITEMS);
        mSelectedMultiChoiceItems = new boolean[items.length];
        List<Integer> selectedIndices = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            mSelectedMultiChoiceItems[i] = selected != null && i < selected.length && selected[i];
            if (mSelectedMultiChoiceItems[i]) {
                selectedIndices.add(i);
            }
        }
        builder.items(items)
                .itemsCallbackMultiChoice(selectedIndices.toArray(new Integer[0]), (dialog, which, text) -> {
                    onMultiChoiceItemSelection(dialog, which, text);
                    return true;
                })
                .alwaysCallMultiChoiceCallback();
    }

    /**
     * Called on every change of the multiple choice selection.
     * @param dialog The dialog.
     * @param selected The indices of the selected items.
     * @param options The texts of the selected items.
     */
    protected void onMultiChoiceItemSelection(MaterialDialog dialog, Integer[] selected, CharSequence[] options) {
        mSelectedMultiChoiceItems = new boolean[mSelectedMultiChoiceItems.length];
        for (Integer index : selected) {
            if (index != null && index >= 0 && index < mSelectedMultiChoiceItems.length) {
                mSelectedMultiChoiceItems[index] = true;
            }
        }
    }

    /**
     * Sends the result to the listener, with the choices and the typed text the dialog holds.
     */
    @Override
    protected void sendResult(int resultCode) {
        Intent data = new Intent();
        Bundle extraArgs = getExtraArgs() != null ? new Bundle(getExtraArgs()) : new Bundle();
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(MULTI_CHOICE_ITEMS)) {
            List<Integer> selectedIndices = new ArrayList<>();
            for (int i = 0; i < mSelectedMultiChoiceItems.length; i++) {
                if (mSelectedMultiChoiceItems[i]) {
                    selectedIndices.add(i);
                }
            }
            int[] selected = new int[selectedIndices.size()];
            for (int i = 0; i < selected.length; i++) {
                selected[i] = selectedIndices.get(i);
            }
            extraArgs.putIntArray(SELECTED_MULTI_CHOICE_ITEMS, selected);
        }
        data.putExtras(extraArgs);
        data.putExtra(EXTRA_ARGS, extraArgs);
        if (arguments != null && arguments.containsKey(MULTI_CHOICE_ITEMS)) {
            data.putExtra(SELECTED_MULTI_CHOICE_ITEMS, mSelectedMultiChoiceItems);
        }
        data.putExtra(SELECTED_SINGLE_CHOICE_ITEM, mSelectedSingleChoiceItem);
        if (mTextInput != null) {
            data.putExtra(TEXT_INPUT, mTextInput);
        }
        new AlarmDialogFragmentResultHandler(this, getRequestCode(), getListenerTag()).sendResult(data, resultCode);
    }

    /**
     * Sends the result with the given code and closes the dialog.
     */
    protected void sendResultAndDismiss(int resultCode) {
        sendResult(resultCode);
        dismissAllowingStateLoss();
    }

    public AlarmApplication getAlarmApplication() {
        return new AppInstanceHolder().getAppInstance();
    }

    public boolean hasSufficientPermissions(PermissionsChecker permissionChecker) {
        return new MultiSystemAccessManager().hasSufficientPermissions(permissionChecker);
    }

    /**
     * Collects the arguments of an {@link AlarmDialogFragmentNew}.
     */
    public static class Builder extends BaseAlarmDialogFragment.Builder<Builder, AlarmDialogFragmentNew> {

        public Builder(DialogListener listener, int requestCode) {
            super(listener, requestCode);
        }

        public Builder(String listenerTag, int requestCode) {
            super(listenerTag, requestCode);
        }

        /**
         * Shows the fragment's own view, from {@link AlarmDialogFragmentNew#getCustomView(Bundle)}.
         */
        public Builder customView(boolean customView) {
            arguments.putBoolean(CUSTOM_VIEW, customView);
            return self();
        }

        /**
         * A list of which one item can be chosen; the choice is sent with the positive button.
         */
        public Builder singleChoiceItems(List<? extends CharSequence> items) {
            arguments.putCharSequenceArray(SINGLE_CHOICE_ITEMS, items.toArray(new CharSequence[0]));
            return self();
        }

        public Builder setSelectedSingleChoiceItem(int position) {
            arguments.putInt(SELECTED_SINGLE_CHOICE_ITEM, position);
            return self();
        }

        /**
         * A list of which one item can be chosen; choosing it answers the dialog at once.
         */
        public Builder basicSingleChoiceItems(String[] items) {
            arguments.putCharSequenceArray(SINGLE_CHOICE_ITEMS, items);
            arguments.putBoolean(BASIC_SINGLE_CHOICE, true);
            return self();
        }

        public Builder basicSingleChoiceItems(List<? extends CharSequence> items) {
            arguments.putCharSequenceArray(SINGLE_CHOICE_ITEMS, items.toArray(new CharSequence[0]));
            arguments.putBoolean(BASIC_SINGLE_CHOICE, true);
            return self();
        }

        /**
         * Shows an indeterminate progress indicator.
         */
        public Builder progress(boolean progress) {
            arguments.putBoolean(PROGRESS, progress);
            return self();
        }

        /**
         * Shows a text field filled with the given text; the text typed is sent as "text_input".
         */
        public Builder input(String prefill) {
            arguments.putString(INPUT, prefill);
            return self();
        }

        @Override
        protected AlarmDialogFragmentNew createDialogFragment() {
            return new AlarmDialogFragmentNew();
        }
    }
}
