package com.lorvirio.alarmmobile.android.util;

import android.view.View;
import android.widget.ProgressBar;

import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Switches a screen between its web view and an error text. Exactly one of the two is left
 * visible.
 */
public class WebViewRecoveryHelper {
    /**
     * Hide the web view and show the specified error in a <code>TextView</code>.
     */
    public void showErrorText(AlarmTextView errorText, AlarmWebView webView, ProgressBar progressBar, String message) {
        updateErrorText(true, errorText, webView, progressBar, message);
    }

    public void hideErrorText(AlarmTextView errorText, AlarmWebView webView, ProgressBar progressBar) {
        updateErrorText(false, errorText, webView, progressBar, "");
    }

    private void updateErrorText(boolean isShowingError, AlarmTextView errorText, AlarmWebView webView, ProgressBar progressBar,
                                 String message) {
        // The text is cleared on hide, so an old message does not reappear the next time the error
        // is shown.
        errorText.setText(isShowingError ? message : "");

        // Show or hide the error text and web view.
        errorText.setVisibility(isShowingError ? View.VISIBLE : View.GONE);
        webView.setVisibility(isShowingError ? View.GONE : View.VISIBLE);

        // Finally, make sure we dismiss the loading indicator.
        progressBar.setVisibility(View.GONE);
    }
}
