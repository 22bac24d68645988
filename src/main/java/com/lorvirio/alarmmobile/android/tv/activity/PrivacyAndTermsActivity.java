/*
 * Shows the TV privacy and terms screen by inflating its fixed layout after the base TV activity's
 * setup.
 */
package com.lorvirio.alarmmobile.android.tv.activity;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.R;

public class PrivacyAndTermsActivity extends BaseTvActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_privacy_and_terms);
    }
}
