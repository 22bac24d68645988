/*
 * Builds a MaterialDialog entirely from the fragment's argument Bundle, which a Builder subclass
 * fills and copies into the fragment in build(). Because every setting lives in the arguments, the
 * dialog can be rebuilt from them after recreation. A button click first runs an overridable hook.
 * It then sends a result code, plus any extra arguments, through AlarmDialogFragmentResultHandler,
 * which finds the listener by the stored tag. Subclasses supply createDialogFragment and may
 * override the setup steps or the click hooks.
 */
package com.lorvirio.alarmmobile.core.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;

/**
 * A dialog built from its arguments (title, message, button texts, colors) whose button clicks are
 * sent as results to a {@link DialogListener}, found again by its tag. Subclasses are made through
 * a {@link Builder}.
 */
public abstract class BaseAlarmDialogFragment extends DialogFragment {
    /**
     * These keys are public because DialogButtonEnum reads them to find each button's text
     * resource.
     */
    public static final String POSITIVE_BUTTON_RESOURCE_ID = "positive_button_resource_id";
    public static final String NEGATIVE_BUTTON_RESOURCE_ID = "negative_button_resource_id";
    public static final String NEUTRAL_BUTTON_RESOURCE_ID = "neutral_button_resource_id";

    /**
     * These values arrive as resultCode in onDialogFinished, and DialogButtonEnum pairs each one
     * with its button.
     */
    public static final int DIALOG_RESULT_NEGATIVE = 0;
    public static final int DIALOG_RESULT_POSITIVE = 1;
    public static final int DIALOG_RESULT_NEUTRAL = 2;

