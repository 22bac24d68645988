package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsFiltersView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import java.util.Date

/**
 * Filters screen contract that works without a web client (AlarmNoClient); state survives
 * recreation through onCreate(savedInstanceState) and onSaveInstanceState.
 */
interface SavedClipsFiltersPresenter : AlarmPresenter<SavedClipsFiltersView, AlarmNoClient> {
    /**
     * Called before onCreateView
     */
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * Indicates the fragment's onViewCreated was hit
     */
    fun onFragmentViewCreated()

    /**
     * Persists fragment state across life-cycle events
     */
    fun onSaveInstanceState(outState: Bundle)

    /**
     * Applies the selected filters.
     */
    fun onApplyClicked()

    /**
     * Persist the selected time frame value
     * @param timeFrameFilterEnum Time frame selected
     * @param isChecked change value
     */
    fun onTimeFrameCheckChanged(timeFrameFilterEnum: TimeFrameFilterEnum, isChecked: Boolean)

    /**
     * Persist the state of the Protect filter radios
     * @param isChecked change value
     */
    fun onProtectCheckedChanged(isChecked: Boolean)

    /**
     * Persist the state of the Recommended filter radios
     */
    fun onRecommendedCheckClicked()

    /**
     * Persist the state of the Camera filter radios
     */
    fun onCameraRadioCheckedChange(isChecked: Boolean, cameraId: String)

    /**
     * When the search filter text is changed
     */
    fun afterTextChanged(newTerm: String)

    /**
     * When the start date is clicked
     */
    fun onStartDateClicked()

    /**
     * When the end date is clicked
     */
    fun onEndDateClicked()

    /**
     * When the start time is clicked
     */
    fun onStartTimeClicked()

    /**
     * When the end time is clicked
     */
    fun onEndTimeClicked()

    /**
     * When a checkbox is changed
     */
    fun onCheckChanged(isChecked: Boolean, id: Long, type: Int)

    /**
     * Timeframe options
     */
    var startDate: Date?
    /**
     * Both dates may be null, so callers must handle a range with an unset start or end.
     */
    var endDate: Date?
}
