/*
 * Connects the layout selection bar's buttons to layout changes. The constructor builds one button
 * per layout variant present in the binding, keyed by the layout it selects. Each click resets the
 * camera count, logs an analytics event, stores the selection in LayoutDisplayManager, moves the
 * selected state to the clicked button, and only then calls the matching callback.
 * restoreButtonClick replays that click path for whichever layout LayoutDisplayManager holds as
 * selected.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context
import android.content.res.Configuration
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.databinding.MvtuLayoutSelectionBarBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.LayoutSelectionButton
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.LayoutSelectionButtonManagerCallback
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature

class LayoutSelectionButtonManager(binding: MvtuLayoutSelectionBarBinding,
                                   callback: LayoutSelectionButtonManagerCallback,
                                   isTablet: Boolean) {

    /**
     * Maps each layout to its button. The grid-two entry is always present; the others exist only
     * when their views are in the inflated bar.
     */
    private var layoutChangeButtons: Map<LayoutDisplayEnum, LayoutSelectionButton>

    init {
        layoutChangeButtons = buildMap {
            // Orientation is read once, at construction, so the grid-two key is fixed to GRID_2_L
            // or GRID_2_P for this manager's lifetime.
            val gridTwo: LayoutDisplayEnum = if (binding.root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LayoutDisplayEnum.GRID_2_L
            } else {
                LayoutDisplayEnum.GRID_2_P
            }

            val gridTwoButton = LayoutSelectionButton(binding.viewGridTwo, binding.viewGridTwoSelector).apply {
                setOnClickListener {
                    // Each click resets the camera count before the selection is stored and the
                    // callback runs.
                    CurrentlyPlayingStreamsManager.resetCameraCount()
                    pressButton(this, gridTwo, binding.root.context) {
                        callback.onGridTwoButtonPressed()
                    }
                }
            }

            put(gridTwo, gridTwoButton)

            // The grid-three, combo and stacked views are nullable and absent in some bar layouts.
            // A missing view means no button and no map entry for that layout.
            if (binding.viewGridThree != null) {

                // Tablets map the third button to GRID_3_TABLET_L and phones to GRID_3.
                val gridThree: LayoutDisplayEnum = if (isTablet) {
                    LayoutDisplayEnum.GRID_3_TABLET_L
                } else {
                    LayoutDisplayEnum.GRID_3
                }

                val gridThreeButton = LayoutSelectionButton(binding.viewGridThree, binding.viewGridThreeSelector).apply {
                    setOnClickListener {
                        CurrentlyPlayingStreamsManager.resetCameraCount()
                        pressButton(this, gridThree, binding.root.context) {
                            callback.onGridThreeButtonPressed()
                        }
                    }
                }
                put(gridThree, gridThreeButton)
            }

            if (binding.viewCombo != null) {
                val comboButton = LayoutSelectionButton(binding.viewCombo, binding.viewComboSelector).apply {
                    setOnClickListener {
                        CurrentlyPlayingStreamsManager.resetCameraCount()
                        pressButton(this, LayoutDisplayEnum.COMBO, binding.root.context) {
                            callback.onComboButtonPressed()
                        }
                    }
                }
                put(LayoutDisplayEnum.COMBO, comboButton)
            }

            if (binding.viewStacked != null) {
                val stackedButton = LayoutSelectionButton(binding.viewStacked, binding.viewStackedSelector).apply {
                    setOnClickListener {
                        CurrentlyPlayingStreamsManager.resetCameraCount()
                        pressButton(this, LayoutDisplayEnum.STACKED, binding.root.context) {
                            callback.onStackedButtonPressed()
                        }
                    }
                }
                put(LayoutDisplayEnum.STACKED, stackedButton)
            }
        }
    }

    /**
     * The selection is written to LayoutDisplayManager before function runs, so the callback runs
     * after the manager already holds the new layout. The analytics action is derived from the
     * layout enum.
     */
    private fun pressButton(button: LayoutSelectionButton,
                            buttonDisplayEnum: LayoutDisplayEnum,
                            context: Context,
                            function: () -> Unit) {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, LayoutDisplayEnum.getAnalyticsAction(buttonDisplayEnum).eventName)
        LayoutDisplayManager.updateLayoutDisplaySelection(buttonDisplayEnum, context)
        unselectButtons()
        button.select()
        function()
    }

    /**
     * Clears every button so exactly the next selected one ends up highlighted.
     */
    private fun unselectButtons() {
        layoutChangeButtons.values.forEach {
            it.unselect()
        }
    }

    /**
     * Runs the full click path again, including analytics logging and the camera count reset. If
     * the stored layout has no key here, nothing happens. For example, a stored GRID_2_L after
     * building in portrait (key GRID_2_P) finds no entry.
     */
    fun restoreButtonClick() {
        layoutChangeButtons[LayoutDisplayManager.selectedLayoutDisplay]?.performClick()
    }
}
