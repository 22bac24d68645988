/*
 * Shows the camera installation troubleshooting wizard in a web view, with a close action in the
 * menu. An id can be passed in the arguments when the fragment is created, and the wizard item is
 * fixed for every instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

public class WebViewVideoTroubleshootingFragment extends BaseWebViewInstallationFragment {

    public static WebViewVideoTroubleshootingFragment newInstance(String specificId) {
        Bundle bundle = new Bundle();
        // Only the key is set here; any reading of this argument is left to the base fragment.
        bundle.putString("EXTRA_SPECIFIC_ID", specificId);

        WebViewVideoTroubleshootingFragment fragment = new WebViewVideoTroubleshootingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 with the close label, and tapping its action view calls finish() with no
        // arguments.
        addStringMenuItem(menu, 2, R.string.close).getActionView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    protected WebViewItemEnum getWebViewItemEnum() {
        return WebViewItemEnum.INSTALL_TROUBLESHOOTING_WIZARD;
    }

}
