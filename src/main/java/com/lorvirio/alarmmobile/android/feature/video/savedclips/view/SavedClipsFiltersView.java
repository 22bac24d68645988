package com.lorvirio.alarmmobile.android.feature.video.savedclips.view;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOptionGroup;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsFiltersPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Interface for View that serves as the Saved Clips Filters Screen shown to the user when
 * choosing which Saved Clips appear in the Saved Clips Screen.
 */
public interface SavedClipsFiltersView extends AlarmView<SavedClipsFiltersPresenter> {

    /**
     * Set the default filter values in the view
     */
    void setDefaultFilters(String description, boolean isProtected, List<SavedClipFilterOptionGroup> filterOptionGroups);

    /**
     * Pass data on to activity when finished altering filters
     *
     * @param filter Data to send back
     */
    void finishWithResult(SavedClipsFilter filter);

    /**
     * Pass user back to the parent activity when no changes have been made to the filter.
     */
    void finishNoFilterChange();

    /**
     * Hides recommended checkbox
     */
    void hideRecommendedCheckBox();

    /**
     * Check user selection for recommended defaults
     */
    void checkRecommendedDefaults();

    /**
     * Remove check on reset defaults selection
     */
    void unCheckRecommendedDefaults();

    /**
     * Hide the date filters from view
     */
    void hideDateFilters();

    /**
     * Initialize the cameras field
     */
    void initCameras(List<CameraListItem> cameras, String selectedCameraHid, boolean isEditable);

    /**
     * Initialize the show field
     */
    void initShow(TimeFrameFilterEnum time, Date startDate, Date endDate, boolean isEditable);

    /**
     * Initialize the description field
     */
    void initDescription(String description, boolean isEditable);

    /**
     * Hide the description field
     */
    void hideDescription();

    /**
     * Initialize the protected field
     */
    void initProtected(boolean isProtected, boolean isEditable);

    /**
     * Hide the protected field
     */
    void hideProtected();

    /**
     * Instantiate and initialize attribute fields
     */
    void initFilterOptions(List<SavedClipFilterOptionGroup> filters, Set<Long> selectedFilterOptions, Bundle savedState);

    /**
     * Hides all of the attribute fields
     */
    void hideFilterOptions();

    /**
     * Delivers the current filter results to the hosting fragment.
     */
    void updateFragmentResults();

    /**
     * The Date argument is the value the start date dialog opens with.
     */
    void openStartDateDialog(Date startDate);

    /**
     * The time dialogs also receive a Date. Only its time part is relevant to the chooser.
     */
    void openStartTimeDialog(Date startTime);

    /**
     * The Date argument is the value the end date dialog opens with.
     */
    void openEndDateDialog(Date endDate);

    /**
     * Same contract as openStartTimeDialog, applied to the end of the range.
     */
    void openEndTimeDialog(Date endTime);
}