    /**
     * Each Builder setter writes one of these keys, and onCreateDialog reads it back.
     */
    protected static final String TAG = "tag";
    protected static final String REQUEST_CODE = "request_code";
    protected static final String TITLE_RESOURCE_ID = "title_resource_id";
    protected static final String TITLE = "title";
    protected static final String MESSAGE_RESOURCE_ID = "message_resource_id";
    protected static final String MESSAGE = "message";
    protected static final String POSITIVE_BUTTON_TEXT = "positive_button_text";
    protected static final String NEGATIVE_BUTTON_TEXT = "negative_button_text";
    protected static final String NEUTRAL_BUTTON_TEXT = "neutral_button_text";
    protected static final String CANCELABLE = "cancelable";
    protected static final String STACK = "stack";
    protected static final String EXTRA_ARGS = "extra_args";
    protected static final String PRIMARY_COLOR = "primary_color";
    protected static final String ACCENT_COLOR = "accent_color";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        Bundle arguments = getArguments();
        // A fragment created without a Builder has no arguments and shows an empty dialog with no
        // title, text or buttons.
        if (arguments != null) {
            setTitle(arguments, builder);
            setMessage(arguments, builder);
            initButtons(arguments, builder);
            setColors(arguments, builder);
            // This is the DialogFragment's own cancelable flag, not the builder's, and it is true
            // unless the Builder stored false.
            setCancelable(arguments.getBoolean(CANCELABLE, true));
            // A missing STACK key reads as false, which gives ADAPTIVE.
            builder.stackingBehavior(arguments.getBoolean(STACK) ? StackingBehavior.ALWAYS : StackingBehavior.ADAPTIVE);
        }
        return builder.build();
    }

    protected void setTitle(Bundle arguments, MaterialDialog.Builder builder) {
        if (arguments == null || builder == null) {
            return;
        }
        CharSequence title = arguments.getCharSequence(TITLE);
        int titleResId = arguments.getInt(TITLE_RESOURCE_ID, 0);
        // Literal text wins over a resource id when both were set, e.g. title("Alarm") together
        // with title(R.string.x) shows "Alarm".
        if (title != null) {
            builder.title(title);
        } else if (titleResId > 0) {
            // Callers pass -1 (or leave it out) for a dialog without a title.
            builder.title(titleResId);
        }
    }

    /**
     * The arguments must be non-null here; onCreateDialog only calls this inside its null check.
     */
    protected void setMessage(Bundle arguments, MaterialDialog.Builder builder) {
        CharSequence message = arguments.getCharSequence(MESSAGE);
        int messageResId = arguments.getInt(MESSAGE_RESOURCE_ID, 0);
        // As with the title, literal text takes priority over a resource id.
        if (message != null) {
            builder.content(message);
        } else if (messageResId != 0) {
            builder.content(messageResId);
        }
    }

    /**
     * Sets the button texts from the arguments and sends the matching result on each click.
     */
    protected void initButtons(Bundle arguments, MaterialDialog.Builder builder) {
        if (arguments == null || builder == null) {
            return;
        }
        // Resource-id texts are applied first, so a String set for the same button replaces it,
        // e.g. positiveButton(R.string.ok) plus positiveButton("Yes") shows "Yes".
        DialogButtonEnum.initDialogButtons(arguments, builder);
        String positiveText = arguments.getString(POSITIVE_BUTTON_TEXT);
        if (positiveText != null) {
            builder.positiveText(positiveText);
        }
        String negativeText = arguments.getString(NEGATIVE_BUTTON_TEXT);
        if (negativeText != null) {
            builder.negativeText(negativeText);
        }
        String neutralText = arguments.getString(NEUTRAL_BUTTON_TEXT);
        if (neutralText != null) {
            builder.neutralText(neutralText);
        }
        // Callbacks are registered for all three buttons whether or not each one was given a text.
        builder.onPositive((dialog, which) -> {
            positiveButtonClicked();
            sendResult(DIALOG_RESULT_POSITIVE);
        });
        builder.onNegative((dialog, which) -> {
            negativeButtonClicked();
            sendResult(DIALOG_RESULT_NEGATIVE);
        });
        builder.onNeutral((dialog, which) -> {
            neutralButtonClicked();
            sendResult(DIALOG_RESULT_NEUTRAL);
        });
    }

    private void setColors(Bundle arguments, MaterialDialog.Builder builder) {
        // containsKey is needed because 0 is a valid color int (transparent), so getInt's default
        // could not tell "unset" from a real color.
        if (arguments.containsKey(PRIMARY_COLOR)) {
            builder.titleColor(arguments.getInt(PRIMARY_COLOR));
        }
        if (arguments.containsKey(ACCENT_COLOR)) {
            // One accent color is used for the text of all three buttons.
            builder.positiveColor(arguments.getInt(ACCENT_COLOR));
            builder.negativeColor(arguments.getInt(ACCENT_COLOR));
            builder.neutralColor(arguments.getInt(ACCENT_COLOR));
        }
    }

    /**
     * Runs before the positive result is sent. Does nothing here.
     */
    protected void positiveButtonClicked() {
    }

    /**
     * Like the positive hook, these run before their result is sent and are empty here.
     */
    protected void negativeButtonClicked() {
    }

    protected void neutralButtonClicked() {
    }

    protected int getRequestCode() {
        Bundle arguments = getArguments();
        // Returns 0 when there are no arguments or no stored request code.
        return arguments != null ? arguments.getInt(REQUEST_CODE, 0) : 0;
    }

    protected String getListenerTag() {
        Bundle arguments = getArguments();
        // Returns null when no tag was stored; the handler then falls back to any activity that is
        // a DialogListener.
        return arguments != null ? arguments.getString(TAG) : null;
    }

    protected Bundle getExtraArgs() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getBundle(EXTRA_ARGS) : null;
    }

    /**
     * Sends the result to the listener, with the extra arguments (if any) as the intent's
     * extras.
     */
    protected void sendResult(int resultCode) {
        // A fresh Intent is built even when there are no extras, so listeners receive non-null
        // data from this path.
        Intent data = new Intent();
        Bundle extraArgs = getExtraArgs();
        if (extraArgs != null) {
            data.putExtra(EXTRA_ARGS, extraArgs);
        }
        // A new handler is made per click, so the listener is looked up at click time rather than
        // when the dialog was created.
        new AlarmDialogFragmentResultHandler(this, getRequestCode(), getListenerTag()).sendResult(data, resultCode);
    }

    /**
     * Collects the dialog's arguments. B is the concrete builder, F the fragment it makes.
     */
    public abstract static class Builder<B extends Builder<B, F>, F extends BaseAlarmDialogFragment> {
        /**
         * Subclass builders may put their own keys here before build() copies the bundle.
         */
        protected final Bundle arguments = new Bundle();

        public Builder(String listenerTag, int requestCode) {
            arguments.putString(TAG, listenerTag);
            arguments.putInt(REQUEST_CODE, requestCode);
        }

        public Builder(DialogListener listener, int requestCode) {
            // Only the listener's tag is stored, never the listener object itself.
            this(listener.getListenerTag(), requestCode);
        }

        public Builder(DialogListener listener, int requestCode, int primaryColor, int accentColor) {
            this(listener, requestCode);
            // Storing both colors as arguments is what lets setColors apply them when the dialog
            // is built.
            arguments.putInt(PRIMARY_COLOR, primaryColor);
            arguments.putInt(ACCENT_COLOR, accentColor);
        }

        @SuppressWarnings("unchecked")
        protected B self() {
            // The unchecked cast holds when each subclass names itself as B, e.g. class MyBuilder
            // extends Builder<MyBuilder, MyFragment>.
            return (B) this;
        }

        /**
         * setTitle shows only ids above 0, so title(-1) yields a dialog without a title.
         */
        public B title(int titleResId) {
            arguments.putInt(TITLE_RESOURCE_ID, titleResId);
            return self();
        }

        public B title(CharSequence title) {
            arguments.putCharSequence(TITLE, title);
            return self();
        }

        /**
         * setMessage shows any nonzero id.
         */
        public B message(int messageResId) {
            arguments.putInt(MESSAGE_RESOURCE_ID, messageResId);
            return self();
        }

        public B message(CharSequence message) {
            arguments.putCharSequence(MESSAGE, message);
            return self();
        }

        /**
         * An id of 0 leaves the button out, because DialogButtonEnum skips it.
         */
        public B positiveButton(int textResId) {
            arguments.putInt(POSITIVE_BUTTON_RESOURCE_ID, textResId);
            return self();
        }

        /**
         * This text overrides a resource id given for the same button.
         */
        public B positiveButton(String text) {
            arguments.putString(POSITIVE_BUTTON_TEXT, text);
            return self();
        }

        public B negativeButton(int textResId) {
            arguments.putInt(NEGATIVE_BUTTON_RESOURCE_ID, textResId);
            return self();
        }

        public B negativeButton(String text) {
            arguments.putString(NEGATIVE_BUTTON_TEXT, text);
            return self();
        }

        public B neutralButton(int textResId) {
            arguments.putInt(NEUTRAL_BUTTON_RESOURCE_ID, textResId);
            return self();
        }

        public B neutralButton(String text) {
            arguments.putString(NEUTRAL_BUTTON_TEXT, text);
            return self();
        }

        public B cancelable(boolean cancelable) {
            arguments.putBoolean(CANCELABLE, cancelable);
            return self();
        }

        /**
         * true always stacks the buttons vertically; false or unset gives ADAPTIVE stacking.
         */
        public B stackButtons(boolean stack) {
            arguments.putBoolean(STACK, stack);
            return self();
        }

        /**
         * The bundle is handed back to the listener inside the result Intent under EXTRA_ARGS.
         */
        public B extraArgs(Bundle extraArgs) {
            arguments.putBundle(EXTRA_ARGS, extraArgs);
            return self();
        }

        /**
         * build() replaces the new fragment's arguments immediately after this returns.
         */
        protected abstract F createDialogFragment();

        public F build() {
            F fragment = createDialogFragment();
            // A top-level copy, so later setter calls on this builder do not alter a fragment
            // already built; nested bundles such as extraArgs are shared between the copies.
            fragment.setArguments(new Bundle(arguments));
            return fragment;
        }
    }
}
