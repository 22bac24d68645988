package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowConfirmationDialog extends BaseNativeBridgeFeature {
    ShowConfirmationDialog() {
        super(NativeBridgeFeatureEnum.SHOW_CONFIRMATION_DIALOG);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(final EmberClientFeature javaScriptInterface, final JSONObject data, final WebViewPromiseCompletion completion) {

        // Must define some buttons otherwise this modal will never go away and lock up the app.
        JSONArray buttons = data.optJSONArray("buttons");
        // A missing, non-array or empty "buttons" value is rejected here.
        if (buttons == null || buttons.length() == 0) {
            return getErrorResponse("No buttons defined for confirmation modal; cannot show native modal because it would block UI.");
        }

        String title =  data.optString("title");
        String message = data.optString("message");
        TextView textView = new TextView(javaScriptInterface.getContext());
        textView.setText(Html.fromHtml(message));

        AlarmDialogFragmentNew.Builder dialog = new AlarmDialogFragmentNew.Builder(javaScriptInterface.getDialogListenerTag(), 0)
                .title(Html.fromHtml(title))
                .message(Html.fromHtml(message))
                .cancelable(false); // Required to ensure that a response is always given.

        Bundle extraArgs = new Bundle();

        // One malformed entry aborts the whole call before anything is shown, so no dialog appears
        // with only some of its buttons.
        for (int i = 0; i < buttons.length(); i++) {
            JSONObject jsonButton = buttons.optJSONObject(i); // Does not throw exception, just returns null.
            if (jsonButton == null) {
                return getErrorResponse("Confirmation modal button was not defined properly; cannot show native modal because it would hinder functionality.");
            }
            ToolbarButton button = new ToolbarButton(jsonButton);

            int buttonKey;
            // Add the proper button and keep track of which one with a key that should match the response value of AlarmDialogFragment status.
            if (button.isCancelType()) {
                // Cancel maps to the negative button (key 0), confirm to the positive button (key
                // 1), and anything else to the neutral button (key 2).
                buttonKey = 0; // These keys come from AlarmDialogFragments response and act as indexes for buttons.
                dialog.negativeButton(button.getText());
            } else if (button.isConfirmType()) {
                buttonKey = 1;
                dialog.positiveButton(button.getText());
            } else {
                buttonKey = 2;
                dialog.neutralButton(button.getText());
            }
            // Store the button key and action path that should be available in AlarmDialogFragment onClick.
            extraArgs.putString(String.valueOf(buttonKey), button.getActionPath());
        }

        dialog.extraArgs(extraArgs);

        // Open the dialog.
        javaScriptInterface.showConfirmationDialog(dialog);
        return null;
    }
}
