/*
 * Turns a bridge request's "backButtons" and "contextButtons" JSON arrays into a ToolbarCollection
 * and hands it to the JavaScript interface. Each entry becomes a ToolbarButton whose click
 * listener runs its action path as JavaScript. Back, cancel and add types are pulled out into
 * dedicated handlers, while other buttons go into one ordered list. A missing payload or a JSON
 * error replaces the toolbar with an empty collection and returns an error response; success
 * returns null.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import android.view.View;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetToolbarButtons extends BaseNativeBridgeFeature {
    SetToolbarButtons() {
        super(NativeBridgeFeatureEnum.SET_TOOLBAR_BUTTONS);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(final EmberClientFeature javaScriptInterface, JSONObject data, WebViewPromiseCompletion completion) {

        // The empty collection is set before returning, so the caller gets both a cleared toolbar
        // and an error response.
        if (data == null) {
            javaScriptInterface.setToolbarButtons(new ToolbarCollection());
            return getErrorResponse("No toolbar collection data.");
        }

        try {
            // optJSONArray returns null when the key is absent or not an array, so either array
            // can be skipped on its own.
            final JSONArray jsonBackButtons = data.optJSONArray("backButtons");
            final JSONArray jsonContextButtons = data.optJSONArray("contextButtons");

            final ArrayList<ToolbarButton> toolbarButtons = new ArrayList<>();

            // These stay null unless a matching button type is found, and the collection receives
            // whatever values they hold once both arrays are walked.
            Runnable backButtonRunnable = null;
            View.OnClickListener cancelButtonOnClickListener = null;
            View.OnClickListener addButtonOnClickListener = null;

            // Go through back buttons and look for an implied <back/> or <cancel/> tag using enums provided by the toolbar button.
            // Set back and cancel buttons if they are found, everything else will be a context toolbar button.
            if (jsonBackButtons != null) {
                for (int i = 0; i < jsonBackButtons.length(); i++) {
                    // getJSONObject throws JSONException for a non-object entry, which aborts the
                    // whole setup through the catch below rather than skipping just that entry.
                    JSONObject jsonBackButton = jsonBackButtons.getJSONObject(i);
                    if (jsonBackButton == null) {
                        BaseLogger.e("Back toolbar button not defined in an array.");
                    } else {
                        ToolbarButton toolbarButton = new ToolbarButton(jsonBackButton);
                        // The listener is attached before the button is classified, so the cancel
                        // branch can reuse it and plain buttons carry it into the list.
                        toolbarButton.setOnClickListener(getButtonOnClickListener(javaScriptInterface, toolbarButton));
                        if (toolbarButton.isBackType()) {
                            // Back buttons are scanned in order and each one overwrites the
                            // runnable, so the last back-type entry wins. If that entry has an
                            // empty action path, the runnable ends as null even when an earlier
                            // back button had a path.
                            if (StringUtils.isNullOrEmpty(toolbarButton.getActionPath())) {
                                backButtonRunnable = null;
                            } else {
                                backButtonRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        javaScriptInterface.executeJavaScriptCode(toolbarButton.getActionPath());
                                    }
                                };
                            }
                        } else if (toolbarButton.isCancelType()) {
                            cancelButtonOnClickListener = toolbarButton.getOnClickListener();
                        } else {
                            toolbarButtons.add(toolbarButton);
                        }
                    }
                }
            }

            // Same as the back buttons but these contain the add type, everything else is a context menu button.
            if (jsonContextButtons != null) {
                // Context buttons are walked from last to first, so non-add buttons land in the
                // list reversed, after any plain buttons from the back array. For example, back
                // [X] and context [A, B, C] give the list X, C, B, A. Because each add-type button
                // overwrites the listener, the lowest-index add button wins.
                for (int i = jsonContextButtons.length() - 1; i >= 0; i--) {
                    JSONObject jsonContextButton = jsonContextButtons.getJSONObject(i);
                    if (jsonContextButton == null) {
                        BaseLogger.e("Context toolbar button not defined in an array.");
                    } else {
                        ToolbarButton toolbarButton = new ToolbarButton(jsonContextButton);
                        toolbarButton.setOnClickListener(getButtonOnClickListener(javaScriptInterface, toolbarButton));
                        if (toolbarButton.isAddType()) {
                            addButtonOnClickListener = toolbarButton.getOnClickListener();
                        } else {
                            toolbarButtons.add(toolbarButton);
                        }
                    }
                }
            }

            javaScriptInterface.setToolbarButtons(new ToolbarCollection(toolbarButtons, backButtonRunnable, cancelButtonOnClickListener, addButtonOnClickListener));
            return null;

        } catch (JSONException e) {
            // Both the log and the returned error keep the JSON failure details, and the toolbar
            // is cleared just as it is for missing data.
            BaseLogger.e(e, "Error while setting up toolbar buttons.");
            javaScriptInterface.setToolbarButtons(new ToolbarCollection());
            return getErrorResponse("Error while setting up toolbar buttons." + e.getMessage());
        }
    }

    /*
     * Returns a button click listener that runs the button's action path.
     */
    private static View.OnClickListener getButtonOnClickListener(final EmberClientFeature javaScriptInterface, final ToolbarButton button) {
        // The action path is read when the button is clicked, not when the listener is built, so
        // the listener uses whatever value the button holds at that moment.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                javaScriptInterface.executeJavaScriptCode(button.getActionPath());
            }
        };
    }
}
