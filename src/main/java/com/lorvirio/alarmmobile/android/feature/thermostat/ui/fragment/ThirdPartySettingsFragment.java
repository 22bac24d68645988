/*
 * Shows a single row describing a thermostat's third-party settings page and, when it is tapped,
 * opens that page's URL with an ACTION_VIEW intent in whatever app handles it. The title,
 * description and URL travel as arguments from newInstance and are read back in onCreateView.
 * onStart then uses them to fill and wire the row, and the stored title later serves as the screen
 * title.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class ThirdPartySettingsFragment extends AlarmFragment {

    private View mLayout;

    private String mTitle;
    private String mThirdPartySettingsUrlDesc;
    private String mThirdPartySettingsUrl;

    public static ThirdPartySettingsFragment newInstance(String title, String thirdPartySettingsUrlDesc, String thirdPartySettingsUrl) {
        ThirdPartySettingsFragment fragment = new ThirdPartySettingsFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("THIRD_PARTY_SETTINGS_URL_DESC", thirdPartySettingsUrlDesc);
        args.putString("THIRD_PARTY_SETTINGS_URL", thirdPartySettingsUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mLayout = inflater.inflate(R.layout.third_party_settings_layout, container, false);

        Bundle args = getArguments();
        if (args != null) {
            // The values are read in onCreateView, so getTitleString returns null until the view
            // has been created, and the fields stay null if no arguments were given.
            mTitle = args.getString("TITLE");
            mThirdPartySettingsUrlDesc = args.getString("THIRD_PARTY_SETTINGS_URL_DESC");
            mThirdPartySettingsUrl = args.getString("THIRD_PARTY_SETTINGS_URL");
        }

        return mLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The row is filled and its listener set in onStart rather than in onCreateView, so both
        // are applied again each time the fragment starts.
        ConstraintLayout thirdPartySettingsRow = mLayout.findViewById(R.id.third_party_settings_row);
        TextView thirdPartySettingsDesc = thirdPartySettingsRow.findViewById(R.id.settings_desc);
        thirdPartySettingsDesc.setText(mThirdPartySettingsUrlDesc);
        thirdPartySettingsRow.setOnClickListener(view -> {
            launchThirdPartySettingsInBrowser();
        });
    }

    public void launchThirdPartySettingsInBrowser() {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            // Any string is accepted as the URI. When no installed app handles the intent, the
            // ActivityNotFoundException is caught and a toast naming the description is shown
            // instead.
            myIntent.setData(Uri.parse(mThirdPartySettingsUrl));
            getActivity().startActivity(myIntent);
        } catch (ActivityNotFoundException ex) {
            showToastFromBackground(getString(R.string.could_not_launch, mThirdPartySettingsUrlDesc));
        }
    }

    @Override
    public String getTitleString() {
        return mTitle;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }
}
