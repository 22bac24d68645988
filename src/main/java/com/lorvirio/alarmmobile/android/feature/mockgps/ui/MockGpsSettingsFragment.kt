/*
 * Lets the user edit three mock GPS settings kept in a private preferences file: a delay in
 * seconds, whether all fences are shown, and whether activity checks are disabled. onCreate loads
 * the stored values into fields. onViewCreated pushes them into the views and wires listeners that
 * write each change back to the fields. handleBackArrow then persists the fields, so until it
 * runs, edits exist only in memory.
 */
package com.lorvirio.alarmmobile.android.feature.mockgps.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentSettingsMockGpsBinding
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class MockGpsSettingsFragment :
        AlarmMvpFragment<AlarmNoClient, AlarmView<AlarmNoPresenter>, AlarmNoPresenter>(R.layout.fragment_settings_mock_gps),
        AlarmView<AlarmNoPresenter> {

    companion object {}

    override fun createPresenter(): AlarmNoPresenter {
        return AlarmNoPresenterImpl(alarmApplication)
    }

    private val fragmentBinding by viewBinding(FragmentSettingsMockGpsBinding::bind)

    /**
     * These keys and defaults must match whatever reads the mock settings.
     */
    private var preferencesAdapter = BasePreferencesAdapter(alarmApplication.context.getSharedPreferences("MOCK_PREFERENCES_KEY", Context.MODE_PRIVATE))

    /**
     * These defaults match the read defaults in onCreate and hold only until onCreate overwrites
     * them.
     */
    private var showAllFences = true
    private var mockDelaySeconds = 5
    private var disableActivityChecks = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each default applies when its key is absent, so a first visit shows 5 seconds, all
        // fences on and activity checks not disabled.
        mockDelaySeconds = preferencesAdapter.getInt("MOCK_DELAY_SECONDS_PREF_KEY", 5)
        showAllFences = preferencesAdapter.getBoolean("MOCK_SHOW_ALL_FENCES_PREF_KEY", true)
        disableActivityChecks = preferencesAdapter.getBoolean("MOCK_DISABLE_ACTIVITY_CHECKS_KEY", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding.apply {
            // The bar is zero-based while the delay starts at 1, so progress 0 to 14 maps to 1 to
            // 15 seconds, and a stored 5 puts the thumb at 4.
            mockLocationDelay.progress = mockDelaySeconds - 1
            mockLocationDelay.max = 14
            mockDelayValue.text = getString(R.string.seconds_placeholder, mockDelaySeconds)
            switchShowAllFences.isChecked = showAllFences
            switchShowAllFences.setOnCheckedChangeListener { _, isChecked -> showAllFences = isChecked }
            switchDisableActivityChecks.isChecked = disableActivityChecks
            switchDisableActivityChecks.setOnCheckedChangeListener { _, isChecked -> disableActivityChecks = isChecked }
            mockLocationDelay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // seconds
                    mockDelaySeconds = progress + 1
                    mockDelayValue.text = getString(R.string.seconds_placeholder, mockDelaySeconds)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })


        }
    }

    override fun handleBackArrow(): Boolean {
        preferencesAdapter.run {
            // All three fields are written before delegating to the base back handling.
            putInt("MOCK_DELAY_SECONDS_PREF_KEY", mockDelaySeconds)
            putBoolean("MOCK_SHOW_ALL_FENCES_PREF_KEY", showAllFences)
            putBoolean("MOCK_DISABLE_ACTIVITY_CHECKS_KEY", disableActivityChecks)
        }
        return super.handleBackArrow()
    }

    override fun getTitleResource(): Int {
        // Title string resource reported for this screen.
        return R.string.mock_fence_crossings_settings_title
    }


}
