/*
 * Asks the user to confirm running an action set, showing its icon, its name and a body that
 * describes its actions. newInstance puts the action set, listener tag and request code in the
 * arguments, along with an extra_args bundle holding the set's ID and type. Only an action set
 * with base actions gets a confirm button. onCreateDialog tints and sizes the icon, gets the body
 * from ActionsUtils, and changes what TalkBack reads for the title.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.Objects;

/**
 * Dialog that shows the details view of the action set for user confirmation
 */
public class ExecuteActionSetDialogFragment extends AlarmDialogFragmentNew {
    public static ExecuteActionSetDialogFragment newInstance(DialogListener creator, int requestCode, ActionSet actionSet) {
        Bundle extraArguments = new Bundle();
        extraArguments.putLong("SCENE_ID", actionSet.getActionSetId());
        extraArguments.putInt("ACTION_SET_TYPE", actionSet.getActionSetType());

        Bundle arguments = new Bundle();
        arguments.putParcelable("ACTION_SET", actionSet);
        arguments.putBundle("extra_args", extraArguments);
        arguments.putString("tag", creator.getListenerTag());
        arguments.putInt("request_code", requestCode);

        // With no base actions the positive button is left out and the negative one reads okay;
        // for example, an empty set shows only okay, while a set with two actions shows confirm
        // and cancel.
        boolean hasActionSetItems = actionSet.getBaseActions().size() > 0;

        if (hasActionSetItems) {
            arguments.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.text_confirm);
        }

        arguments.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, hasActionSetItems
                ? com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel
                : com.lorvirio.alarmmobile.commonui.R.string.okay);

        ExecuteActionSetDialogFragment fragment = new ExecuteActionSetDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle arguments = getArguments();
        if (arguments != null) {
            ActionSet actionSet = (ActionSet) arguments.get("ACTION_SET");

            Drawable actionSetDrawable = resize(GlyphConstantsConverter.GlyphConstantFromName(actionSet.getActionSetImage()));
            // SRC_IN keeps the glyph's shape from its alpha and fills it with the action set's
            // color.
            actionSetDrawable.setColorFilter(new PorterDuffColorFilter(ActionSetExtensionsKt.getActionSetImageColor(actionSet, getContext()), PorterDuff.Mode.SRC_IN));

            // Whether partitions are supported is decided from the cached action sets response,
            // passed to the panel communicator check.
            final boolean partitionsSupported = SecurityUtils.isPanelEbsCommunicator(
                    getAlarmApplication().getCachedResponse(GetActionSetsResponse.class));

            // The body also depends on whether the user passes the global presence read permission
            // check.
            View customView = ActionsUtils.getCustomActionSetDialogBodyView(
                    actionSet,
                    getActivity(),
                    partitionsSupported,
                    hasSufficientPermissions(new UseGlobalPresenceReadPermissionChecker()));

            builder.customView(customView, true)
                    .icon(actionSetDrawable)
                    .title(actionSet.getActionSetName());

            initButtons(arguments, builder);
            final MaterialDialog mMaterialDialog = builder.build();
            // Have TalkBack read a scene title description instead of the plain title
            if (mMaterialDialog.getCustomView() != null) {
                // The plain title is removed from TalkBack events and replaced by a description
                // built from the scene title string; the body is made focusable so accessibility
                // navigation can reach it.
                ViewAccessibilityExtensionsKt.removeTalkBackEventText(mMaterialDialog.getTitleView());
                mMaterialDialog.getTitleView().setContentDescription(
                        getString(R.string.scenes_accessibility_scene_title, actionSet.getActionSetName()));

                mMaterialDialog.getCustomView().setFocusable(true);
            }
            return mMaterialDialog;
        }

        // Without arguments, the dialog has no body, icon, title or buttons.
        return builder.build();
    }

    /**
     * Returns the resource as a square drawable 32 dp on each side.
     */
    private Drawable resize(int resourceId) {
        int diameter = (int) ScreenUtils.dpToPixels(32);

        try {
            Bitmap b = BitmapFactory.decodeResource(getResources(), resourceId);
            Bitmap bitmapResized = Bitmap.createScaledBitmap(b, diameter, diameter, true);
            return new BitmapDrawable(getResources(), bitmapResized);
        } catch (Exception e) {
            Drawable imageDrawable = ContextCompat.getDrawable(requireContext(), resourceId);
            // Throws here if the resource cannot be loaded as a drawable at all.
            Objects.requireNonNull(imageDrawable).setBounds(0, 0, diameter, diameter);
            Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            imageDrawable.draw(canvas);
            return new BitmapDrawable(getResources(), bitmap);
        }
    }
}
