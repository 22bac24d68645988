/*
 * Builds the camera switch delay picker on the TV settings screen. The spinner shows the entry
 * strings, while a parallel integer array holds the stored values, matched by index. The stored
 * delay preselects its entry, and each selection writes the matching value back to the TV
 * preferences.
 */
package com.lorvirio.alarmmobile.android.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lorvirio.alarmmobile.android.R;

public class TvSettingsActivity extends BaseTvActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_settings);

        final Spinner cameraSwitchDelayDimensionSpinner = findViewById(R.id.settings_camera_switch_delay_spinner);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this,
                R.layout.tv_spinner_item,
                R.id.list_item_text,
                getResources().getStringArray(R.array.settings_camera_switch_delay_entries));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.tv_spinner_list_item);
        cameraSwitchDelayDimensionSpinner.setAdapter(spinnerArrayAdapter);

        int[] delayOptions = getResources().getIntArray(R.array.settings_camera_switch_delay_values);
        int delay = getTvPreferencesHelper().getCameraSwitchDelay();
        // Linear search for the saved delay. If it matches no option, no selection is made, so the
        // spinner keeps its default first item.
        for (int i = 0; i < delayOptions.length; i++) {
            if (delay == delayOptions[i]) {
                cameraSwitchDelayDimensionSpinner.setSelection(i);
                break;
            }
        }

        cameraSwitchDelayDimensionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The entries and values arrays must have the same length and order. For example,
                // picking position 2 stores delayOptions[2].
                getTvPreferencesHelper().setCameraSwitchDelay(delayOptions[position]);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) { }
        });

    }

}
